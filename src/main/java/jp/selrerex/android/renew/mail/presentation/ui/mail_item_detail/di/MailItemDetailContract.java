/*
 * Declares both sides of the mail-detail attachment screen. The Presenter takes requests carrying
 * the session ID and the mail, attachment or folder identifiers. The View receives the results,
 * progress and errors through callbacks named after each request. In MailItemDetailFragment some
 * results lead straight to the next request, so these calls form chains, such as convertToPdf,
 * then onConvertToPdfSuccess, then getPdfFile, then onGetPdfFileSuccess.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.di;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.BaseView;
import jp.selrerex.android.ui.IControllerBase;
import jp.selrerex.common.data.action.ServiceActionResponse;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertToPdfRequest;
import jp.selrerex.common.data.convert.ConvertToPdfResponse;
import jp.selrerex.common.data.convert.PdfFileResponse;
import jp.selrerex.common.data.edit.FileEditResponse;
import jp.selrerex.common.data.edit.UploadFileService;
import jp.selrerex.common.data.filemanager.UploadFileResponse;
import jp.selrerex.common.data.mail.AttachEvent;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.AttachmentResponse;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailItemResponse;
import jp.selrerex.common.data.mail.ViewAttachResponse;
import jp.selrerex.common.data.mail.ZipAttachFileListResponse;

/**
 * メール詳細画面の添付ファイルの扱い: 画面(View)と Presenter の約束
 */
public interface MailItemDetailContract {

    /**
     * Callbacks the presenter uses to report to the screen. They include separate success
     * callbacks for the normal attachment list, the list reloaded for upload, the latest list and
     * a zip's contents.
     */
    interface View extends BaseView {
        void onShowProgressDialogWithMessage(String message);

        void onDismissProgressDialogWithMessage();

        void showLoading();

        void hideLoading();

        /**
         * The AttachItem argument is the one given to getAttachList; the fragment passes null
         * there and ignores it here.
         */
        void onGetAttachListSuccess(MailItemResponse response, AttachItem attachItem);

        void onGetAttachListSuccessIfFromUploadFileClick(MailItemResponse response, AttachItem attachItem);

        void onGetLatestAttachListSuccess(MailItemResponse response);

        void onGetZipAttachFileSuccess(ZipAttachFileListResponse response, AttachItem zipAttachItem);

        void showDialogAttachFileNotSupport();

        /**
         * The last three arguments are carried into the actions the View offers, so a later
         * download, conversion or edit acts on the same file, zip flag and password.
         */
        void showFileBrowseActionSheet(boolean isDirectBrowseAvailable,
                                       List<AttachEvent.FileConvertMethod> convertMethods,
                                       List<AttachEvent.FileEditMethod> editMethods, AttachItem attachItem,
                                       MailItem mailItem, boolean isZipFile, String zipPassword);

        void onDownloadAttachSuccess(AttachmentResponse response, String fileName);

        void onDownloadMailSuccess(MailItemResponse response);

        void onGetAttachSuccess(MailItemResponse response, int fileNo);

        void onViewAttachSuccess(ViewAttachResponse response, int fileNo);

        /**
         * The request's provider, zip flag, file number and message ID come back here so that the
         * View can ask for the PDF without keeping its own copy.
         */
        void onConvertToPdfSuccess(ConvertToPdfResponse response, int providerNo, boolean inZipFile, int fileNo,
                                   String messageId, int quality);

        void onConvertToPdfFail(ConvertToPdfResponse response, ConvertToPdfRequest request);

        void onGetPdfFileSuccess(PdfFileResponse response);

        void onStartEditFile(List<UploadFileService> uploadFileServices, FileEditResponse response, String editMethod,
                             String fileName);

        void onGetChildFolder(List<FolderItem> folders);

        void getEnableUploadingFolderSuccess(List<FolderItem> folders);

        void getEnableUploadingFileFailed();

        void onActivityResultFileUpload(UploadFileResponse response);

        void onActivityResultFileUploadExisted(UploadFileResponse response);

        void onGetServiceActionMail(ServiceActionResponse response);

        /** 確認ダイアログ等を出す画面(PDFレンダリングサービスの入手の確認) */
        IControllerBase getIControllerBase();
    }

    interface Presenter {
        /**
         * isClickForUploadFile chooses between two results: the fragment passes true from its
         * upload button and false for the normal load.
         */
        void getAttachList(String sessionId, MailItem mailItem, AttachItem attachItem, boolean isClickForUploadFile);

        void getLatestAttachList(String sessionId, MailItem mailItem);

        /**
         * isZipFile marks a file inside an opened zip; zipPassword is either typed in or taken
         * from the saved passwords for that file.
         */
        void handleAttachFile(String sessionId, MailItem mailItem, AttachItem attachItem, boolean isZipFile,
                              String zipPassword);

        void getZipAttachFileList(String sessionId, MailItem mailItem, AttachItem attachItem);

        /**
         * The fragment passes a body link's file ID and its zip name here, and -1 as providerNo
         * when the account has no file manager service.
         */
        void openZipLink(String sessionId, String messageId, String fileName, int providerNo);

        void doDownloadAttach(String sessionId, MailItem mailItem, AttachItem attachItem, boolean isZipFile,
                              String zipPassword);

        void doConvertToJpegOrSvgt(String sessionId, MailItem mailItem, AttachItem attachItem, boolean isZipFile,
                                   String zipPassword);

        void doGetAttach(String sessionId, MailItem mailItem, int fileNo, boolean isZipFile, String zipPassword);

        void viewAttach(String sessionId, MailItem mailItem, int fileNo);

        /**
         * The fragment always passes -1 for moWidth and empty strings for the file name and
         * extension.
         */
        void convertToPdf(String sessionId, int providerNo, ConvertMethod convertMethod, String messageId, int fileNo,
                          int quality, boolean inZipFile, String zipPassword, int moWidth, String fileName,
                          String fileExtension);

        void getPdfFile(String sessionId, int providerNo, boolean inZipFile, ConvertMethod convertMethod,
                        String messageId, int differenceWidth, int fileNo);

        void getUploadFileServices(String sessionId, int providerNo, String editMethod, int fileNo, String fileName,
                                   String messageId, boolean isZipFile, String zipPassword);

        /**
         * The fragment passes 0 and its page size of 20, with the chosen folder's ID as requestId.
         */
        void getFolderList(int providerNo, String sessionId, int fileNo, int size, String timeZone, String requestId);

        void getEnableUploadingFolderTree(int providerNo, String action, String folderId);

        /**
         * The fragment passes false for isExecuteByService, empty archive name and zip password,
         * the device model and the message ID as uId; isOverwrite is true only after the user
         * agrees to replace a file.
         */
        void uploadFile(boolean isExecuteByService, AttachItem[] attachItems, int providerNo, int serviceId,
                        String file, String archiveFilename, String zipPassword, boolean isOverwrite,
                        String modifiedModel, String uId);

        /**
         * uid receives the login ID in the fragment.
         */
        void getServiceAction(String sessionId, int providerNo, String mailId, String uid);
    }
}
