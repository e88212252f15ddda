/*
 * Fills the injectable fields of an existing MSTPeopleModeAllPresenter from providers.
 * injectMembers first sets the base class fetcher through MSTBaseApiPresenter_MembersInjector,
 * then the four fields the presenter declares. The static setters are also called by
 * MSTPeopleModeAllPresenterFactory. They assign package-private fields directly, so this class
 * must stay in the presenter's package.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.network.fetcher.Fetcher;
import jp.selrerex.android.renew.core.network.fetcher.Fetcher2;
import jp.selrerex.msteam.usecase.GetAllUserUseCase;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.GetUserPresenceUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter_MembersInjector;

public final class MSTPeopleModeAllPresenterMembersInjector implements MembersInjector<MSTPeopleModeAllPresenter> {
  private final Provider<Fetcher> fetcherProvider;

  private final Provider<GetAllUserUseCase> getAllUserUseCaseProvider;

  private final Provider<Fetcher2> fetcherV2Provider;

  private final Provider<GetUserPresenceUseCase> getUserPresenceUseCaseProvider;

  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  public MSTPeopleModeAllPresenterMembersInjector(
      Provider<Fetcher> fetcherProvider,
      Provider<GetAllUserUseCase> getAllUserUseCaseProvider,
      Provider<Fetcher2> fetcherV2Provider,
      Provider<GetUserPresenceUseCase> getUserPresenceUseCaseProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.getAllUserUseCaseProvider = getAllUserUseCaseProvider;
    this.fetcherV2Provider = fetcherV2Provider;
    this.getUserPresenceUseCaseProvider = getUserPresenceUseCaseProvider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
  }

  @Override
  public void injectMembers(MSTPeopleModeAllPresenter instance) {
    // Each provider is queried once per injectMembers call, so injecting two presenters may give
    // them different instances unless the provider is scoped.
    MSTBaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    injectGetAllUserUseCase(instance, getAllUserUseCaseProvider.get());
    injectFetcherV2(instance, fetcherV2Provider.get());
    injectGetUserPresenceUseCase(instance, getUserPresenceUseCaseProvider.get());
    injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
  }

  /**
   * Only stores the providers; no instance is resolved until injectMembers runs.
   */
  public static MembersInjector<MSTPeopleModeAllPresenter> create(
      Provider<Fetcher> fetcherProvider,
      Provider<GetAllUserUseCase> getAllUserUseCaseProvider,
      Provider<Fetcher2> fetcherV2Provider,
      Provider<GetUserPresenceUseCase> getUserPresenceUseCaseProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    return new MSTPeopleModeAllPresenterMembersInjector(fetcherProvider, getAllUserUseCaseProvider, fetcherV2Provider, getUserPresenceUseCaseProvider, getAvatarUseCaseProvider);
  }

  /**
   * Each setter assigns its value as is, with no null check, and replaces whatever the constructor
   * stored.
   */
  public static void injectGetAllUserUseCase(MSTPeopleModeAllPresenter instance,
      GetAllUserUseCase getAllUserUseCase) {
    instance.getAllUserUseCase = getAllUserUseCase;
  }

  public static void injectFetcherV2(MSTPeopleModeAllPresenter instance, Fetcher2 fetcherV2) {
    instance.fetcherV2 = fetcherV2;
  }

  public static void injectGetUserPresenceUseCase(MSTPeopleModeAllPresenter instance,
      GetUserPresenceUseCase getUserPresenceUseCase) {
    instance.getUserPresenceUseCase = getUserPresenceUseCase;
  }

  public static void injectGetAvatarUseCase(MSTPeopleModeAllPresenter instance,
      GetAvatarUseCase getAvatarUseCase) {
    instance.getAvatarUseCase = getAvatarUseCase;
  }
}
