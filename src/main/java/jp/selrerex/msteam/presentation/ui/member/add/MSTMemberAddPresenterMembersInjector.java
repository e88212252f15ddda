/*
 * Fills the dependency fields of an MSTMemberAddPresenter that already exists. injectMembers draws
 * one value from each of the four providers and writes them: the fetcher through the base
 * presenter's injector, then the avatar use case, member use case and second fetcher through this
 * class's static setters. MSTMemberAddPresenterFactory.provideInstance calls the same static
 * setters, so a presenter gets identical fields whether it is built by the factory or injected
 * here. The setters write the presenter's fields directly, so those fields cannot be private to
 * the presenter.
 */
package jp.selrerex.msteam.presentation.ui.member.add;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.network.fetcher.Fetcher;
import jp.selrerex.android.renew.core.network.fetcher.Fetcher2;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.MemberUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter_MembersInjector;

public final class MSTMemberAddPresenterMembersInjector implements MembersInjector<MSTMemberAddPresenter> {
  private final Provider<Fetcher> fetcherProvider;

  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  private final Provider<MemberUseCase> memberUseCaseProvider;

  private final Provider<Fetcher2> fetcherV2Provider;

  /**
   * Providers are kept, not called, so each injectMembers call can draw fresh values from them.
   */
  public MSTMemberAddPresenterMembersInjector(Provider<Fetcher> fetcherProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<MemberUseCase> memberUseCaseProvider, Provider<Fetcher2> fetcherV2Provider) {
    this.fetcherProvider = fetcherProvider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
    this.memberUseCaseProvider = memberUseCaseProvider;
    this.fetcherV2Provider = fetcherV2Provider;
  }

  public static MembersInjector<MSTMemberAddPresenter> create(Provider<Fetcher> fetcherProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<MemberUseCase> memberUseCaseProvider, Provider<Fetcher2> fetcherV2Provider) {
    return new MSTMemberAddPresenterMembersInjector(fetcherProvider, getAvatarUseCaseProvider, memberUseCaseProvider, fetcherV2Provider);
  }

  @Override
  public void injectMembers(MSTMemberAddPresenter instance) {
    MSTBaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
    injectMemberUseCase(instance, memberUseCaseProvider.get());
    injectFetcherV2(instance, fetcherV2Provider.get());
  }

  /**
   * A plain field assignment with no check, so a null argument leaves the field null.
   */
  public static void injectGetAvatarUseCase(MSTMemberAddPresenter instance,
      GetAvatarUseCase getAvatarUseCase) {
    instance.getAvatarUseCase = getAvatarUseCase;
  }

  public static void injectMemberUseCase(MSTMemberAddPresenter instance,
      MemberUseCase memberUseCase) {
    instance.memberUseCase = memberUseCase;
  }

  public static void injectFetcherV2(MSTMemberAddPresenter instance, Fetcher2 fetcherV2) {
    instance.fetcherV2 = fetcherV2;
  }
}
