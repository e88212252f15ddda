package jp.selrerex.android.di;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.msteam.di.MSTComponent;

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

    // --- business chat (msteam): its graph, built on first use ---
    private MSTComponent mstComponent;

    public synchronized MSTComponent getMSTComponent() {
        if (mstComponent == null) {
            mstComponent = new MSTComponent(application);
        }
        return mstComponent;
    }
    // --- end business chat ---
}
