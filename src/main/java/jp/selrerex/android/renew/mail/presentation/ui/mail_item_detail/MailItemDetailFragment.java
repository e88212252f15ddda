/*
 * Shows one mail's subject, body and attachment list, and carries out attachment tasks in a
 * request and callback loop: a tap or button calls a presenter method, and the presenter answers
 * through the MailItemDetailContract.View callbacks below, which redraw the list, open dialogs or
 * start other apps. The list rows are the mail's attachments followed by zip links found in the
 * body, or else the entries of an opened zip. The fields attachList, zipLinks and openZip must
 * always match the rows the adapter holds. Upload runs as a chain: reload the attachment list,
 * pick a folder one level at a time, send the attachments, and send again with overwrite when the
 * name is taken. The presenter setters must run before attachView and before the first request.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.recomot.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.selrerex.android.R;
import jp.selrerex.android.data.mailnav.MailScreenParams;
import jp.selrerex.android.data.settings.AccountUtil;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.di.MailItemDetailContract;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.di.MailItemDetailFragmentPresenter;
import jp.selrerex.android.renew.mail.util.ZipPassKeyUtil;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.IControllerBase;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.view.ActionSheet;
import jp.selrerex.android.ui.view.ActionSheetItem;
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
import jp.selrerex.common.data.service.ServiceItem;

/**
 * メール詳細: 件名、本文と添付ファイルの一覧。添付ファイルのタップ(サーバーが決めた動作)、zip の中身、一覧の更新、
 * ファイル管理へのアップロード、メールのサービスの操作を Presenter に頼み、結果を表示する
 */
public class MailItemDetailFragment extends Fragment implements MailItemDetailContract.View {
    private static final String ARG_PARAMS = "params";
    private static final String ARG_ACTION_URL = "actionUrl";
    /**
     * Used both to find the file manager service in the account's service list and as the action
     * name when asking for the folder tree that can take uploads.
     */
    private static final String FILE_MANAGER = "FileManager.do";
    /** 保存したファイルを他のアプリに渡す FileProvider(マニフェスト) */
    private static final String FILE_PROVIDER = "jp.selrerex.android.files";
    /** 一度に一覧するフォルダの数 */
    private static final int FOLDER_PAGE = 20;
    /** 本文中のファイル管理の zip へのリンク(ファイルID = フォルダ/名前) */
    private static final Pattern ZIP_LINK = Pattern.compile("FileManager\\.do\\?fileId=(\\S+?/([^/\\s]+\\.zip))");

    /**
     * Taken from the app graph in onCreateView, attached to this view there and detached in
     * onDestroyView, so callbacks only arrive while the views exist.
     */
    private MailItemDetailFragmentPresenter presenter;
    private SelrerexApplication application;
    private MailScreenParams params;
    private MailItem mailItem;
    /** 表示中の添付ファイル(zip を開いている時はその中身) */
    private List<AttachItem> attachList = new ArrayList<>();
    /** 本文の zip へのリンク(ファイルID、名前) */
    private final List<String[]> zipLinks = new ArrayList<>();
    /** 中身を表示中の zip(添付ファイルの一覧なら null) */
    private AttachItem openZip;
    /** タップした添付ファイル(PDF に変換したものはその名前で保存する) */
    private AttachItem tapped;
    /** 選んだアップロード先 */
    private FolderItem uploadFolder;
    private TextView resultView;
    private EditText zipPasswordView;
    private ProgressBar loadingView;
    private ListView attachListView;
    private ProgressDialog progressDialog;

