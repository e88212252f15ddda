/*
 * Fetches the server's view of a single attachment through viewAttach. It builds a "viewAttach"
 * mailRequest for one file number and defers the call until the Observable is subscribed.
 */
package jp.selrerex.android.renew.mail.domain.usecase;

import java.util.Collections;

import io.reactivex.Observable;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.mail.ViewAttachResponse;

/**
 * サーバーで変換した添付ファイルのページ(JPEG/SVGT)
 */
public class ViewAttachUseCase extends MailDataUseCase {
    public ViewAttachUseCase(SelrerexApplication application) {
        super(application);
    }

    public Observable<ViewAttachResponse> viewAttach(String actionUrl, String sessionId, int providerNo, String folderId,
                                                     FolderType folderType, MailType mailType, String messageId,
                                                     int fileNo) {
        // The file number is wrapped in a one-item list so that mailRequest sends it as fileNos,
        // for example "7".
        final NetRequest request = mailRequest("viewAttach", sessionId, providerNo, folderId, folderType, mailType,
                messageId, Collections.singletonList(fileNo));
        return Observable.fromCallable(() -> dataAccess().viewAttach(actionUrl, request));
    }
}
