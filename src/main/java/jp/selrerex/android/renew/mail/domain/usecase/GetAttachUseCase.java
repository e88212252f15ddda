/*
 * Reads attachment data as mail items through getMail, using a mailRequest with method "getAttach"
 * for chosen file numbers or "attachList" for the list. Every method builds its request
 * immediately and returns Observable.fromCallable. The network call therefore happens on
 * subscription and is repeated if the Observable is subscribed again.
 */
package jp.selrerex.android.renew.mail.domain.usecase;

import java.util.List;

import io.reactivex.Observable;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.mail.MailItemResponse;

/**
 * 添付ファイルの一覧の取得と、添付ファイルのサーバー側での変換(ページ画像)
 */
public class GetAttachUseCase extends MailDataUseCase {
    public GetAttachUseCase(SelrerexApplication application) {
        super(application);
    }

    /**
     * Identical to getAttach apart from the added zipPassword parameter.
     */
    public Observable<MailItemResponse> getZipAttach(String actionUrl, String sessionId, int providerNo, String folderId,
                                                     FolderType folderType, MailType mailType, String messageId,
                                                     List<Integer> fileNos, String zipPassword) {
        final NetRequest request = mailRequest("getAttach", sessionId, providerNo, folderId, folderType, mailType,
                messageId, fileNos);
        request.setParameter("zipPassword", zipPassword);
        return Observable.fromCallable(() -> dataAccess().getMail(actionUrl, request));
    }

    public Observable<MailItemResponse> getAttach(String actionUrl, String sessionId, int providerNo, String folderId,
                                                  FolderType folderType, MailType mailType, String messageId,
                                                  List<Integer> fileNos) {
        // A null fileNos leaves the parameter out entirely, while a list such as [0, 2] is sent as
        // "0,2".
        final NetRequest request = mailRequest("getAttach", sessionId, providerNo, folderId, folderType, mailType,
                messageId, fileNos);
        return Observable.fromCallable(() -> dataAccess().getMail(actionUrl, request));
    }

    /** timeZone が空でなければ、サーバーはそのタイムゾーンで日時を返す */
    public Observable<MailItemResponse> getAttachList(String actionUrl, String sessionId, int providerNo,
                                                      String folderId, FolderType folderType, MailType mailType,
                                                      String messageId, String timeZone) {
        // fileNos is passed as null, so no fileNos parameter is sent; only the mail's identifiers
        // and the timeZone go with this request.
        final NetRequest request = mailRequest("attachList", sessionId, providerNo, folderId, folderType, mailType,
                messageId, null);
        request.setParameter("timeZone", timeZone);
        return Observable.fromCallable(() -> dataAccess().getMail(actionUrl, request));
    }
}