    /**
     * Both arguments are read back with requireArguments in onCreateView, so a fragment built with
     * the plain constructor throws there; the params must be Serializable to go into the Bundle.
     */
    public static MailItemDetailFragment newInstance(MailScreenParams params, String actionUrl) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAMS, params);
        args.putString(ARG_ACTION_URL, actionUrl);
        MailItemDetailFragment fragment = new MailItemDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mail_item_detail, container, false);
        resultView = view.findViewById(R.id.MailDetail_Result);
        zipPasswordView = view.findViewById(R.id.MailDetail_ZipPassword);
        loadingView = view.findViewById(R.id.MailDetail_Loading);
        attachListView = view.findViewById(R.id.MailDetail_AttachList);

        // The application object supplies the session ID, login ID, service list and saved zip
        // passwords that every later request uses.
        application = (SelrerexApplication) requireActivity().getApplication();
        params = (MailScreenParams) requireArguments().getSerializable(ARG_PARAMS);
        mailItem = params.getMailItem();
        ((TextView) view.findViewById(R.id.MailDetail_Subject)).setText(mailItem.getSubject());
        ((TextView) view.findViewById(R.id.MailDetail_Body)).setText(mailItem.getBody());

        // Folder, provider and attached-mail context go to the presenter before attachView, and
        // all of it before the first getAttachList at the end of this method.
        presenter = application.getAppGraph().getMailItemDetailFragmentPresenter();
        presenter.setActionUrl(requireArguments().getString(ARG_ACTION_URL));
        presenter.setFolderId(params.getFolderId());
        presenter.setFolderType(params.getFolderType());
        presenter.setFolderItem(params.getFolderItem());
        presenter.setProviderNo(params.getProviderNo());
        presenter.setAttachedItem(params.isAttachedItem());
        presenter.setFirstMailItem(params.getFirstMailItem());
        presenter.attachView(this);

        // The row position is mapped onto attachList or zipLinks in onAttachTap.
        attachListView.setOnItemClickListener((parent, row, position, id) -> onAttachTap(position));
        view.findViewById(R.id.MailDetail_RefreshBtn).setOnClickListener(v ->
                presenter.getLatestAttachList(getSessionId(), mailItem));
        // The upload path starts with a fresh attachment list (isClickForUploadFile true); the
        // result arrives in onGetAttachListSuccessIfFromUploadFileClick, which opens the folder
        // picker.
        view.findViewById(R.id.MailDetail_UploadBtn).setOnClickListener(v -> {
            if (presenter.canUpload(application.getServiceList(), mailItem)) {
                presenter.getAttachList(getSessionId(), mailItem, null, true);
            } else {
                showError(getString(R.string.Generic_Error), getString(R.string.MailDetail_UploadNotAvailable), false);
            }
        });
        // The login ID is passed as the uid argument; the result arrives in
        // onGetServiceActionMail.
        view.findViewById(R.id.MailDetail_ServiceActionBtn).setOnClickListener(v ->
                presenter.getServiceAction(getSessionId(), mailItem.getProviderNo(), mailItem.getMessageId(),
                        application.getLoginId()));

        // First load; with isClickForUploadFile false the result arrives in
        // onGetAttachListSuccess.
        presenter.getAttachList(getSessionId(), mailItem, null, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detach first so that late presenter callbacks don't touch views that are going away,
        // then close any progress dialog so it does not outlive the view.
        presenter.detachView();
        onDismissProgressDialogWithMessage();
        super.onDestroyView();
    }

    private String getSessionId() {
        return application.getSessionId();
    }

    /** 添付ファイル(または zip の中のファイル)か、本文の zip へのリンクをタップした */
    private void onAttachTap(int position) {
        // Link rows come after the attachment rows. For example, with 3 attachments and 2 links,
        // position 4 gives zipLinks.get(1). zipLinks is empty while a zip is open, so this branch
        // only runs on the top-level list.
        if (position >= attachList.size()) {
            String[] link = zipLinks.get(position - attachList.size());
            ServiceItem fileManager = getFileManager();
            // The link's file ID and zip name are passed on; the provider number is -1 when the
            // account has no file manager service.
            presenter.openZipLink(getSessionId(), link[0], link[1], fileManager == null ? -1 : fileManager.getProviderNo());
        } else if (openZip == null || openZip.getFileNo() != 0) {
            // リンクで開いた zip(ファイル番号 0)の中身は、メールの添付ではないので一覧するだけ
            AttachItem item = tapped = attachList.get(position);
            // tapped is kept so that onGetPdfFileSuccess can name the PDF; isZipFile is true while
            // browsing a zip's entries.
            presenter.handleAttachFile(getSessionId(), mailItem, item, openZip != null, getZipPassword(item));
        }
    }

    /** 入力した zip のパスワード。空なら、そのファイルで使えたパスワード */
    private String getZipPassword(AttachItem item) {
        // The saved password is looked up by a key built from provider number, folder ID, the
        // file's number and message ID, so each attachment of each mail has its own entry.
        String password = zipPasswordView.getText().toString();
        return !password.isEmpty() ? password : application.getZipPassword(ZipPassKeyUtil.createZipPassKey(
                String.valueOf(mailItem.getProviderNo()), params.getFolderId(), item.getFileNo(), mailItem.getMessageId()));
    }

    /**
     * Uses the first matching service and returns null when the account has none.
     */
    private ServiceItem getFileManager() {
        List<ServiceItem> services = AccountUtil.getServiceItems(application.getServiceList(), FILE_MANAGER);
        return services.isEmpty() ? null : services.get(0);
    }

    private void showResult(int resId, Object... args) {
        resultView.setText(getString(resId, args));
    }

    /** メールの添付ファイルと、本文の zip へのリンクを一覧する */
    private void showAttachments(MailItem mail) {
        // Returns to the top-level list, so onAttachTap treats later taps as mail attachments or
        // body links again.
        openZip = null;
        attachList = mail.getAttachList();
        zipLinks.clear();
        List<String> rows = new ArrayList<>();
        for (AttachItem item : attachList) {
            rows.add(item.getFilename());
        }
        // A null body is read as empty, giving no links. For example,
        // "FileManager.do?fileId=a/b/c.zip" yields the file ID "a/b/c.zip" and the name "c.zip",
        // because the lazy prefix grows until the last path part ends in .zip.
        Matcher link = ZIP_LINK.matcher(mail.getBody() == null ? "" : mail.getBody());
        while (link.find()) {
            zipLinks.add(new String[]{link.group(1), link.group(2)});
            rows.add(getString(R.string.MailDetail_ZipLink, link.group(2)));
        }
        // The rows are attachments first, then links, which is the order the index arithmetic in
        // onAttachTap relies on.
        attachListView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
    }

    /** 保存先のフォルダを選ぶ: フォルダを選ぶとその中を一覧し、選んだフォルダにはアップロードできる */
    private void showFolders(final List<FolderItem> folders) {
        // names[i] lines up with folders.get(i), so the dialog's index picks the right folder.
        String[] names = new String[folders.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = folders.get(i).getName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(uploadFolder == null ? getString(R.string.MailDetail_UploadTo) : uploadFolder.getName())
                .setItems(names, (dialog, which) -> {
                    // Choosing a folder lists its children; the reply comes to onGetChildFolder,
                    // which calls this method again, so each level opens a new dialog titled with
                    // the chosen folder.
                    uploadFolder = folders.get(which);
                    presenter.getFolderList(getFileManager().getProviderNo(), getSessionId(), 0, FOLDER_PAGE, "",
                            uploadFolder.getFolderId());
                })
                .setNegativeButton(R.string.YesNo_No, null);
        // "Upload here" only appears after a folder has been chosen; the first, untitled level
        // offers no target.
        if (uploadFolder != null) {
            builder.setPositiveButton(R.string.MailDetail_UploadHere, (dialog, which) -> upload(false));
        }
        builder.show();
    }

    /** メールの添付ファイルを全て、選んだフォルダに保存する */
    private void upload(boolean overwrite) {
        // In the upload chain, attachList was just reset from the mail by showAttachments. Archive
        // name and zip password are empty, the device model is sent as the modifying model, and
        // the message ID is sent as uId.
        presenter.uploadFile(false, attachList.toArray(new AttachItem[0]), mailItem.getProviderNo(),
                getFileManager().getServiceId(), uploadFolder.getFolderId(), "", "", overwrite, Build.MODEL,
                mailItem.getMessageId());
    }

    /** 受け取ったファイルを端末(アプリのキャッシュ)に保存する。保存できなければ null */
    private File save(String fileName, byte[] data) {
        // Files go to an "attach" folder in the app cache. The result of mkdirs is ignored,
        // because a folder that can't be made shows up as an IOException when the stream opens.
        File folder = new File(requireContext().getCacheDir(), "attach");
        folder.mkdirs();
        // getName drops any path, so "a/b/c.txt" is saved as "c.txt"; a later file with the same
        // name replaces the earlier one.
        File file = new File(folder, new File(fileName).getName());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file;
        } catch (IOException e) {
            // Returning null tells the callers to skip their success message.
            showError(getString(R.string.Generic_Error), e.getMessage(), false);
            return null;
        }
    }

    /** URL を開けるアプリがあれば開く */
    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The intent only starts when some app can handle it; otherwise nothing happens.
        if (BaseActivity.checkImplicitIntent(requireContext(), intent)) {
            startActivity(intent);
        }
    }

    @Override
    public void showError(String title, String message, boolean closeScreen) {
        new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, closeScreen ? (dialog, which) -> requireActivity().finish() : null)
                .show();
    }

    @Override
    public void onShowProgressDialogWithMessage(String message) {
        // The old dialog is closed first so that only one exists. The new one is indeterminate and
        // can't be cancelled, so it stays until the presenter dismisses it.
        onDismissProgressDialogWithMessage();
        progressDialog = ProgressDialog.show(requireContext(), null, message, true, false);
    }

    @Override
    public void onDismissProgressDialogWithMessage() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onGetAttachListSuccess(MailItemResponse response, AttachItem attachItem) {
        showAttachments(response.getMailItem());
    }

    @Override
    public void onGetAttachListSuccessIfFromUploadFileClick(MailItemResponse response, AttachItem attachItem) {
        showAttachments(response.getMailItem());
        // Cleared so that the folder dialog starts at the untitled top level and offers no upload
        // target until a folder is chosen.
        uploadFolder = null;
        presenter.getEnableUploadingFolderTree(getFileManager().getProviderNo(), FILE_MANAGER, "");
    }

    @Override
    public void onGetLatestAttachListSuccess(MailItemResponse response) {
        showAttachments(response.getMailItem());
    }

    @Override
    public void onGetZipAttachFileSuccess(ZipAttachFileListResponse response, AttachItem zipAttachItem) {
        // A non-null openZip switches taps into zip mode, and clearing zipLinks makes every row
        // index into the zip's entries.
        openZip = zipAttachItem;
        attachList = response.getAttachList();
        zipLinks.clear();
        List<String> rows = new ArrayList<>();
        for (AttachItem item : attachList) {
            rows.add(item.getFilename());
        }
        attachListView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
        showResult(R.string.MailDetail_ZipEntries, zipAttachItem.getFilename());
    }

    @Override
    public void showDialogAttachFileNotSupport() {
        showError(getString(R.string.Generic_Error), getString(R.string.MailDetail_NotSupported), false);
    }

    @Override
    public void showFileBrowseActionSheet(boolean isDirectBrowseAvailable,
                                          List<AttachEvent.FileConvertMethod> convertMethods,
                                          List<AttachEvent.FileEditMethod> editMethods, final AttachItem attachItem,
                                          final MailItem mail, final boolean isZipFile, final String zipPassword) {
        List<ActionSheetItem> items = new ArrayList<>();
        // The sheet lists download first, then one PDF conversion per quality, then one edit item
        // per method; each action keeps the zip flag and password of the tap.
        if (isDirectBrowseAvailable) {
            ActionSheetItem download = new ActionSheetItem(getString(R.string.MailDetail_Download));
            download.setActionListener(() -> presenter.doDownloadAttach(getSessionId(), mail, attachItem, isZipFile, zipPassword));
            items.add(download);
        }
        for (final AttachEvent.FileConvertMethod method : convertMethods) {
            ActionSheetItem convert = new ActionSheetItem(getString(R.string.MailDetail_ConvertToPdf, method.getQuality()));
            // The width, file name and extension are always -1, "" and "". On success,
            // onConvertToPdfSuccess fetches the PDF.
            convert.setActionListener(() -> presenter.convertToPdf(getSessionId(), mail.getProviderNo(), ConvertMethod.PDF,
                    mail.getMessageId(), attachItem.getFileNo(), method.getQuality(), isZipFile, zipPassword, -1, "", ""));
            items.add(convert);
        }
        for (final AttachEvent.FileEditMethod method : editMethods) {
            ActionSheetItem edit = new ActionSheetItem(getString(R.string.MailDetail_Edit, method.getMethod()));
            // The result comes to onStartEditFile, which opens the returned URL.
            edit.setActionListener(() -> presenter.getUploadFileServices(getSessionId(), mail.getProviderNo(),
                    method.getMethod(), attachItem.getFileNo(), attachItem.getFilename(), mail.getMessageId(),
                    isZipFile, zipPassword));
            items.add(edit);
        }
        // The host activity must be a TimerBaseActivity, or this cast throws.
        TimerBaseActivity activity = (TimerBaseActivity) requireActivity();
        ActionSheet sheet = activity.createActionSheet();
        sheet.setActionSheetItems(items);
        activity.showActionSheet(sheet);
    }

    @Override
    public void onDownloadAttachSuccess(AttachmentResponse response, String fileName) {
        // The message shows the file name and its size in bytes; nothing is shown when saving
        // failed.
        if (save(fileName, response.getData()) != null) {
            showResult(R.string.MailDetail_Downloaded, fileName, response.getData().length);
        }
    }

    /** 添付されたメールを受信箱のメールと同じく詳細画面で開く */
    @Override
    public void onDownloadMailSuccess(MailItemResponse response) {
        ((MailItemDetailActivity) requireActivity()).open(response.getMailItem());
    }

    /** サーバーが変換を終えたので、そのページを開く */
    @Override
    public void onGetAttachSuccess(MailItemResponse response, int fileNo) {
        // While a zip is open its entries stay listed; otherwise the list is redrawn from the
        // response.
        if (openZip == null) {
            showAttachments(response.getMailItem());
        }
        presenter.viewAttach(getSessionId(), mailItem, fileNo);
    }

    @Override
    public void onViewAttachSuccess(ViewAttachResponse response, int fileNo) {
        showResult(R.string.MailDetail_Pages, response.getPageCount(), response.getFormat());
    }

    @Override
    public void onConvertToPdfSuccess(ConvertToPdfResponse response, int providerNo, boolean inZipFile, int fileNo,
                                      String messageId, int quality) {
        // The difference width is sent as 0, and quality is not passed on.
        presenter.getPdfFile(getSessionId(), providerNo, inZipFile, ConvertMethod.PDF, messageId, 0, fileNo);
    }

    /** zip のパスワードが要る(491)・違う(492)時はここだけで知らせる(他のコードは Presenter がエラー表示する) */
    @Override
    public void onConvertToPdfFail(ConvertToPdfResponse response, ConvertToPdfRequest request) {
        if (response.getCode() == 491 || response.getCode() == 492) {
            showError(getString(R.string.Generic_Error), response.getText(), false);
        }
    }

    /** 変換した PDF を添付ファイルの名前(拡張子 pdf)で保存し、PDF 表示アプリで開く */
    @Override
    public void onGetPdfFileSuccess(PdfFileResponse response) {
        // Only the last extension is replaced: "report.docx" becomes "report.pdf", "a.tar.gz"
        // becomes "a.tar.pdf", and "README" becomes "README.pdf".
        File pdf = save(tapped.getFilename().replaceFirst("\\.[^.]*$", "") + ".pdf", response.getData());
        if (pdf != null) {
            showResult(R.string.MailDetail_PdfReady, response.getData().length);
            // The file is shared as a FileProvider content URI with read permission and sent only
            // to the PDF rendering app's package.
            startActivity(new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(FileProvider.getUriForFile(requireContext(), FILE_PROVIDER, pdf), "application/pdf")
                    .setPackage(PDFRenderingServiceUtil.PACKAGE_NAME).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        }
    }

    /** 外部サービスの編集画面を開く */
    @Override
    public void onStartEditFile(List<UploadFileService> uploadFileServices, FileEditResponse response, String editMethod,
                                String fileName) {
        // The message names the first service in the list.
        showResult(R.string.MailDetail_Editing, fileName, uploadFileServices.get(0).getName());
        openUrl(response.getUrl());
    }

    @Override
    public void onGetChildFolder(List<FolderItem> folders) {
        showFolders(folders);
    }

    @Override
    public void getEnableUploadingFolderSuccess(List<FolderItem> folders) {
        showFolders(folders);
    }

    @Override
    public void getEnableUploadingFileFailed() {
        // Clearing the choice makes the next folder dialog start at the top level.
        uploadFolder = null;
    }

    @Override
    public void onActivityResultFileUpload(UploadFileResponse response) {
        // The message uses the name of the folder chosen in showFolders.
        showResult(R.string.MailDetail_Uploaded, uploadFolder.getName());
    }

    /** 同じ名前のファイルがある: 置き換えるか確かめる */
    @Override
    public void onActivityResultFileUploadExisted(UploadFileResponse response) {
        ((BaseActivity) requireActivity()).showYesNoDialog(getString(R.string.YesNo_NoticeTitle), response.getText(),
                new BaseActivity.YesNoListener() {
                    @Override
                    public void performYes() {
                        // Sends the same folder and attachments again, this time allowing the
                        // existing file to be replaced.
                        upload(true);
                    }

                    // Declining leaves the existing file and ends the upload chain.
                    @Override
                    public void performNo() {
                    }
                });
    }

    /** メールのサービスの操作: そのページを開く */
    @Override
    public void onGetServiceActionMail(ServiceActionResponse response) {
        // Shows the action's name and URL, then opens the URL if any app can handle it.
        showResult(R.string.MailDetail_ServiceActionResult, response.getName(), response.getUrl());
        openUrl(response.getUrl());
    }

    @Override
    public IControllerBase getIControllerBase() {
        // The host activity must implement IControllerBase, or this cast throws.
        return (IControllerBase) requireActivity();
    }
}
