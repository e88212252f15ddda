/*
 * Dagger factory that builds a group search presenter in two steps: first it constructs the
 * presenter with a Fetcher2 and the private chat use case, then it sets the base class's Fetcher
 * through MSTBaseApiPresenter's injector.
 */
package jp.selrerex.msteam.presentation.ui.search;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.network.fetcher.Fetcher;
import jp.selrerex.android.renew.core.network.fetcher.Fetcher2;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter_MembersInjector;
import jp.selrerex.msteam.usecase.GetChatPrivateUseCase;

public final class MSTSearchGroupPresenter_Factory implements Factory<MSTSearchGroupPresenter> {
  private final Provider<Fetcher2> fetcherV2Provider;
  private final Provider<GetChatPrivateUseCase> getChatPrivateUseCaseProvider;
  private final Provider<Fetcher> fetcherProvider;

  public MSTSearchGroupPresenter_Factory(Provider<Fetcher2> fetcherV2Provider,
      Provider<GetChatPrivateUseCase> getChatPrivateUseCaseProvider, Provider<Fetcher> fetcherProvider) {
    this.fetcherV2Provider = fetcherV2Provider;
    this.getChatPrivateUseCaseProvider = getChatPrivateUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  /**
   * Makes a new presenter on every call; nothing is cached here.
   */
  @Override
  public MSTSearchGroupPresenter get() {
    MSTSearchGroupPresenter instance = new MSTSearchGroupPresenter(fetcherV2Provider.get(), getChatPrivateUseCaseProvider.get());
    // The base fetcher is set only after the constructor returns, so the constructor cannot use
    // it.
    MSTBaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  /**
   * Static form of the constructor, taking the same three providers.
   */
  public static MSTSearchGroupPresenter_Factory create(Provider<Fetcher2> fetcherV2Provider,
      Provider<GetChatPrivateUseCase> getChatPrivateUseCaseProvider, Provider<Fetcher> fetcherProvider) {
    return new MSTSearchGroupPresenter_Factory(fetcherV2Provider, getChatPrivateUseCaseProvider, fetcherProvider);
  }
}
