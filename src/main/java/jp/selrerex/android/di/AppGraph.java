package jp.selrerex.android.di;

import jp.selrerex.android.ui.SelrerexApplication;

/**
 * The app's object graph, written by hand where Dagger would generate the component: it calls
 * the hand-written factories and modules and hands each screen its presenter.
 */
public class AppGraph {
    private final SelrerexApplication application;

    public AppGraph(SelrerexApplication application) {
        this.application = application;
    }

    public SelrerexApplication getApplication() {
        return application;
    }
}
