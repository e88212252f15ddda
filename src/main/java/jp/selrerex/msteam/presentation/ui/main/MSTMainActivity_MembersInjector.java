/*
 * Puts a presenter into the main activity's presenter field. The provider is fixed at
 * construction. injectMembers draws one value from it on each call and hands that value to the
 * static injectPresenter, which can also be called on its own with a presenter already built.
 */
package jp.selrerex.msteam.presentation.ui.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MSTMainActivity_MembersInjector implements MembersInjector<MSTMainActivity> {
  private final Provider<MSTMainPresenter> presenterProvider;

  public MSTMainActivity_MembersInjector(Provider<MSTMainPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MSTMainActivity> create(Provider<MSTMainPresenter> presenterProvider) {
    return new MSTMainActivity_MembersInjector(presenterProvider);
  }

  /**
   * A new presenter for each screen: MSTMainPresenter is not scoped.
   */
  @Override
  public void injectMembers(MSTMainActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MSTMainActivity instance, MSTMainPresenter presenter) {
    instance.presenter = presenter;
  }
}
