/*
 * Builds a CreateTeamsPresenter for Dagger on each get(). The TeamUseCase goes in through the
 * constructor, then the Fetcher is set through the base presenter's member injector. No instance
 * is kept, so every call yields a new presenter and asks both providers again.
 */
package jp.selrerex.msteam.presentation.ui.teams.createteam;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.network.fetcher.Fetcher;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter_MembersInjector;
import jp.selrerex.msteam.usecase.TeamUseCase;

public final class CreateTeamsPresenter_Factory implements Factory<CreateTeamsPresenter> {
  private final Provider<TeamUseCase> teamUseCaseProvider;

  private final Provider<Fetcher> fetcherProvider;

  public CreateTeamsPresenter_Factory(Provider<TeamUseCase> teamUseCaseProvider, Provider<Fetcher> fetcherProvider) {
    this.teamUseCaseProvider = teamUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public CreateTeamsPresenter get() {
    CreateTeamsPresenter instance = new CreateTeamsPresenter(teamUseCaseProvider.get());
    // The Fetcher arrives only after construction, so the presenter's constructor can't rely on
    // it.
    MSTBaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  public static CreateTeamsPresenter_Factory create(Provider<TeamUseCase> teamUseCaseProvider, Provider<Fetcher> fetcherProvider) {
    return new CreateTeamsPresenter_Factory(teamUseCaseProvider, fetcherProvider);
  }
}
