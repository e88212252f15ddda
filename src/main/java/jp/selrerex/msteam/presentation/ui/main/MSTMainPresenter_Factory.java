/*
 * Builds MSTMainPresenter instances for Dagger from eight providers. One supplies the constructor
 * argument, one the fetcher held by the base presenter, and six the presenter's injected fields.
 * Each get() call constructs a new presenter and then injects its members in a fixed order,
 * calling get() once on every provider. create only wraps the providers, and newMSTMainPresenter
 * builds an instance with no member injection at all.
 */
package jp.selrerex.msteam.presentation.ui.main;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.network.fetcher.Fetcher;
import jp.selrerex.android.renew.core.network.fetcher.Fetcher2;
import jp.selrerex.android.renew.core.domain.usecase.service.AvailableFunctionUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter_MembersInjector;
import jp.selrerex.msteam.usecase.BadgeCountUseCase;
import jp.selrerex.msteam.usecase.GetAllUserUseCase;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.GetUserPresenceUseCase;
import jp.selrerex.msteam.usecase.PresenceUpdater;

public final class MSTMainPresenter_Factory implements Factory<MSTMainPresenter> {
  private final Provider<BadgeCountUseCase> badgeCountUseCaseProvider;

  /**
   * Supplies the Fetcher stored through MSTBaseApiPresenter_MembersInjector, which backs the
   * inherited fetch that the badge requests use.
   */
  private final Provider<Fetcher> fetcherProvider;

  private final Provider<GetUserPresenceUseCase> getUserPresenceUseCaseProvider;

  private final Provider<PresenceUpdater> updateUserPresenceUseCaseProvider;

  private final Provider<Fetcher2> fetcherV2Provider;

  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  private final Provider<GetAllUserUseCase> getAllUserUseCaseProvider;

  private final Provider<AvailableFunctionUseCase> availableFunctionUseCaseProvider;

  /**
   * Only stores the providers; no dependency is requested until get() runs.
   */
  public MSTMainPresenter_Factory(
      Provider<BadgeCountUseCase> badgeCountUseCaseProvider,
      Provider<Fetcher> fetcherProvider,
      Provider<GetUserPresenceUseCase> getUserPresenceUseCaseProvider,
      Provider<PresenceUpdater> updateUserPresenceUseCaseProvider,
      Provider<Fetcher2> fetcherV2Provider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<GetAllUserUseCase> getAllUserUseCaseProvider,
      Provider<AvailableFunctionUseCase> availableFunctionUseCaseProvider) {
    this.badgeCountUseCaseProvider = badgeCountUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
    this.getUserPresenceUseCaseProvider = getUserPresenceUseCaseProvider;
    this.updateUserPresenceUseCaseProvider = updateUserPresenceUseCaseProvider;
    this.fetcherV2Provider = fetcherV2Provider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
    this.getAllUserUseCaseProvider = getAllUserUseCaseProvider;
    this.availableFunctionUseCaseProvider = availableFunctionUseCaseProvider;
  }

  @Override
  public MSTMainPresenter get() {
    // Delegates to the static provideInstance so that both entry points share one construction
    // path.
    return provideInstance(
        badgeCountUseCaseProvider,
        fetcherProvider,
        getUserPresenceUseCaseProvider,
        updateUserPresenceUseCaseProvider,
        fetcherV2Provider,
        getAvatarUseCaseProvider,
        getAllUserUseCaseProvider,
        availableFunctionUseCaseProvider);
  }

  /**
   * Static equivalent of the constructor; it resolves none of the providers.
   */
  public static MSTMainPresenter_Factory create(
      Provider<BadgeCountUseCase> badgeCountUseCaseProvider,
      Provider<Fetcher> fetcherProvider,
      Provider<GetUserPresenceUseCase> getUserPresenceUseCaseProvider,
      Provider<PresenceUpdater> updateUserPresenceUseCaseProvider,
      Provider<Fetcher2> fetcherV2Provider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<GetAllUserUseCase> getAllUserUseCaseProvider,
      Provider<AvailableFunctionUseCase> availableFunctionUseCaseProvider) {
    return new MSTMainPresenter_Factory(
        badgeCountUseCaseProvider,
        fetcherProvider,
        getUserPresenceUseCaseProvider,
        updateUserPresenceUseCaseProvider,
        fetcherV2Provider,
        getAvatarUseCaseProvider,
        getAllUserUseCaseProvider,
        availableFunctionUseCaseProvider);
  }

  /** Proxies {@link MSTMainPresenter#MSTMainPresenter(BadgeCountUseCase)}. */
  public static MSTMainPresenter newMSTMainPresenter(BadgeCountUseCase badgeCountUseCase) {
    // Runs the constructor alone, so every injected field and the base fetcher stay null until a
    // MembersInjector is applied.
    return new MSTMainPresenter(badgeCountUseCase);
  }

  public static MSTMainPresenter provideInstance(
      Provider<BadgeCountUseCase> badgeCountUseCaseProvider,
      Provider<Fetcher> fetcherProvider,
      Provider<GetUserPresenceUseCase> getUserPresenceUseCaseProvider,
      Provider<PresenceUpdater> updateUserPresenceUseCaseProvider,
      Provider<Fetcher2> fetcherV2Provider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<GetAllUserUseCase> getAllUserUseCaseProvider,
      Provider<AvailableFunctionUseCase> availableFunctionUseCaseProvider) {
    // The constructor runs first with the BadgeCountUseCase, so the injected fields are still null
    // inside it and are set only afterwards.
    MSTMainPresenter instance = new MSTMainPresenter(badgeCountUseCaseProvider.get());
    // The base class's fetcher is set before the subclass fields, through that class's own
    // injector.
    MSTBaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    MSTMainPresenter_MembersInjector.injectGetUserPresenceUseCase(instance, getUserPresenceUseCaseProvider.get());
    MSTMainPresenter_MembersInjector.injectUpdateUserPresenceUseCase(instance, updateUserPresenceUseCaseProvider.get());
    MSTMainPresenter_MembersInjector.injectFetcherV2(instance, fetcherV2Provider.get());
    MSTMainPresenter_MembersInjector.injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
    MSTMainPresenter_MembersInjector.injectGetAllUserUseCase(instance, getAllUserUseCaseProvider.get());
    // This is the last field set, so the presenter is fully injected when it is returned.
    MSTMainPresenter_MembersInjector.injectAvailableFunctionUseCase(instance, availableFunctionUseCaseProvider.get());
    return instance;
  }
}
