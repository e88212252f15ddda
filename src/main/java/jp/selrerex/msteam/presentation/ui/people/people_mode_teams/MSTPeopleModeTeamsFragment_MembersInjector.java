/*
 * Dagger members injector for the teams mode page. injectMembers takes one TeamUseCase and one
 * Fetcher from their providers and assigns them to the fragment's package-visible fields, the use
 * case first.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_teams;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.network.fetcher.Fetcher;
import jp.selrerex.msteam.usecase.TeamUseCase;

public final class MSTPeopleModeTeamsFragment_MembersInjector implements MembersInjector<MSTPeopleModeTeamsFragment> {
  private final Provider<TeamUseCase> teamUseCaseProvider;

  private final Provider<Fetcher> fetcherProvider;

  public MSTPeopleModeTeamsFragment_MembersInjector(Provider<TeamUseCase> teamUseCaseProvider, Provider<Fetcher> fetcherProvider) {
    this.teamUseCaseProvider = teamUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public void injectMembers(MSTPeopleModeTeamsFragment instance) {
    // Each call gets values from the providers; whether those are new instances depends on their
    // scope.
    injectTeamUseCase(instance, teamUseCaseProvider.get());
    injectFetcher(instance, fetcherProvider.get());
  }

  public static void injectTeamUseCase(MSTPeopleModeTeamsFragment instance, TeamUseCase teamUseCase) {
    instance.teamUseCase = teamUseCase;
  }

  public static void injectFetcher(MSTPeopleModeTeamsFragment instance, Fetcher fetcher) {
    instance.fetcher = fetcher;
  }
}
