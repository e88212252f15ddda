package jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.di;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import jp.co.recomot.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.selrerex.android.R;
import jp.selrerex.android.data.settings.AccountUtil;
import jp.selrerex.android.data.settings.PdfFileUtil;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.network.fetcher.RequestCallback;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.base.util.ResourceUtil;
import jp.selrerex.android.renew.mail.domain.usecase.ViewAttachUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.DownloadAttachUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.FileConvertUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.FileEditUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.FileUploadServicesUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.GetAttachUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.GetZipAttachFileListUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.MenuTreeUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.OpenAttachFileUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.ServiceActionUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.UploadAttachFileUseCase;
import jp.selrerex.android.renew.mail.util.ZipPassKeyUtil;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.IControllerBase;
import jp.selrerex.android.ui.util.AttachUtil;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.config.AttachFileUploadConfig;
import jp.selrerex.common.data.convert.ConvertToPdfRequest;
import jp.selrerex.common.data.convert.ConvertToPdfResponse;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.PdfFileResponse;
import jp.selrerex.common.data.action.ServiceActionResponse;
import jp.selrerex.common.data.mail.AttachmentResponse;
import jp.selrerex.common.data.filemanager.UploadFileResponse;
import jp.selrerex.common.data.edit.FileEditResponse;
import jp.selrerex.common.data.edit.UploadFileServicesResponse;
import jp.selrerex.common.data.edit.UploadFileService;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.ZipAttachFileListResponse;
import jp.selrerex.common.data.mail.MailItemResponse;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.AttachEvent;
import jp.selrerex.common.data.mail.FolderResponse;
import jp.selrerex.common.data.mail.ViewAttachResponse;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.updateapk.ApkUpdateUtil;
import jp.selrerex.common.util.DefaultTimeZoneUtil;
import jp.selrerex.common.util.TimeZoneUtil;

/**
 * Relies on BaseApiPresenter for fetch, isSuccess, handleError, isViewAttached and getView; the
 * presenter keeps no view reference of its own and reaches the view only through getView.
 */
