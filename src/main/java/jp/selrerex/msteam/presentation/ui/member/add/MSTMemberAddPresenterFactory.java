/*
 * Builds MSTMemberAddPresenter objects by constructing the presenter and then filling its four
 * dependencies from the providers held here. get() delegates to the static provideInstance, which
 * sets the fetcher through the base presenter's injector. It then sets the avatar use case, member
 * use case and second fetcher through the static setters of MSTMemberAddPresenterMembersInjector.
 * Each get() call creates a new presenter and draws one value from each provider; whether those
 * values are shared between presenters depends on the providers.
 */
package jp.selrerex.msteam.presentation.ui.member.add;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.network.fetcher.Fetcher;
import jp.selrerex.android.renew.core.network.fetcher.Fetcher2;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.MemberUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter_MembersInjector;

public final class MSTMemberAddPresenterFactory implements Factory<MSTMemberAddPresenter> {
  private final Provider<Fetcher> fetcherProvider;

  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  private final Provider<MemberUseCase> memberUseCaseProvider;

  private final Provider<Fetcher2> fetcherV2Provider;

  /**
   * Only stores the providers; none of them is called until get() or provideInstance runs.
   */
  public MSTMemberAddPresenterFactory(Provider<Fetcher> fetcherProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<MemberUseCase> memberUseCaseProvider, Provider<Fetcher2> fetcherV2Provider) {
    this.fetcherProvider = fetcherProvider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
    this.memberUseCaseProvider = memberUseCaseProvider;
    this.fetcherV2Provider = fetcherV2Provider;
  }

  @Override
  public MSTMemberAddPresenter get() {
    return provideInstance(fetcherProvider, getAvatarUseCaseProvider, memberUseCaseProvider, fetcherV2Provider);
  }

  /**
   * Static entry point that only wraps the constructor, so building the factory resolves no
   * dependency.
   */
  public static MSTMemberAddPresenterFactory create(Provider<Fetcher> fetcherProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<MemberUseCase> memberUseCaseProvider, Provider<Fetcher2> fetcherV2Provider) {
    return new MSTMemberAddPresenterFactory(fetcherProvider, getAvatarUseCaseProvider, memberUseCaseProvider, fetcherV2Provider);
  }

  /**
   * The fetcher goes in first through the base presenter's setter, then the three fields of this
   * presenter; injectMembers in MSTMemberAddPresenterMembersInjector uses the same order and
   * setters, so both routes leave the presenter in the same state.
   */
  public static MSTMemberAddPresenter provideInstance(Provider<Fetcher> fetcherProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<MemberUseCase> memberUseCaseProvider, Provider<Fetcher2> fetcherV2Provider) {
    MSTMemberAddPresenter instance = new MSTMemberAddPresenter();
    MSTBaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    MSTMemberAddPresenterMembersInjector.injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
    MSTMemberAddPresenterMembersInjector.injectMemberUseCase(instance, memberUseCaseProvider.get());
    MSTMemberAddPresenterMembersInjector.injectFetcherV2(instance, fetcherV2Provider.get());
    return instance;
  }

  /**
   * Returns a presenter whose four fields are still unset; they stay so until something injects
   * them, for example MSTMemberAddPresenterMembersInjector.injectMembers.
   */
  public static MSTMemberAddPresenter newMSTMemberAddPresenter() {
    return new MSTMemberAddPresenter();
  }
}
