/*
 * Sets the Fetcher field of MSTBaseApiPresenter from a Provider. The presenter factory calls the
 * static injectFetcher too, so both ways set the field the same way.
 */
package jp.selrerex.msteam.presentation.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.contract.BaseView;
import jp.selrerex.android.renew.core.network.fetcher.Fetcher;

public final class MSTBaseApiPresenter_MembersInjector<V extends BaseView>
    implements MembersInjector<MSTBaseApiPresenter<V>> {
  private final Provider<Fetcher> fetcherProvider;

  public MSTBaseApiPresenter_MembersInjector(Provider<Fetcher> fetcherProvider) {
    this.fetcherProvider = fetcherProvider;
  }

  public static <V extends BaseView> MembersInjector<MSTBaseApiPresenter<V>> create(
      Provider<Fetcher> fetcherProvider) {
    return new MSTBaseApiPresenter_MembersInjector<V>(fetcherProvider);
  }

  @Override
  public void injectMembers(MSTBaseApiPresenter<V> instance) {
    // Calls get() on the provider each time, so each injected presenter gets whatever that
    // provider gives out.
    injectFetcher(instance, fetcherProvider.get());
  }

  public static void injectFetcher(MSTBaseApiPresenter instance, Fetcher fetcher) {
    // Writes the package-private field directly, with no setter; the raw type lets it take a
    // presenter of any view type.
    instance.fetcher = fetcher;
  }
}
