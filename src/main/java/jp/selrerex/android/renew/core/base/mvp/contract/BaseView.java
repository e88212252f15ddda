package jp.selrerex.android.renew.core.base.mvp.contract;

/**
 * Presenter が操作する画面
 */
public interface BaseView {
}
