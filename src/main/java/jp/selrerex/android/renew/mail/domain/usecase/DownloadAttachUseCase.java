/*
 * Downloads mail attachments through the mail data access, either as files (getAttachment, server
 * method "download") or as mail items (getMail, server method "downloadMail"). Each of the four
 * methods builds its request with mailRequest at call time. Each returns an
 * Observable.fromCallable that performs the request only when subscribed, once per subscription,
 * emitting a single response or an error. The zip variants add a zipPassword parameter, and the
 * other two send whether the displayed mail is itself an attached item.
 */
package jp.selrerex.android.renew.mail.domain.usecase;

import java.util.List;

import io.reactivex.Observable;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.mail.AttachmentResponse;
import jp.selrerex.common.data.mail.MailItemResponse;

/**
 * 添付ファイルのダウンロード。添付されたメール(.eml/.msg)はサーバーが読んだメールとして受け取る
 */
public class DownloadAttachUseCase extends MailDataUseCase {
    public DownloadAttachUseCase(SelrerexApplication application) {
        super(application);
    }

    /**
     * Builds the same request as downloadAttach, except that it carries zipPassword and no
     * attachedItem flag. A fileNos list of [1, 3] is sent as "1,3".
     */
    public Observable<AttachmentResponse> downloadZipAttach(String actionUrl, String sessionId, int providerNo,
                                                            String folderId, FolderType folderType, MailType mailType,
                                                            String messageId, List<Integer> fileNos, String zipPassword) {
        final NetRequest request = mailRequest("download", sessionId, providerNo, folderId, folderType, mailType,
                messageId, fileNos);
        request.setParameter("zipPassword", zipPassword);
        // dataAccess() is called inside the callable, so the data access in use at subscription
        // time is used, not the one at call time.
        return Observable.fromCallable(() -> dataAccess().getAttachment(actionUrl, request));
    }

    public Observable<MailItemResponse> downloadZipMail(String actionUrl, String sessionId, int providerNo,
                                                        String folderId, FolderType folderType, MailType mailType,
                                                        String messageId, List<Integer> fileNos, String zipPassword) {
        // Uses the same server method as downloadMail, with zipPassword in place of attachedItem.
        final NetRequest request = mailRequest("downloadMail", sessionId, providerNo, folderId, folderType, mailType,
                messageId, fileNos);
        request.setParameter("zipPassword", zipPassword);
        return Observable.fromCallable(() -> dataAccess().getMail(actionUrl, request));
    }

    /** isAttachedItem: 表示中のメール自体が添付されたメールかどうか */
    public Observable<AttachmentResponse> downloadAttach(String actionUrl, String sessionId, int providerNo,
                                                         String folderId, FolderType folderType, MailType mailType,
                                                         String messageId, List<Integer> fileNos, boolean isAttachedItem) {
        final NetRequest request = mailRequest("download", sessionId, providerNo, folderId, folderType, mailType,
                messageId, fileNos);
        // The flag is sent as the string "true" or "false".
        request.setParameter("attachedItem", String.valueOf(isAttachedItem));
        return Observable.fromCallable(() -> dataAccess().getAttachment(actionUrl, request));
    }

    public Observable<MailItemResponse> downloadMail(String actionUrl, String sessionId, int providerNo,
                                                     String folderId, FolderType folderType, MailType mailType,
                                                     String messageId, List<Integer> fileNos, boolean isAttachedItem) {
        final NetRequest request = mailRequest("downloadMail", sessionId, providerNo, folderId, folderType, mailType,
                messageId, fileNos);
        request.setParameter("attachedItem", String.valueOf(isAttachedItem));
        // An exception thrown by getMail reaches the subscriber through onError rather than being
        // thrown at call time.
        return Observable.fromCallable(() -> dataAccess().getMail(actionUrl, request));
    }
}
