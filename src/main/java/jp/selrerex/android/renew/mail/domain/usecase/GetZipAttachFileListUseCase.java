/*
 * Lists the entries of a zip through getZipAttachFileList, using a mailRequest whose method is
 * "zipList". openZipAttach sends exactly the same request as getZipAttachFileList, so the two
 * differ only in how callers fill the arguments. Both return a deferred Observable that calls the
 * server once per subscription.
 */
package jp.selrerex.android.renew.mail.domain.usecase;

import java.util.List;

import io.reactivex.Observable;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.mail.ZipAttachFileListResponse;

/**
 * zip ファイルの中身の一覧(メールの添付ファイル、またはリンク先のファイル管理のファイル)
 */
public class GetZipAttachFileListUseCase extends MailDataUseCase {
    public GetZipAttachFileListUseCase(SelrerexApplication application) {
        super(application);
    }

    public Observable<ZipAttachFileListResponse> getZipAttachFileList(String actionUrl, String sessionId, int providerNo,
                                                                      String folderId, FolderType folderType,
                                                                      MailType mailType, String messageId,
                                                                      List<Integer> fileNos) {
        // For [2] the request carries fileNos "2". A null fileNos, folderType or mailType is left
        // out.
        final NetRequest request = mailRequest("zipList", sessionId, providerNo, folderId, folderType, mailType,
                messageId, fileNos);
        return Observable.fromCallable(() -> dataAccess().getZipAttachFileList(actionUrl, request));
    }

    /** リンクで開く zip(actionUrl はリンク先のサービス、messageId はそのファイルのID) */
    public Observable<ZipAttachFileListResponse> openZipAttach(String actionUrl, String sessionId, int providerNo,
                                                               String folderId, FolderType folderType,
                                                               MailType mailType, String messageId,
                                                               List<Integer> fileNos) {
        // Pure delegation, so any change to getZipAttachFileList applies here too.
        return getZipAttachFileList(actionUrl, sessionId, providerNo, folderId, folderType, mailType, messageId, fileNos);
    }
}
