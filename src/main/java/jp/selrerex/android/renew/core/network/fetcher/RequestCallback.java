/*
 * Callback base with three empty hooks, so subclasses override only the events they need. Fetcher
 * calls the hooks in the order start, then success or error.
 */
package jp.selrerex.android.renew.core.network.fetcher;

/**
 * 非同期要求の開始・成功・失敗の通知(必要なものだけ上書きする)
 */
public abstract class RequestCallback<T> {
    public void onRequestStart() {
    }

    public void onRequestSuccess(T response) {
    }

    public void onRequestError(Throwable throwable) {
    }
}
