package jp.selrerex.android.renew.core.base.mvp;

/**
 * Presenter が結果を渡す画面の基底: エラーの表示
 */
public interface BaseView {
    /** closeScreen: 閉じたら画面も閉じる */
    void showError(String title, String message, boolean closeScreen);
}
