/*
 * Builds MSTTeamsPresenter instances for Dagger. Each get() takes the team and avatar use cases
 * from their providers as constructor arguments, then sets the Fetcher through
 * MSTBaseApiPresenter_MembersInjector, so the presenter is complete when it is returned.
 */
package jp.selrerex.msteam.presentation.ui.teams;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.network.fetcher.Fetcher;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter_MembersInjector;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.TeamUseCase;

public final class MSTTeamsPresenter_Factory implements Factory<MSTTeamsPresenter> {
  private final Provider<TeamUseCase> teamUseCaseProvider;

  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  private final Provider<Fetcher> fetcherProvider;

  public MSTTeamsPresenter_Factory(Provider<TeamUseCase> teamUseCaseProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider, Provider<Fetcher> fetcherProvider) {
    this.teamUseCaseProvider = teamUseCaseProvider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public MSTTeamsPresenter get() {
    // The Fetcher is not a constructor parameter, so the instance lacks it until the next line
    // injects it.
    MSTTeamsPresenter instance = new MSTTeamsPresenter(teamUseCaseProvider.get(), getAvatarUseCaseProvider.get());
    MSTBaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  /**
   * Wraps the three providers; none of them is asked for a value until get() runs.
   */
  public static MSTTeamsPresenter_Factory create(Provider<TeamUseCase> teamUseCaseProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider, Provider<Fetcher> fetcherProvider) {
    return new MSTTeamsPresenter_Factory(teamUseCaseProvider, getAvatarUseCaseProvider, fetcherProvider);
  }
}
