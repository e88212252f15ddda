/*
 * Base for presenters that call the server. It holds the attached view and runs each RxJava
 * Observable on the io scheduler, delivering the result on the main thread. Results and errors
 * that arrive after detachView are dropped. Errors end in the view's showError under a common
 * title, with a default message when the server gives none. attachView must come before fetch for
 * any result to reach the callback.
 */
package jp.selrerex.android.renew.core.base.mvp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import jp.selrerex.android.R;
import jp.selrerex.android.renew.core.base.util.ResourceUtil;
import jp.selrerex.android.renew.core.network.fetcher.RequestCallback;
import jp.selrerex.common.data.NetResponse;

/**
 * サーバーに要求する Presenter の基底: 要求は別スレッドで行い、結果はメインスレッドで RequestCallback に渡す。
 * 画面を外した後に終わった要求の結果は渡さない
 */
public abstract class BaseApiPresenter<V extends BaseView> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public V getView() {
        return view;
    }

    /** onRequestStart は呼び出したスレッドで、結果は onRequestSuccess/onRequestError でメインスレッドに渡す */
    protected <T> void fetch(Observable<T> request, RequestCallback<T> callback) {
        // onRequestStart runs at once on the calling thread, before subscribing, whether or not a
        // view is attached.
        callback.onRequestStart();
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Attachment is checked when the result arrives, not when the request starts.
                    // A detach in between drops the result silently. The subscription is not kept,
                    // so the request itself runs to its end.
                    if (isViewAttached()) {
                        callback.onRequestSuccess(response);
                    }
                }, error -> {
                    if (isViewAttached()) {
                        callback.onRequestError(error);
                    }
                });
    }

    protected boolean isSuccess(NetResponse response) {
        // A null response counts as failure.
        return response != null && response.getCode() == NetResponse.CODE_SUCCESS;
    }

    /** サーバーのエラー(結果コードが 0 以外)を、サーバーのメッセージで表示する */
    protected void handleError(NetResponse response) {
        showError(response == null ? null : response.getText());
    }

    /** 通信できなかった等の失敗を表示する */
    protected void handleError(Throwable throwable) {
        showError(throwable.getMessage());
    }

    /**
     * A null or empty message is replaced by the default network alert text, and the screen is
     * never closed from here.
     */
    private void showError(String message) {
        if (isViewAttached()) {
            view.showError(ResourceUtil.getString(R.string.Alert_NetAlertTitle),
                    message == null || message.isEmpty() ? ResourceUtil.getString(R.string.Alert_NetAlertDefault) : message,
                    false);
        }
    }
}
