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
        request.setParamter("method", "folderList");
        request.setParamter("providerNo", String.valueOf(providerNo));
        request.setParamter("requestId", requestId);
        request.setParamter("fileNo", String.valueOf(fileNo));
        request.setParamter("size", String.valueOf(size));
        request.setParamter("timeZone", timeZone);
        return Observable.fromCallable(() -> dataAccess().getFolders(FILE_MANAGER, request));
    }

    /** folderId の下の、アップロードできるフォルダ */
    public Observable<FolderResponse> getMenuTree(int providerNo, String action, String folderId) {
        final NetRequest request = new NetRequest(getSessionId());
        request.setParamter("method", "menuTree");
        request.setParamter("providerNo", String.valueOf(providerNo));
        request.setParamter("folderId", folderId);
        return Observable.fromCallable(() -> dataAccess().getFolders(action, request));
    }
}
