/*
 * Builds ListContactPresenter instances for Dagger: the factory holds the AddressClient provider
 * given to create or to the constructor, and each get() asks that provider for a client and passes
 * it to newInstance.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.common.data.address.AddressClient;

/**
 * Dagger factory for ListContactPresenter (constructor injection only).
 */
public final class ListContactPresenter_Factory implements Factory<ListContactPresenter> {
  private final Provider<AddressClient> addressClientProvider;

  public ListContactPresenter_Factory(Provider<AddressClient> addressClientProvider) {
    this.addressClientProvider = addressClientProvider;
  }

  /**
   * Each call builds a new presenter.
   */
  @Override
  public ListContactPresenter get() {
    // The provider is asked again on every call, so whether two presenters share one AddressClient
    // depends on how that provider is bound.
    return newInstance(addressClientProvider.get());
  }

  public static ListContactPresenter_Factory create(Provider<AddressClient> addressClientProvider) {
    return new ListContactPresenter_Factory(addressClientProvider);
  }

  public static ListContactPresenter newInstance(AddressClient addressClient) {
    return new ListContactPresenter(addressClient);
  }
}
