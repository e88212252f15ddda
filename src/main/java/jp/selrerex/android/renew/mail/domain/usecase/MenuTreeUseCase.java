/*
 * Reads folder lists for choosing an upload destination. getFileFolderList pages through the
 * children of one folder and always posts to the fixed "FileManager.do" action. getMenuTree posts
 * to the action the caller gives and takes the session id from the application instead of a
 * parameter.
 */
package jp.selrerex.android.renew.mail.domain.usecase;

import io.reactivex.Observable;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.mail.FolderResponse;

/**
 * ファイル管理のフォルダ(添付ファイルのアップロード先)
 */
public class MenuTreeUseCase extends MailDataUseCase {
    private static final String FILE_MANAGER = "FileManager.do";

    public MenuTreeUseCase(SelrerexApplication application) {
        super(application);
    }

    /** requestId のフォルダの子フォルダ(fileNo 番目から size 件まで) */
    public Observable<FolderResponse> getFileFolderList(int providerNo, String requestId, String sessionId, int fileNo,
                                                        int size, String timeZone) {
        final NetRequest request = new NetRequest(sessionId);
        request.setParameter("method", "folderList");
        request.setParameter("providerNo", String.valueOf(providerNo));
        request.setParameter("requestId", requestId);
        // The range is passed as two decimal strings and is not checked here, so a zero or
        // negative value is sent as is.
        request.setParameter("fileNo", String.valueOf(fileNo));
        request.setParameter("size", String.valueOf(size));
        request.setParameter("timeZone", timeZone);
        return Observable.fromCallable(() -> dataAccess().getFolders(FILE_MANAGER, request));
    }

    /** folderId の下の、アップロードできるフォルダ */
    public Observable<FolderResponse> getMenuTree(int providerNo, String action, String folderId) {
        final NetRequest request = new NetRequest(getSessionId());
        request.setParameter("method", "menuTree");
        request.setParameter("providerNo", String.valueOf(providerNo));
        request.setParameter("folderId", folderId);
        // The request is built now but sent only when the Observable is subscribed.
        return Observable.fromCallable(() -> dataAccess().getFolders(action, request));
    }
}
