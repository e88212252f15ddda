/*
 * Creates MSTMemberSearchPresenter objects. get() calls the static provideInstance, which
 * constructs a presenter and sets its fetcher through the base presenter's injector. It then sets
 * the avatar use case through MSTMemberSearchPresenterMembersInjector's static setter. Each get()
 * yields a new presenter and draws one value from each provider.
 */
package jp.selrerex.msteam.presentation.ui.member.search;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.network.fetcher.Fetcher;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter_MembersInjector;

public final class MSTMemberSearchPresenterFactory implements Factory<MSTMemberSearchPresenter> {
  private final Provider<Fetcher> fetcherProvider;

  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  public MSTMemberSearchPresenterFactory(Provider<Fetcher> fetcherProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
  }

  @Override
  public MSTMemberSearchPresenter get() {
    return provideInstance(fetcherProvider, getAvatarUseCaseProvider);
  }

  public static MSTMemberSearchPresenterFactory create(Provider<Fetcher> fetcherProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    return new MSTMemberSearchPresenterFactory(fetcherProvider, getAvatarUseCaseProvider);
  }

  /**
   * Uses the same setters and order as MSTMemberSearchPresenterMembersInjector.injectMembers, so
   * both routes produce the same field state.
   */
  public static MSTMemberSearchPresenter provideInstance(Provider<Fetcher> fetcherProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    MSTMemberSearchPresenter instance = new MSTMemberSearchPresenter();
    MSTBaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    MSTMemberSearchPresenterMembersInjector.injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
    return instance;
  }

  /**
   * Returns a presenter with neither the fetcher nor the avatar use case set.
   */
  public static MSTMemberSearchPresenter newMSTMemberSearchPresenter() {
    return new MSTMemberSearchPresenter();
  }
}
