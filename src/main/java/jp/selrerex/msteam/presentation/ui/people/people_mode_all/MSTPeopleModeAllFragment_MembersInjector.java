/*
 * Dagger members injector for the all-people fragment. injectMembers takes a presenter from the
 * provider on every call, and the static setter assigns it to the fragment's package-visible
 * field.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MSTPeopleModeAllFragment_MembersInjector implements MembersInjector<MSTPeopleModeAllFragment> {
  private final Provider<MSTPeopleModeAllPresenter> presenterProvider;

  public MSTPeopleModeAllFragment_MembersInjector(Provider<MSTPeopleModeAllPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MSTPeopleModeAllFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MSTPeopleModeAllFragment instance, MSTPeopleModeAllPresenter presenter) {
    instance.presenter = presenter;
  }
}
