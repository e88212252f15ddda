/*
 * Sets the presenter field of an MSTCreateChatFragment from a provider. injectMembers calls the
 * provider on each call, and injectPresenter is the static step that writes the package-private
 * field directly.
 */
package jp.selrerex.msteam.presentation.ui.createchat;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MSTCreateChatFragment_MembersInjector implements MembersInjector<MSTCreateChatFragment> {
  private final Provider<MSTCreateChatPresenter> presenterProvider;

  public MSTCreateChatFragment_MembersInjector(Provider<MSTCreateChatPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MSTCreateChatFragment> create(Provider<MSTCreateChatPresenter> presenterProvider) {
    return new MSTCreateChatFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MSTCreateChatFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MSTCreateChatFragment instance, MSTCreateChatPresenter presenter) {
    instance.presenter = presenter;
  }
}
