/*
 * Keeps the running SelrerexApplication in a static field for code without a Context. getInstance
 * returns null until setInstance is called.
 */
package jp.selrerex.android.renew.core;

import jp.selrerex.android.ui.SelrerexApplication;

/**
 * 画面以外(Presenter等)から実行中のアプリケーションを参照する
 */
public class SelrerexRenewApplicationCore {
    private static SelrerexApplication instance;

    public static SelrerexApplication getInstance() {
        return instance;
    }

    public static void setInstance(SelrerexApplication application) {
        instance = application;
    }
}
