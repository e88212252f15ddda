/*
 * Builds a fully injected MSTPeopleModeAllPresenter for dependency injection. get() forwards its
 * providers to provideInstance. provideInstance constructs with the two use cases and then sets
 * each injectable field, including the base class fetcher. Every Provider.get() call is separate,
 * so the two use cases are requested twice: once for the constructor and once for field injection.
 * If those providers are unscoped, the fields end up holding the second instances.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.network.fetcher.Fetcher;
import jp.selrerex.android.renew.core.network.fetcher.Fetcher2;
import jp.selrerex.msteam.usecase.GetAllUserUseCase;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.GetUserPresenceUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter_MembersInjector;

public final class MSTPeopleModeAllPresenterFactory implements Factory<MSTPeopleModeAllPresenter> {
  private final Provider<GetAllUserUseCase> getAllUserUseCaseProvider;

  private final Provider<GetUserPresenceUseCase> getUserPresenceUseCaseProvider;

  private final Provider<Fetcher> fetcherProvider;

  private final Provider<Fetcher2> fetcherV2Provider;

  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  public MSTPeopleModeAllPresenterFactory(
      Provider<GetAllUserUseCase> getAllUserUseCaseProvider,
      Provider<GetUserPresenceUseCase> getUserPresenceUseCaseProvider,
      Provider<Fetcher> fetcherProvider,
      Provider<Fetcher2> fetcherV2Provider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    this.getAllUserUseCaseProvider = getAllUserUseCaseProvider;
    this.getUserPresenceUseCaseProvider = getUserPresenceUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
    this.fetcherV2Provider = fetcherV2Provider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
  }

  @Override
  public MSTPeopleModeAllPresenter get() {
    // Each call builds a new presenter; the factory keeps no instance.
    return provideInstance(getAllUserUseCaseProvider, getUserPresenceUseCaseProvider, fetcherProvider, fetcherV2Provider, getAvatarUseCaseProvider);
  }

  public static MSTPeopleModeAllPresenter provideInstance(
      Provider<GetAllUserUseCase> getAllUserUseCaseProvider,
      Provider<GetUserPresenceUseCase> getUserPresenceUseCaseProvider,
      Provider<Fetcher> fetcherProvider,
      Provider<Fetcher2> fetcherV2Provider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    // The constructor runs first, and the field setters then overwrite or fill in the fields, so
    // field values win over constructor values.
    MSTPeopleModeAllPresenter instance = 
            new MSTPeopleModeAllPresenter(getAllUserUseCaseProvider.get(), getUserPresenceUseCaseProvider.get());
    // The base class fetcher is set through the base class's own injector, because this presenter
    // does not declare that field.
    MSTBaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    MSTPeopleModeAllPresenterMembersInjector.injectGetAllUserUseCase(instance, getAllUserUseCaseProvider.get());
    MSTPeopleModeAllPresenterMembersInjector.injectFetcherV2(instance, fetcherV2Provider.get());
    MSTPeopleModeAllPresenterMembersInjector.injectGetUserPresenceUseCase(instance, getUserPresenceUseCaseProvider.get());
    MSTPeopleModeAllPresenterMembersInjector.injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
    return instance;
  }

  /**
   * Only stores the five providers; nothing is resolved until get() is called.
   */
  public static MSTPeopleModeAllPresenterFactory create(
      Provider<GetAllUserUseCase> getAllUserUseCaseProvider,
      Provider<GetUserPresenceUseCase> getUserPresenceUseCaseProvider,
      Provider<Fetcher> fetcherProvider,
      Provider<Fetcher2> fetcherV2Provider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    return new MSTPeopleModeAllPresenterFactory(getAllUserUseCaseProvider, getUserPresenceUseCaseProvider, fetcherProvider, fetcherV2Provider, getAvatarUseCaseProvider);
  }

  /**
   * Constructs without field injection, so fetcher, fetcherV2 and getAvatarUseCase stay null until
   * injected.
   */
  public static MSTPeopleModeAllPresenter newMSTPeopleModeAllPresenter(
      GetAllUserUseCase getAllUserUseCase,
      GetUserPresenceUseCase getUserPresenceUseCase) {
    return new MSTPeopleModeAllPresenter(getAllUserUseCase, getUserPresenceUseCase);
  }
}
