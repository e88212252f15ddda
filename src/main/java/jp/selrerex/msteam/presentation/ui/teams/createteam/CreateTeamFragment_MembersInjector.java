/*
 * Lets Dagger set the createTeamsPresenter field on an already created CreateTeamFragment, taking
 * the value from the provider each time injectMembers runs.
 */
package jp.selrerex.msteam.presentation.ui.teams.createteam;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateTeamFragment_MembersInjector implements MembersInjector<CreateTeamFragment> {
  private final Provider<CreateTeamsPresenter> createTeamsPresenterProvider;

  public CreateTeamFragment_MembersInjector(Provider<CreateTeamsPresenter> createTeamsPresenterProvider) {
    this.createTeamsPresenterProvider = createTeamsPresenterProvider;
  }

  @Override
  public void injectMembers(CreateTeamFragment instance) {
    injectCreateTeamsPresenter(instance, createTeamsPresenterProvider.get());
  }

  /**
   * Static, so a component can inject a presenter it already holds without going through a
   * provider.
   */
  public static void injectCreateTeamsPresenter(CreateTeamFragment instance, CreateTeamsPresenter createTeamsPresenter) {
    instance.createTeamsPresenter = createTeamsPresenter;
  }
}
