package jp.selrerex.android.di;

import jp.selrerex.android.renew.addressbook.presentation.ui.BaseContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity_MembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactPresenter_Factory;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.address.AddressClient;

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

    // ---- Address book ----
    public AddressClient addressClient() {
        return (AddressClient) application.getDataAccessController().getInstance(AddressClient.class);
    }

    /** Members injection of the address book screens (BaseContactActivity calls it in onCreate). */
    public void inject(BaseContactActivity<?, ?> screen) {
        if (screen instanceof ListContactActivity) {
            ListContactActivity_MembersInjector.create(ListContactPresenter_Factory.create(this::addressClient))
                    .injectMembers((ListContactActivity) screen);
        }
    }
}
