/*
 * Fills the injected members of a presenter that already exists. injectMembers draws one value
 * from each of seven providers. It assigns the base presenter's fetcher first and then sets the
 * six package-private presenter fields directly. The static inject methods each set a single
 * field, and MSTMainPresenter_Factory calls them after construction, so both paths write the same
 * fields in the same order.
 */
package jp.selrerex.msteam.presentation.ui.main;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.network.fetcher.Fetcher;
import jp.selrerex.android.renew.core.network.fetcher.Fetcher2;
import jp.selrerex.android.renew.core.domain.usecase.service.AvailableFunctionUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter_MembersInjector;
import jp.selrerex.msteam.usecase.GetAllUserUseCase;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.GetUserPresenceUseCase;
import jp.selrerex.msteam.usecase.PresenceUpdater;

public final class MSTMainPresenter_MembersInjector implements MembersInjector<MSTMainPresenter> {
  /**
   * There is no BadgeCountUseCase provider because that dependency is a constructor argument,
   * which an injector for an existing instance cannot supply.
   */
  private final Provider<Fetcher> fetcherProvider;

  private final Provider<GetUserPresenceUseCase> getUserPresenceUseCaseProvider;

  private final Provider<PresenceUpdater> updateUserPresenceUseCaseProvider;

  private final Provider<Fetcher2> fetcherV2Provider;

  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  private final Provider<GetAllUserUseCase> getAllUserUseCaseProvider;

  private final Provider<AvailableFunctionUseCase> availableFunctionUseCaseProvider;

  /**
   * Only stores the providers; values are drawn each time injectMembers runs.
   */
  public MSTMainPresenter_MembersInjector(
      Provider<Fetcher> fetcherProvider,
      Provider<GetUserPresenceUseCase> getUserPresenceUseCaseProvider,
      Provider<PresenceUpdater> updateUserPresenceUseCaseProvider,
      Provider<Fetcher2> fetcherV2Provider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<GetAllUserUseCase> getAllUserUseCaseProvider,
      Provider<AvailableFunctionUseCase> availableFunctionUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.getUserPresenceUseCaseProvider = getUserPresenceUseCaseProvider;
    this.updateUserPresenceUseCaseProvider = updateUserPresenceUseCaseProvider;
    this.fetcherV2Provider = fetcherV2Provider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
    this.getAllUserUseCaseProvider = getAllUserUseCaseProvider;
    this.availableFunctionUseCaseProvider = availableFunctionUseCaseProvider;
  }

  @Override
  public void injectMembers(MSTMainPresenter instance) {
    // The fetcher lives in the base presenter, so it is set through that class's injector rather
    // than assigned here.
    MSTBaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    // Direct assignment works because the field is package-private and this class shares the
    // presenter's package.
    instance.getUserPresenceUseCase = getUserPresenceUseCaseProvider.get();
    instance.updateUserPresenceUseCase = updateUserPresenceUseCaseProvider.get();
    instance.fetcherV2 = fetcherV2Provider.get();
    instance.getAvatarUseCase = getAvatarUseCaseProvider.get();
    instance.getAllUserUseCase = getAllUserUseCaseProvider.get();
    instance.availableFunctionUseCase = availableFunctionUseCaseProvider.get();
  }

  /**
   * Wraps the providers without resolving any of them.
   */
  public static MembersInjector<MSTMainPresenter> create(
      Provider<Fetcher> fetcherProvider,
      Provider<GetUserPresenceUseCase> getUserPresenceUseCaseProvider,
      Provider<PresenceUpdater> updateUserPresenceUseCaseProvider,
      Provider<Fetcher2> fetcherV2Provider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<GetAllUserUseCase> getAllUserUseCaseProvider,
      Provider<AvailableFunctionUseCase> availableFunctionUseCaseProvider) {
    return new MSTMainPresenter_MembersInjector(
        fetcherProvider,
        getUserPresenceUseCaseProvider,
        updateUserPresenceUseCaseProvider,
        fetcherV2Provider,
        getAvatarUseCaseProvider,
        getAllUserUseCaseProvider,
        availableFunctionUseCaseProvider);
  }

  /**
   * Single-field setter used by MSTMainPresenter_Factory.provideInstance; it overwrites any
   * earlier value.
   */
  public static void injectGetUserPresenceUseCase(
      MSTMainPresenter instance, GetUserPresenceUseCase getUserPresenceUseCase) {
    instance.getUserPresenceUseCase = getUserPresenceUseCase;
  }

  public static void injectUpdateUserPresenceUseCase(
      MSTMainPresenter instance, PresenceUpdater updateUserPresenceUseCase) {
    instance.updateUserPresenceUseCase = updateUserPresenceUseCase;
  }

  public static void injectFetcherV2(MSTMainPresenter instance, Fetcher2 fetcherV2) {
    instance.fetcherV2 = fetcherV2;
  }

  public static void injectGetAvatarUseCase(
      MSTMainPresenter instance, GetAvatarUseCase getAvatarUseCase) {
    instance.getAvatarUseCase = getAvatarUseCase;
  }

  public static void injectGetAllUserUseCase(
      MSTMainPresenter instance, GetAllUserUseCase getAllUserUseCase) {
    instance.getAllUserUseCase = getAllUserUseCase;
  }

  /**
   * This is the last setter the factory calls, after the other five field setters.
   */
  public static void injectAvailableFunctionUseCase(
      MSTMainPresenter instance, AvailableFunctionUseCase availableFunctionUseCase) {
    instance.availableFunctionUseCase = availableFunctionUseCase;
  }
}