public class MailItemDetailFragmentPresenter extends BaseApiPresenter<MailItemDetailContract.View>
        implements MailItemDetailContract.Presenter {
    /**
     * Use cases injected once through the constructor; each request method builds its call from
     * one of them and hands that call to fetch together with an anonymous callback.
     */
    private GetAttachUseCase getAttachUseCase;
    private GetZipAttachFileListUseCase getZipAttachFileListUseCase;
    private DownloadAttachUseCase downloadAttachUseCase;
    private ViewAttachUseCase viewAttachUseCase;
    private FileConvertUseCase fileConvertUseCase;
    private OpenAttachFileUseCase openAttachFileUseCase;
    private MenuTreeUseCase menuTreeUseCase;
    private UploadAttachFileUseCase uploadAttachFileUseCase;
    private FileUploadServicesUseCase fileUploadServicesUseCase;
    private FileEditUseCase fileEditUseCase;
    private ServiceActionUseCase serviceActionUseCase;

    /**
     * Request context read by many request methods instead of being passed in; the setters must
     * run before those methods, otherwise the requests are built with null or zero values.
     */
    private String actionUrl;
    private String folderId;
    private FolderItem folderItem;
    private FolderType folderType;
    /**
     * Read by getAttach, downloadAttach, downloadMail, getAttachList, getLatestAttachList and
     * viewAttach; the zip paths, doDownloadAttach, convertToPdf and others take the provider
     * number from the MailItem or a parameter instead, so the two sources can differ.
     */
    private int providerNo;
    /**
     * Forwarded only to the downloadAttach and downloadMail use case calls; no other request reads
     * it.
     */
    private boolean isAttachedItem;
    private MailItem firstMailItem;

    // 添付ファイルアップロード設定
    private AttachFileUploadConfig attachFileUploadConfig;
    /**
     * Application singleton taken from SelrerexRenewApplicationCore; it supplies the mail
     * extension list, the upload config and the store of zip passwords keyed by ZipPassKeyUtil.
     */
    private SelrerexApplication selrerexApplication;

    /**
     * Besides storing the use cases, the constructor fetches the application singleton and reads
     * its upload config at once, so SelrerexRenewApplicationCore.getInstance must already return
     * the application when this presenter is created.
     */
    @Inject
    public MailItemDetailFragmentPresenter(GetAttachUseCase getAttachUseCase,
                                           GetZipAttachFileListUseCase getZipAttachFileListUseCase,
                                           DownloadAttachUseCase downloadAttachUseCase,
                                           ViewAttachUseCase viewAttachUseCase, FileConvertUseCase fileConvertUseCase,
                                           FileUploadServicesUseCase fileUploadServicesUseCase, FileEditUseCase fileEditUseCase,
                                           OpenAttachFileUseCase openAttachFileUseCase, MenuTreeUseCase menuTreeUseCase,
                                           UploadAttachFileUseCase uploadAttachFileUseCase,
                                           ServiceActionUseCase serviceActionUseCase) {

        this.getAttachUseCase = getAttachUseCase;
        this.getZipAttachFileListUseCase = getZipAttachFileListUseCase;
        this.downloadAttachUseCase = downloadAttachUseCase;
        this.viewAttachUseCase = viewAttachUseCase;
        this.fileConvertUseCase = fileConvertUseCase;
        this.openAttachFileUseCase = openAttachFileUseCase;
        this.menuTreeUseCase = menuTreeUseCase;
        this.uploadAttachFileUseCase = uploadAttachFileUseCase;
        this.fileUploadServicesUseCase = fileUploadServicesUseCase;
        this.fileEditUseCase = fileEditUseCase;
        this.serviceActionUseCase = serviceActionUseCase;
        selrerexApplication = SelrerexRenewApplicationCore.getInstance();
        // Kept for canUpload and isExistEnableUploadingService, which read its enable flag and
        // serviceID array.
        this.attachFileUploadConfig = selrerexApplication.getAttachFileUploadConfig();
    }

    public int getProviderNo() {
        return providerNo;
    }

    /**
     * Sets the provider number for the requests that read the field; requests built from a
     * MailItem ignore it.
     */
    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    public FolderItem getFolderItem() {
        return folderItem;
    }

    public void setFolderItem(FolderItem folderItem) {
        this.folderItem = folderItem;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getFolderId() {
        return folderId;
    }

    /**
     * Besides being sent with requests, folderId is part of every zip password key built here, so
     * changing it changes which stored password a later key matches.
     */
    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public FolderType getFolderType() {
        return folderType;
    }

    public void setFolderType(FolderType folderType) {
        this.folderType = folderType;
    }

    public void setAttachedItem(boolean attachedItem) {
        isAttachedItem = attachedItem;
    }

    public boolean isAttachedItem() {
        return isAttachedItem;
    }

    public void setFirstMailItem(MailItem firstMailItem) {
        this.firstMailItem = firstMailItem;
    }

    /**
     * Uses find with end anchors, so only the last characters matter: "report.eml" and "a.msg"
     * match, while "report.eml.txt" does not. Matching is case-sensitive, so "REPORT.EML" does not
     * match either. The pattern is compiled on every call.
     */
    private boolean isAttachedMail(String filename) {
        Pattern p = Pattern.compile("eml$|msg$");
        Matcher matcher = p.matcher(filename);
        return matcher.find();
    }

    /**
     * True when the application's mail extension list contains exactly "eml" or "msg"; a null list
     * yields false. doDownloadAttach requires this together with isAttachedMail before it
     * downloads an attachment as a mail.
     */
    private boolean haveMailExtensions() {
        List<String> extensions = selrerexApplication.getMailExtensions();
        if (extensions != null) {
            for (String e : extensions) {
                if (e.equals("eml") || e.equals("msg")) return true;
            }
        }
        return false;
    }

    /**
     * Downloads an entry inside a zip attachment, using the given password. The providerNo
     * parameter shadows the field, so the request and the password key use the caller's value,
     * while actionUrl, folderId and folderType come from the fields. fileNos must hold at least
     * one element, because the key is built from its first.
     */
    private void downloadZipAttach(final String sessionId, final int providerNo, final MailType mailType,
                                   final String messageId, final List<Integer> fileNos,
                                   final String zipPassword, final String filename) {
        fetch(downloadAttachUseCase.downloadZipAttach(actionUrl, sessionId, providerNo, folderId, folderType, mailType,
                messageId, fileNos, zipPassword), new RequestCallback<AttachmentResponse>() {
            @Override
            public void onRequestStart() {
                // The dialog is shown only when a view is attached; the request itself is sent
                // either way.
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(
                            ResourceUtil.getString(R.string.NetDialog_DownloadAttach));
                }
            }

            @Override
            public void onRequestSuccess(AttachmentResponse response) {
                // Returning early when the view is gone also skips saving the password and
                // dismissing the dialog.
                if (!isViewAttached()) {
                    return;
                }

                // The dialog is dismissed before the result is handled, so it is gone whether the
                // view then gets the success callback or handleError runs.
                getView().onDismissProgressDialogWithMessage();

                if (isSuccess(response)) {
                    // A password is remembered only when one was sent and the request succeeded,
                    // and an existing entry is never overwritten. For example, with providerNo 5
                    // the key comes from "5", folderId, the first file number and messageId, and
                    // setZipPassword runs only if getZipPassword returns an empty string for that
                    // key.
                    if (zipPassword != null && !zipPassword.isEmpty()) {
                        String zipPassKey = ZipPassKeyUtil.createZipPassKey(String.valueOf(providerNo),
                                folderId, fileNos.get(0), messageId);
                        if (selrerexApplication.getZipPassword(zipPassKey).isEmpty()) {
                            selrerexApplication.setZipPassword(zipPassKey, zipPassword);
                        }
                    }
                    // The attachment's filename from doDownloadAttach is passed to the view along
                    // with the response.
                    getView().onDownloadAttachSuccess(response, filename);

                } else {
                    handleError(response);
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
                getView().onDismissProgressDialogWithMessage();
            }
        });
    }

    /**
     * Downloads a mail file stored inside a zip and receives it as a MailItemResponse; unlike
     * downloadZipAttach it does not store the zip password on success.
     */
    private void downloadZipMail(final String sessionId, final int providerNo, final MailType mailType,
                                 final String messageId, final List<Integer> fileNos, final String zipPassword) {

        fetch(downloadAttachUseCase.downloadZipMail(actionUrl, sessionId, providerNo, folderId, folderType, mailType,
                messageId, fileNos, zipPassword), new RequestCallback<MailItemResponse>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(
                            ResourceUtil.getString(R.string.NetDialog_DownloadAttach));
                }
            }

            @Override
            public void onRequestSuccess(MailItemResponse response) {
                if (!isViewAttached()) {
                    return;
                }

                getView().onDismissProgressDialogWithMessage();

                if (isSuccess(response)) {
                    // Sets gotAll on the returned MailItem before the view sees it; a successful
                    // response must therefore carry a non-null mail item.
                    response.getMailItem().setGotAll(true);
                    getView().onDownloadMailSuccess(response);

                } else {
                    handleError(response);
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
                getView().onDismissProgressDialogWithMessage();
            }
        });
    }

    /**
     * Zip counterpart of getAttach: the same use case gets the password and the caller's provider
     * number. On success it stores the password by the same rule as downloadZipAttach.
     */
    private void getZipAttach(final String sessionId, final int providerNo, final MailType mailType,
                              final String messageId, final List<Integer> fileNos, final String zipPassword) {
        fetch(getAttachUseCase.getZipAttach(actionUrl, sessionId, providerNo, folderId, folderType, mailType,
                messageId, fileNos, zipPassword), new RequestCallback<MailItemResponse>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(
                            ResourceUtil.getString(R.string.NetDialog_GetAttach));
                }
            }

            @Override
            public void onRequestSuccess(MailItemResponse response) {
                if (!isViewAttached()) {
                    return;
                }

                getView().onDismissProgressDialogWithMessage();

                if (isSuccess(response)) {
                    if (zipPassword != null && !zipPassword.isEmpty()) {
                        String zipPassKey = ZipPassKeyUtil.createZipPassKey(String.valueOf(providerNo),
                                folderId, fileNos.get(0), messageId);
                        if (selrerexApplication.getZipPassword(zipPassKey).isEmpty()) {
                            selrerexApplication.setZipPassword(zipPassKey, zipPassword);
                        }

                    }
                    // Only the first file number is reported, which matches doGetAttach always
                    // passing a single-element list.
                    getView().onGetAttachSuccess(response, fileNos.get(0));

                } else {
                    handleError(response);
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
                getView().onDismissProgressDialogWithMessage();
            }
        });
    }

    /**
     * Non-zip fetch of one attachment; the provider number comes from the field, and the first
     * file number is echoed to onGetAttachSuccess.
     */
    private void getAttach(final String sessionId, final MailType mailType, final String messageId,
                           final List<Integer> fileNos) {
        fetch(getAttachUseCase.getAttach(actionUrl, sessionId, providerNo, folderId, folderType, mailType,
                messageId, fileNos), new RequestCallback<MailItemResponse>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(
                            ResourceUtil.getString(R.string.NetDialog_GetAttach));
                }
            }

            @Override
            public void onRequestSuccess(MailItemResponse response) {
                if (!isViewAttached()) {
                    return;
                }

                getView().onDismissProgressDialogWithMessage();

                if (isSuccess(response)) {
                    getView().onGetAttachSuccess(response, fileNos.get(0));
                } else {
                    handleError(response);
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
                getView().onDismissProgressDialogWithMessage();
            }
        });
    }

    /**
     * Non-zip download of a regular attachment; unlike the zip path it forwards isAttachedItem to
     * the use case and stores no password.
     */
    private void downloadAttach(final String sessionId, final MailType mailType, final String messageId,
                                final List<Integer> fileNos, final String fileName) {
        fetch(downloadAttachUseCase.downloadAttach(actionUrl, sessionId, providerNo, folderId, folderType,
                mailType, messageId, fileNos, isAttachedItem), new RequestCallback<AttachmentResponse>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(
                            ResourceUtil.getString(R.string.NetDialog_DownloadAttach));
                }
            }

            @Override
            public void onRequestSuccess(AttachmentResponse response) {
                if (!isViewAttached()) {
                    return;
                }

                getView().onDismissProgressDialogWithMessage();

                if (isSuccess(response)) {
                    getView().onDownloadAttachSuccess(response, fileName);
                } else {
                    handleError(response);
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
                getView().onDismissProgressDialogWithMessage();
            }
        });
    }

    /**
     * Non-zip download of an attached mail file; like downloadZipMail it sets gotAll on the
     * returned mail item, and it also forwards isAttachedItem.
     */
    private void downloadMail(final String sessionId, final MailType mailType, final String messageId,
                              final List<Integer> fileNos) {
        fetch(downloadAttachUseCase.downloadMail(actionUrl, sessionId, providerNo, folderId, folderType, mailType,
                messageId, fileNos, isAttachedItem), new RequestCallback<MailItemResponse>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(
                            ResourceUtil.getString(R.string.NetDialog_DownloadAttach));
                }
            }

            @Override
            public void onRequestSuccess(MailItemResponse response) {
                if (!isViewAttached()) {
                    return;
                }

                getView().onDismissProgressDialogWithMessage();

                if (isSuccess(response)) {
                    // The same flag as in downloadZipMail, so both mail download paths give the
                    // view an item marked as complete.
                    response.getMailItem().setGotAll(true);
                    getView().onDownloadMailSuccess(response);

                } else {
                    handleError(response);
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
                getView().onDismissProgressDialogWithMessage();
            }
        });
    }

    /**
     * Requests the entry list of a zip attachment, which the server identifies by its file number,
     * using the mail item's provider and type with the field folder context. It uses the plain
     * loading indicator, not the message dialog.
     */
    @Override
    public void getZipAttachFileList(String sesId, final MailItem mailItem, final AttachItem currentAttachItem) {
        final List<Integer> fileNos = new ArrayList<>();
        fileNos.add(currentAttachItem.getFileNo());
        fetch(getZipAttachFileListUseCase.getZipAttachFileList(actionUrl, sesId, mailItem.getProviderNo(), folderId, folderType,
                mailItem.getMailType(), mailItem.getMessageId(), fileNos), new RequestCallback<ZipAttachFileListResponse>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestSuccess(ZipAttachFileListResponse response) {
                if (!isViewAttached()) {
                    return;
                }

                getView().hideLoading();

                if (isSuccess(response)) {
                    getView().onGetZipAttachFileSuccess(response, currentAttachItem);

                } else {
                    // On a failed response the not-supported dialog is shown first and handleError
                    // then reports the response, so the user can see both.
                    getView().showDialogAttachFileNotSupport();
                    handleError(response);
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
                getView().hideLoading();
            }
        });
    }

    /**
     * Reloads the mail's attachment list. The time zone is an empty string unless
     * TimeZoneUtil.checkMailTimeZone allows the device default to be sent. isClickForUploadFile
     * only chooses which view callback receives the result; the request is the same either way.
     */
    @Override
    public void getAttachList(String sessionId, MailItem mailItem, AttachItem attachItem,
                              boolean isClickForUploadFile) {
        String timeZone = "";
        if (TimeZoneUtil.checkMailTimeZone()) {
            timeZone = DefaultTimeZoneUtil.getDefaultTimeZone();
        }
        fetch(getAttachUseCase.getAttachList(actionUrl, sessionId, providerNo, folderId, folderType, mailItem.getMailType(),
                mailItem.getMessageId(), timeZone), new RequestCallback<MailItemResponse>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestSuccess(MailItemResponse response) {
                if (!isViewAttached()) {
                    return;
                }

                getView().hideLoading();

                if (isSuccess(response)) {
                    // The upload flow gets its own callback so the view can tell this result from
                    // an ordinary refresh; both receive the originally selected attachItem.
                    if (isClickForUploadFile) {
                        getView().onGetAttachListSuccessIfFromUploadFileClick(response, attachItem);
                    } else {
                        getView().onGetAttachListSuccess(response, attachItem);
                    }

                } else {
                    handleError(response);
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
                getView().hideLoading();
            }
        });
    }

    /**
     * Sends the same request as getAttachList but silently: no loading indicator is shown or
     * hidden, and the result goes to onGetLatestAttachListSuccess. Failures still reach
     * handleError.
     */
    @Override
    public void getLatestAttachList(String sessionId, MailItem mailItem) {
        String timeZone = "";
        if (TimeZoneUtil.checkMailTimeZone()) {
            timeZone = DefaultTimeZoneUtil.getDefaultTimeZone();
        }
        fetch(getAttachUseCase.getAttachList(actionUrl, sessionId, providerNo, folderId, folderType, mailItem.getMailType(),
                mailItem.getMessageId(), timeZone), new RequestCallback<MailItemResponse>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(MailItemResponse response) {
                if (!isViewAttached()) {
                    return;
                }

                if (isSuccess(response)) {
                    getView().onGetLatestAttachListSuccess(response);

                } else {
                    handleError(response);
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
            }
        });
    }

    /**
     * Lists the child folders of a file folder. The size sent is two more than the one given, so a
     * size of 10 requests 12. Unlike most handlers here, onRequestError checks for an attached
     * view before it touches it.
     */
    @Override
    public void getFolderList(int providerNo, String sessionId, int fileNo, int size, String timeZone, String requestId) {
        fetch(menuTreeUseCase.getFileFolderList(providerNo, requestId, sessionId, fileNo, size + 2, timeZone),
                new RequestCallback<FolderResponse>() {
                    @Override
                    public void onRequestStart() {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(FolderResponse response) {
                        if (!isViewAttached()) {
                            return;
                        }

                        getView().hideLoading();
                        if (isSuccess(response)) {
                            // The menus from the response are handed to the view as returned; no
                            // filtering happens here.
                            getView().onGetChildFolder(response.getMenus());
                        } else {
                            handleError(response);
                        }
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoading();
                        handleError(throwable);
                    }
                });
    }

    /**
     * Loads the folder tree that can receive uploads. The folderId parameter shadows the field,
     * and the request uses the parameter. Both a failed response and a thrown error end with
     * getEnableUploadingFileFailed, after handleError.
     */
    @Override
    public void getEnableUploadingFolderTree(int providerNo, String action, String folderId) {
        fetch(menuTreeUseCase.getMenuTree(providerNo, action, folderId),
                new RequestCallback<FolderResponse>() {
                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) {
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onRequestSuccess(FolderResponse response) {
                        if (!isViewAttached()) {
                            return;
                        }

                        getView().hideLoading();

                        if (isSuccess(response)) {
                            getView().getEnableUploadingFolderSuccess(response.getMenus());

                        } else {
                            handleError(response);
                            getView().getEnableUploadingFileFailed();
                        }
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                        handleError(throwable);
                        getView().hideLoading();
                        getView().getEnableUploadingFileFailed();
                    }
                });
    }

    /**
     * Asks the server to convert an attachment to PDF. Nothing is sent when the PDF rendering
     * service is not installed; in that case isPDFRenderingServiceInstalled has already prompted
     * the user.
     */
    @Override
    public void convertToPdf(final String sessionId, final int providerNo, final ConvertMethod convertMethod,
                             final String messageId, final int fileNo, final int quality,
                             final boolean inZipFile,
                             final String zipPassword, final int moWidth, final String fileName, final String fileExtension) {
        if (!isPDFRenderingServiceInstalled()) {
            return;
        }
        // Entries inside a zip are requested with an empty folder ID; regular attachments use the
        // current folderId field.
        String folderIdForAttach = inZipFile ? "" : folderId;
        fetch(fileConvertUseCase.convertToPdf(sessionId, convertMethod, providerNo,
                folderIdForAttach, messageId, fileNo, quality,
                inZipFile, zipPassword, moWidth, fileName, fileExtension),
                new RequestCallback<ConvertToPdfResponse>() {
                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) {
                            getView().onShowProgressDialogWithMessage(
                                    ResourceUtil.getString(R.string.NetDialog_GetAttach));
                        }
                    }

                    @Override
                    public void onRequestSuccess(ConvertToPdfResponse response) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onDismissProgressDialogWithMessage();
                        if (isSuccess(response)) {
                            // A successful conversion that used a password stores it under a key
                            // from providerNo, the folderId field, fileNo and messageId, and keeps
                            // any entry already stored for that key.
                            if (zipPassword != null && !zipPassword.isEmpty()) {
                                String zipPassKey = ZipPassKeyUtil.createZipPassKey(String.valueOf(providerNo),
                                        folderId, fileNo, messageId);
                                if (selrerexApplication.getZipPassword(zipPassKey).isEmpty()) {
                                    selrerexApplication.setZipPassword(zipPassKey, zipPassword);
                                }
                            }
                            getView().onConvertToPdfSuccess(response, providerNo, inZipFile, fileNo, messageId, quality);
                        } else {
                            // On failure the view gets the response plus a ConvertToPdfRequest
                            // rebuilt from this call's session, method, provider, the folderId
                            // field, message, file number and quality, with the zip flag and
                            // password set afterwards.
                            ConvertToPdfRequest convertToPdfRequest = new ConvertToPdfRequest(sessionId,
                                    convertMethod, providerNo, folderId, messageId, fileNo, quality);
                            convertToPdfRequest.setInZipFile(inZipFile);
                            convertToPdfRequest.setZipPassword(zipPassword);
                            getView().onConvertToPdfFail(response, convertToPdfRequest);
                            // Codes 491 and 492 are left to onConvertToPdfFail alone; any other
                            // failing code also goes through handleError. For example, a response
                            // with code 491 reaches only the view callback, while code 500 reaches
                            // both.
                            int errCode = response.getCode();
                            if (errCode != 491 && errCode != 492) {
                                handleError(response);
                            }

                        }
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                        handleError(throwable);
                        getView().onDismissProgressDialogWithMessage();
                    }
                });
    }

    /**
     * Requests a viewable form of one attachment by file number, using the field provider and
     * folder context; the file number is echoed to onViewAttachSuccess.
     */
    @Override
    public void viewAttach(final String sesId, MailItem mailItem, final int fileNo) {
        fetch(viewAttachUseCase.viewAttach(actionUrl, sesId, providerNo, folderId, folderType,
                mailItem.getMailType(), mailItem.getMessageId(), fileNo), new RequestCallback<ViewAttachResponse>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(
                            ResourceUtil.getString(R.string.NetDialog_ViewAttach));
                }
            }

            @Override
            public void onRequestSuccess(ViewAttachResponse response) {
                if (!isViewAttached()) {
                    return;
                }
                getView().onDismissProgressDialogWithMessage();
                if (isSuccess(response)) {
                    getView().onViewAttachSuccess(response, fileNo);
                } else {
                    handleError(response);
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
                getView().onDismissProgressDialogWithMessage();
            }
        });
    }

    /**
     * Lets OpenAttachFileUseCase pick a single event for the attachment and carries it out. A null
     * event or a detached view does nothing, and an event type without a case here is ignored.
     */
    @Override
    public void handleAttachFile(String sessionId, MailItem mailItem, final AttachItem currentAttachItem, final boolean isZipFile, final String zipPassword) {
        AttachEvent attachEvent = openAttachFileUseCase.getEventForDefaultAttachFile(currentAttachItem);
        if (attachEvent != null && isViewAttached()) {
            switch (attachEvent.getType()) {
                case OPEN_ZIP_EXPAND:
                    // Zip expansion ignores isZipFile and zipPassword and lists the entries of
                    // currentAttachItem.
                    getZipAttachFileList(sessionId, mailItem, currentAttachItem);
                    break;
                case DO_DOWNLOAD:
                    doDownloadAttach(sessionId, mailItem, currentAttachItem, isZipFile, zipPassword);
                    break;
                case DO_CONVERT_TO_JPEG_OR_SVGT:
                    doConvertToJpegOrSvgt(sessionId, mailItem, currentAttachItem, isZipFile, zipPassword);
                    break;
                case DO_CONVERT_TO_PDF:
                    // Converts with the quality of the first available convert method, moWidth -1,
                    // and an empty file name and extension; the event must carry at least one
                    // convert method, or get(0) throws.
                    convertToPdf(sessionId, mailItem.getProviderNo(), ConvertMethod.PDF,
                            mailItem.getMessageId(), currentAttachItem.getFileNo(),
                            attachEvent.getAvailableFileConvertMethods().get(0).getQuality(),
                            isZipFile, zipPassword, -1, "", "");
                    break;
                case GET_UPLOAD_FILE_SERVICES:
                    // Uses the first available edit method, so the event's edit method list must
                    // not be empty on this branch.
                    getUploadFileServices(sessionId, mailItem.getProviderNo(),
                            attachEvent.getAvailableFileEditMethods().get(0).getMethod(), currentAttachItem.getFileNo(),
                            currentAttachItem.getFilename(), mailItem.getMessageId(), isZipFile, zipPassword);
                    break;
                case SHOW_MULTI_CHOOSE:
                    // When several actions apply, the view receives every option from the event
                    // together with the attachment, the mail and the zip context, so the user's
                    // choice can be carried out later without asking the use case again.
                    getView().showFileBrowseActionSheet(attachEvent.isDirectBrowseAvailable(),
                            attachEvent.getAvailableFileConvertMethods(), attachEvent.getAvailableFileEditMethods(),
                            currentAttachItem, mailItem, isZipFile, zipPassword);
                    break;
                case NOT_SUPPORT:
                    getView().showDialogAttachFileNotSupport();
                    break;
            }
        }
    }

    /**
     * Chooses by attachment status: NONE fetches the attachment, but only if AttachUtil accepts
     * the server version, while SUCCESS and PRINTING go straight to viewAttach. Any other status
     * does nothing. For example, an item with status NONE on a server version AttachUtil rejects
     * produces no request.
     */
    @Override
    public void doConvertToJpegOrSvgt(String sesId, MailItem mailItem, AttachItem attachItem, boolean isZipFile, String password) {
        int fileNo = attachItem.getFileNo();
        switch (attachItem.getAttachStatus()) {
            case NONE:
                if (AttachUtil.enableGetAttach(SelrerexRenewApplicationCore.getInstance().getServerVersion())) {
                    doGetAttach(sesId, mailItem, fileNo, isZipFile, password);
                }
                break;
            case SUCCESS:
            case PRINTING:
                // viewAttach takes no zip parameters, so isZipFile and password are not used on
                // this branch.
                viewAttach(sesId, mailItem, fileNo);

                break;
        }
    }

    /**
     * PDF attachments first need the rendering service; without it the method returns after
     * isPDFRenderingServiceInstalled has prompted the user, and other file types skip the check.
     */
    @Override
    public void doDownloadAttach(String sesId, MailItem mailItem, AttachItem attachItem, boolean isZipFile, String zipPassword) {
        if (PdfFileUtil.isPdfFileName(attachItem.getFilename())) {
            if (!isPDFRenderingServiceInstalled()) {
                return;
            }
        }

        MailType mailType = mailItem.getMailType();
        String messageId = mailItem.getMessageId();
        String fileName = attachItem.getFilename();
        List<Integer> fileNos = new ArrayList<>();
        fileNos.add(attachItem.getFileNo());
        // Picks one of four downloads. A name ending in eml or msg, with those extensions enabled,
        // is downloaded as a mail, and anything else as a file; isZipFile then selects the zip
        // variant. For example, "note.eml" inside a zip goes to downloadZipMail, and "photo.jpg"
        // outside one goes to downloadAttach.
        if (haveMailExtensions() && isAttachedMail(fileName)) {
            if (isZipFile) {
                downloadZipMail(sesId, mailItem.getProviderNo(), mailType, messageId, fileNos, zipPassword);
            } else {
                downloadMail(sesId, mailType, messageId, fileNos);
            }
        } else {
            if (isZipFile) {
                downloadZipAttach(sesId, mailItem.getProviderNo(), mailType, messageId, fileNos, zipPassword, fileName);
            } else {
                downloadAttach(sesId, mailType, messageId, fileNos, fileName);
            }
        }
    }

    /**
     * Wraps the single file number in a list and fetches it, through the password-bearing zip
     * request when isZipFile is set and otherwise through getAttach with the field provider
     * number.
     */
    @Override
    public void doGetAttach(String sesId, MailItem mailItem, int fileNo, boolean isZipFile, String zipPassword) {
        MailType mailType = mailItem.getMailType();
        String messageId = mailItem.getMessageId();
        List<Integer> fileNos = new ArrayList<>();
        fileNos.add(fileNo);
        if (isZipFile) {
            getZipAttach(sesId, mailItem.getProviderNo(), mailType, messageId, fileNos, zipPassword);
        } else {
            getAttach(sesId, mailType, messageId, fileNos);
        }
    }

    /**
     * Opens a zip reached through a link rather than a listed attachment. It builds an AttachItem
     * with file number 0, size 0, status "I" and zip expansion switched on, and gives it to the
     * view together with the entry list.
     */
    @Override
    public void openZipLink(final String sessionId, final String messageId, final String fileName, final int providerNo) {
        final AttachItem zipAttach = new AttachItem();
        zipAttach.setFileNo(0);
        zipAttach.setSize(0);
        zipAttach.setFilename(fileName);
        zipAttach.setAttachStatus("I");
        zipAttach.setZipExpand(true);
        final List<Integer> fileNos = new ArrayList<>();
        fileNos.add(0);
        // The request does not use the presenter's context: it always sends the "FileManager.do"
        // action, an empty folder ID, FolderType.UNKNOWN, MailType.PUBLIC_MAIL and file number 0.
        fetch(getZipAttachFileListUseCase.openZipAttach("FileManager.do", sessionId, providerNo, "", FolderType.UNKNOWN,
                MailType.PUBLIC_MAIL, messageId, fileNos), new RequestCallback<ZipAttachFileListResponse>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestSuccess(ZipAttachFileListResponse response) {
                if (!isViewAttached()) {
                    return;
                }

                getView().hideLoading();

                if (isSuccess(response)) {
                    getView().onGetZipAttachFileSuccess(response, zipAttach);

                } else {
                    // As in getZipAttachFileList, a failed response shows the not-supported dialog
                    // and is also passed to handleError.
                    getView().showDialogAttachFileNotSupport();
                    handleError(response);
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
                getView().hideLoading();
            }
        });
    }

    /**
     * Fetches a converted PDF. Like convertToPdf, entries inside a zip are requested with an empty
     * folder ID, and differenceWidth is passed to the use case unchanged.
     */
    @Override
    public void getPdfFile(final String sessionId, final int providerNo,
                           final boolean inZipFile, ConvertMethod convertMethod,
                           String messageId, final int differenceWidth, int fileNo) {
        String folderIdForAttach = inZipFile ? "" : folderId;
        fetch(fileConvertUseCase.getPdfFile(sessionId, convertMethod, providerNo,
                folderIdForAttach, messageId, differenceWidth, fileNo), new RequestCallback<PdfFileResponse>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(
                            ResourceUtil.getString(R.string.NetDialog_ViewAttach));
                }
            }

            @Override
            public void onRequestSuccess(PdfFileResponse response) {
                if (!isViewAttached()) {
                    return;
                }
                getView().onDismissProgressDialogWithMessage();
                if (isSuccess(response)) {
                    getView().onGetPdfFileSuccess(response);

                } else {
                    handleError(response);
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
                getView().onDismissProgressDialogWithMessage();
            }
        });
    }

    /**
     * First step of editing an attachment: asks which upload services support editMethod. A
     * non-empty list starts editFile with the same arguments, and an empty list shows a generic
     * error with the response text instead. Each step shows and dismisses its own progress dialog,
     * so the dialog is dismissed here before editFile shows it again.
     */
    @Override
    public void getUploadFileServices(final String sessionId, final int providerNo, final String editMethod,
                                      final int fileNo, final String fileName, final String messageId,
                                      final boolean isZipFile, final String zipPassword) {
        fetch(fileUploadServicesUseCase.getUploadServices(sessionId, editMethod),
                new RequestCallback<UploadFileServicesResponse>() {
                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) {
                            getView().onShowProgressDialogWithMessage(
                                    ResourceUtil.getString(R.string.NetDialog_GetWebPage));
                        }
                    }

                    @Override
                    public void onRequestSuccess(UploadFileServicesResponse response) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onDismissProgressDialogWithMessage();
                        if (isSuccess(response)) {
                            if (!response.getUploadFileServices().isEmpty()) {
                                editFile(sessionId, providerNo, editMethod, fileNo, fileName, messageId, isZipFile, zipPassword, response.getUploadFileServices());
                            } else {
                                getView().showError(ResourceUtil.getString(R.string.Generic_Error),
                                        response.getText(), false);
                            }
                        } else {
                            handleError(response);
                        }
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                        handleError(throwable);
                        getView().onDismissProgressDialogWithMessage();
                    }
                });
    }

    /**
     * Second step of editing: sends the folderId field, the edit method, the file number and the
     * zip flag and password to the server. On success the view gets the service list from the
     * first step together with the edit response, the method and the file name.
     */
    private void editFile(final String sessionId, final int providerNo, final String editMethod,
                          final int fileNo, final String fileName, final String messageId,
                          final boolean isZipFile,
                          final String zipPassword, final List<UploadFileService> uploadFileServices) {
        fetch(fileEditUseCase.editFile(sessionId, providerNo, folderId, editMethod, fileNo,
                messageId, isZipFile, zipPassword), new RequestCallback<FileEditResponse>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(
                            ResourceUtil.getString(R.string.NetDialog_GetWebPage));
                }
            }

            @Override
            public void onRequestSuccess(FileEditResponse response) {
                if (!isViewAttached()) {
                    return;
                }
                getView().onDismissProgressDialogWithMessage();
                if (isSuccess(response)) {
                    getView().onStartEditFile(uploadFileServices, response, editMethod, fileName);

                } else {
                    handleError(response);
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
                getView().onDismissProgressDialogWithMessage();
            }
        });
    }

    /**
     * Requests the service action for a mail by mail ID and uid and passes a successful response
     * to onGetServiceActionMail; both result handlers return early when no view is attached.
     */
    @Override
    public void getServiceAction(String sessionId, int providerNo, String mailId, final String uid) {
        fetch(serviceActionUseCase.getServiceAction(sessionId, providerNo, mailId, uid),
                new RequestCallback<ServiceActionResponse>() {
                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) {
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onRequestSuccess(ServiceActionResponse response) {
                        if (!isViewAttached()) {
                            return;
                        }

                        getView().hideLoading();
                        if (isSuccess(response)) {
                            getView().onGetServiceActionMail(response);

                        } else {
                            handleError(response);
                        }
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        getView().hideLoading();
                        handleError(throwable);
                    }
                });
    }

    /**
     * Uploads the given attachments to a service; every argument is passed to the use case
     * unchanged, and the presenter's fields are not used.
     */
    @Override
    public void uploadFile(boolean isExecuteByService, AttachItem[] attachItems,
                           int providerNo, int serviceId, String file, String archiveFilename,
                           String zipPassword, boolean isOverwrite, String modifiedModel, String uId) {
        fetch(uploadAttachFileUseCase.uploadFile(isExecuteByService, attachItems, providerNo,
                serviceId, file, archiveFilename, zipPassword, isOverwrite, modifiedModel, uId),
                new RequestCallback<UploadFileResponse>() {
                    @Override
                    public void onRequestStart() {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(UploadFileResponse response) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoading();
                        if (isSuccess(response)) {
                            getView().onActivityResultFileUpload(response);
                        } else if (639 == response.getCode()) {
                            getView().onActivityResultFileUploadExisted(response);
                        } else {
                            handleError(response);
                        }
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoading();
                        handleError(throwable);
                    }
                });
    }

    /**
     * The config flag must equal exactly 1; any other value, including 0, blocks upload.
     * AccountUtil gets the user's services and the mail's provider number, and the service list is
     * then matched against the configured IDs.
     */
    public boolean canUpload(List<ServiceItem> userEnableServices, MailItem mailItem) {
        // アップロード権限・設定・対応サービスをすべて満たす場合のみアップロード可
        return AccountUtil.isAvailableAttachmentUpload(userEnableServices, mailItem.getProviderNo())
                && attachFileUploadConfig.enable == 1
                && isExistEnableUploadingService(userEnableServices);
    }

    /**
     * Compares each user service ID, turned into a decimal string, with the config's serviceID
     * strings. For example, with config IDs {"3", "7"}, a user service with ID 7 matches "7" and
     * the method returns true; a null or empty user list returns false.
     */
    private boolean isExistEnableUploadingService(List<ServiceItem> userEnableServices) {
        String[] enableUploadingService = attachFileUploadConfig.serviceID;
        if (userEnableServices != null) {
            for (int i = 0; i < userEnableServices.size(); i++) {
                if (Arrays.asList(enableUploadingService).contains(Integer.toString(userEnableServices.get(i).getServiceId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true when the rendering service is installed. Otherwise it prompts the user: if
     * ApkUpdateUtil reports an update APK, it offers that download with confirmation, and if not,
     * PdfFileUtil asks the user to download the application. Either way it returns false, and
     * convertToPdf and doDownloadAttach then return without sending a request.
     */
    private boolean isPDFRenderingServiceInstalled() {
        if (!PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(SelrerexRenewApplicationCore.getInstance())) {
            IControllerBase ctrl = getView().getIControllerBase();
            if (ApkUpdateUtil.availableUpdateApk(ctrl, "pdfrenderingservice")) {
                ApkUpdateUtil.downloadWithConfirm(ctrl, "pdfrenderingservice");

            } else {
                PdfFileUtil.confirmPDFRenderingServiceApplicationDownload(ctrl);
            }
            return false;
        } else {
            return true;
        }
    }
}
