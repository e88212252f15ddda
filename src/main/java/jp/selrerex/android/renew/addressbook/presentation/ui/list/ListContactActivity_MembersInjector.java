/*
 * Fills ListContactActivity's mListContactPresenter from a Provider. injectMembers asks the
 * provider for a presenter each time it runs, and the static helper does the plain field
 * assignment. Because that assignment happens from another class, the field must be visible within
 * the package.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills ListContactActivity's @Inject field: its presenter.
 */
public final class ListContactActivity_MembersInjector implements MembersInjector<ListContactActivity> {
  private final Provider<ListContactPresenter> mListContactPresenterProvider;

  public ListContactActivity_MembersInjector(Provider<ListContactPresenter> mListContactPresenterProvider) {
    this.mListContactPresenterProvider = mListContactPresenterProvider;
  }

  public static MembersInjector<ListContactActivity> create(Provider<ListContactPresenter> mListContactPresenterProvider) {
    return new ListContactActivity_MembersInjector(mListContactPresenterProvider);
  }

  @Override
  public void injectMembers(ListContactActivity instance) {
    // Provider.get() is called once per injection, so every injected activity asks the provider
    // again.
    injectMListContactPresenter(instance, mListContactPresenterProvider.get());
  }

  public static void injectMListContactPresenter(ListContactActivity instance, ListContactPresenter mListContactPresenter) {
    instance.mListContactPresenter = mListContactPresenter;
  }
}
