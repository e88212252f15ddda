/*
 * Asks the mail data access for a service action for one mail, sending the provider number, mail
 * id and user id, with no method parameter and no action URL. The request runs when the Observable
 * is subscribed.
 */
package jp.selrerex.android.renew.mail.domain.usecase;

import io.reactivex.Observable;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.action.ServiceActionResponse;

/**
 * メールに対するサービスの操作(メールを送ったサービスで開くURL)
 */
public class ServiceActionUseCase extends MailDataUseCase {
    public ServiceActionUseCase(SelrerexApplication application) {
        super(application);
    }

    /** mailId: メッセージID、uid: ログインユーザーのID */
    public Observable<ServiceActionResponse> getServiceAction(String sessionId, int providerNo, String mailId, String uid) {
        final NetRequest request = new NetRequest(sessionId);
        request.setParameter("providerNo", String.valueOf(providerNo));
        request.setParameter("mailId", mailId);
        request.setParameter("uid", uid);
        return Observable.fromCallable(() -> dataAccess().getServiceAction(request));
    }
}
