/*
 * Contract for presenters that hold a view of type V between attachView and detachView.
 */
package jp.selrerex.android.renew.core.base.mvp.contract;

/**
 * 画面(V)を付け外しできる Presenter
 */
public interface BasePresenter<V extends BaseView> {
    void attachView(V view);

    void detachView();

    boolean isViewAttached();

    V getView();

    /** 画面が破棄される時に呼ばれる */
    void onPresenterDestroy();
}
