/*
 * Asks the server, with method "services", for the external services that match an edit method.
 * Only the session id and editMethod are sent, and the request goes out when the returned
 * Observable is subscribed.
 */
package jp.selrerex.android.renew.mail.domain.usecase;

import io.reactivex.Observable;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.edit.UploadFileServicesResponse;

/**
 * 編集の方法(editMethod)を受け付ける外部サービスの一覧
 */
public class FileUploadServicesUseCase extends MailDataUseCase {
    public FileUploadServicesUseCase(SelrerexApplication application) {
        super(application);
    }

    public Observable<UploadFileServicesResponse> getUploadServices(String sessionId, String editMethod) {
        final NetRequest request = new NetRequest(sessionId);
        request.setParameter("method", "services");
        request.setParameter("editMethod", editMethod);
        return Observable.fromCallable(() -> dataAccess().getUploadFileServices(request));
    }
}
