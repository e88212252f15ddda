/*
 * Builds MSTCreateChatPresenter in two steps. The constructor gets a CreateChatUseCase, and then
 * the Fetcher field that comes from MSTBaseApiPresenter is set through that base class's injector.
 */
package jp.selrerex.msteam.presentation.ui.createchat;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.network.fetcher.Fetcher;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter_MembersInjector;
import jp.selrerex.msteam.usecase.CreateChatUseCase;

public final class MSTCreateChatPresenter_Factory implements Factory<MSTCreateChatPresenter> {
  private final Provider<CreateChatUseCase> createChatUseCaseProvider;

  private final Provider<Fetcher> fetcherProvider;

  public MSTCreateChatPresenter_Factory(Provider<CreateChatUseCase> createChatUseCaseProvider,
      Provider<Fetcher> fetcherProvider) {
    this.createChatUseCaseProvider = createChatUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public MSTCreateChatPresenter get() {
    return provideInstance(createChatUseCaseProvider, fetcherProvider);
  }

  public static MSTCreateChatPresenter provideInstance(Provider<CreateChatUseCase> createChatUseCaseProvider,
      Provider<Fetcher> fetcherProvider) {
    // The fetcher is set only after construction, so the presenter's constructor must not use it;
    // each get() calls both providers again.
    MSTCreateChatPresenter instance = new MSTCreateChatPresenter(createChatUseCaseProvider.get());
    MSTBaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  /**
   * create only stores the providers; nothing is built until get().
   */
  public static MSTCreateChatPresenter_Factory create(Provider<CreateChatUseCase> createChatUseCaseProvider,
      Provider<Fetcher> fetcherProvider) {
    return new MSTCreateChatPresenter_Factory(createChatUseCaseProvider, fetcherProvider);
  }
}
