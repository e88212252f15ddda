/*
 * Runs an RxJava Observable on the IO scheduler and delivers each result or error to a
 * RequestCallback on the Android main thread. Every subscription is kept in one
 * CompositeDisposable so they can all be cancelled together. Errors pass through toRequestError
 * first, which turns Retrofit HTTP 4xx failures into the app's own exceptions and leaves
 * everything else untouched.
 */
package jp.selrerex.android.renew.core.network.fetcher;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import jp.selrerex.android.data.exception.TooManyRequestException;
import jp.selrerex.common.exception.AuthException;
import jp.selrerex.common.exception.DataException;
import jp.selrerex.common.exception.SessionException;
import retrofit2.HttpException;

/**
 * 要求を別スレッドで実行し、結果をメインスレッドでコールバックに渡す。
 * サーバーが拒否した要求(HTTP 401/403/429/400系)はアプリの例外に置き換えて渡す
 */
public class Fetcher {
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * onRequestStart runs on the calling thread before subscribing. onRequestSuccess is called
     * once per emitted item, and completion is not reported to the callback.
     */
    public <T> void fetch(Observable<T> observable, final RequestCallback<T> callback) {
        callback.onRequestStart();
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onRequestSuccess, throwable -> callback.onRequestError(toRequestError(throwable))));
    }

    /** 実行中の要求を取り消す(以後も fetch できる) */
    public void cancelAllRequest() {
        disposables.clear();
    }

    /** 実行中の要求を取り消し、以後の要求も受け付けない */
    public void dispose() {
        // After dispose, any subscription that fetch later adds is disposed at once by the
        // CompositeDisposable.
        disposables.dispose();
    }

    /**
     * Order matters: 401, 403 and 429 are tested before the general 4xx range, or they would
     * become DataException. For example, 404 gives DataException, while 500 and any non-HTTP error
     * are returned unchanged.
     */
    static Throwable toRequestError(Throwable throwable) {
        if (!(throwable instanceof HttpException)) {
            return throwable;
        }
        int code = ((HttpException) throwable).code();
        String message = throwable.getMessage();
        if (code == 401) {
            return new SessionException(message, throwable);
        } else if (code == 403) {
            return new AuthException(message, throwable);
        } else if (code == 429) {
            return new TooManyRequestException(message, throwable);
        } else if (code >= 400 && code < 500) {
            return new DataException(message, throwable);
        }
        return throwable;
    }
}
