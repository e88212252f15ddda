/*
 * Presenter base for the chat screens: it holds the attached view and sends requests through the
 * injected Fetcher. The view field is null while no view is attached.
 */
package jp.selrerex.msteam.presentation.base;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.android.renew.core.base.mvp.contract.BasePresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.BaseView;
import jp.selrerex.android.renew.core.network.fetcher.Fetcher;
import jp.selrerex.android.renew.core.network.fetcher.RequestCallback;

/**
 * チャットサーバーに要求する Presenter の基底: 画面の付け外しと、基底の {@link Fetcher} での要求
 */
public class MSTBaseApiPresenter<V extends BaseView> implements BasePresenter<V> {
    /**
     * Set by member injection before use; fetch and both cancel methods throw NullPointerException
     * without it.
     */
    @Inject
    Fetcher fetcher;
    private V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public boolean isViewAttached() {
        return view != null;
    }

    @Override
    public V getView() {
        return view;
    }

    /**
     * Passes the Observable and the callback to the fetcher; this class adds nothing to the
     * request.
     */
    protected <T> void fetch(Observable<T> observable, RequestCallback<T> callback) {
        fetcher.fetch(observable, callback);
    }

    /** 基底の fetcher で実行中の要求を取り消す(以後も要求できる) */
    public void cancelAllRequest() {
        fetcher.cancelAllRequest();
    }

    /** 基底の fetcher で実行中の要求を取り消す */
    @Override
    public void onPresenterDestroy() {
        // Disposes the fetcher, ending its work when the presenter is destroyed.
        fetcher.dispose();
    }
}
