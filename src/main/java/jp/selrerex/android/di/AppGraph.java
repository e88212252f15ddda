/*
 * A hand-built object graph, one per application, that hands out the business chat component, a
 * mail detail presenter, and the address book's client and injection. The chat component is
 * created once, lazily, under this object's lock. The presenter is built anew on every call. The
 * AddressClient comes from the application's DataAccessController, so all callers share its single
 * cached instance.
 */
package jp.selrerex.android.di;

import jp.selrerex.android.renew.mail.domain.usecase.DownloadAttachUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.FileConvertUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.FileEditUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.FileUploadServicesUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.GetAttachUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.GetZipAttachFileListUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.MenuTreeUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.OpenAttachFileUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.ServiceActionUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.UploadAttachFileUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.ViewAttachUseCase;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.di.MailItemDetailFragmentPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.di.MailItemDetailFragmentPresenter_Factory;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.msteam.di.MSTComponent;
import jp.selrerex.android.renew.addressbook.presentation.ui.BaseContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity_MembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactPresenter_Factory;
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

    // --- business chat (msteam): its graph, built on first use ---
    private MSTComponent mstComponent;

    /**
     * Synchronized so that two threads asking at the same moment still end up with one
     * MSTComponent.
     */
    public synchronized MSTComponent getMSTComponent() {
        if (mstComponent == null) {
            mstComponent = new MSTComponent();
        }
        return mstComponent;
    }
    // --- end business chat ---
    /* ---- mail detail: the presenter and its use cases (each new per presenter) ---- */
    public MailItemDetailFragmentPresenter getMailItemDetailFragmentPresenter() {
        // Each use case is wrapped in a lambda, so it is built only when the factory calls that
        // lambda. OpenAttachFileUseCase is the one built through its no-argument constructor.
        // Calling get() runs the factory at once, so each call returns a new presenter.
        return MailItemDetailFragmentPresenter_Factory.create(
                () -> new GetAttachUseCase(application),
                () -> new GetZipAttachFileListUseCase(application),
                () -> new DownloadAttachUseCase(application),
                () -> new ViewAttachUseCase(application),
                () -> new FileConvertUseCase(application),
                () -> new FileUploadServicesUseCase(application),
                () -> new FileEditUseCase(application),
                OpenAttachFileUseCase::new,
                () -> new MenuTreeUseCase(application),
                () -> new UploadAttachFileUseCase(application),
                () -> new ServiceActionUseCase(application)).get();
    }
    /* ---- end of mail detail ---- */
    // ---- Address book ----
    public AddressClient addressClient() {
        // The cast is needed because getInstance returns Object. The controller creates the client
        // with the shared HttpTransport on its first call and reuses it after that.
        return (AddressClient) application.getDataAccessController().getInstance(AddressClient.class);
    }

    /** Members injection of the address book screens (BaseContactActivity calls it in onCreate). */
    public void inject(BaseContactActivity<?, ?> screen) {
        // Only ListContactActivity gets members here; any other BaseContactActivity subclass
        // passes through with nothing injected.
        if (screen instanceof ListContactActivity) {
            // this::addressClient is passed as a provider, so the client lookup waits until the
            // factory calls it.
            ListContactActivity_MembersInjector.create(ListContactPresenter_Factory.create(this::addressClient))
                    .injectMembers((ListContactActivity) screen);
        }
    }
}
