/*
 * Dagger members injector for the teams fragment. It takes one presenter from the provider on each
 * injectMembers call, and the static setter assigns it to the package-visible field.
 */
package jp.selrerex.msteam.presentation.ui.teams;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MSTTeamsFragment_MembersInjector implements MembersInjector<MSTTeamsFragment> {
  private final Provider<MSTTeamsPresenter> mstTeamsPresenterProvider;

  public MSTTeamsFragment_MembersInjector(Provider<MSTTeamsPresenter> mstTeamsPresenterProvider) {
    this.mstTeamsPresenterProvider = mstTeamsPresenterProvider;
  }

  @Override
  public void injectMembers(MSTTeamsFragment instance) {
    injectMstTeamsPresenter(instance, mstTeamsPresenterProvider.get());
  }

  public static void injectMstTeamsPresenter(MSTTeamsFragment instance, MSTTeamsPresenter mstTeamsPresenter) {
    instance.mstTeamsPresenter = mstTeamsPresenter;
  }
}
