/*
 * Member injector for the chat list fragment: it sets the fragment's presenter field from a
 * Provider of MSTChatPrivateOrGroupPresenter.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MSTChatPrivateOrGroupFragment_MembersInjector implements MembersInjector<MSTChatPrivateOrGroupFragment> {
  private final Provider<MSTChatPrivateOrGroupPresenter> presenterProvider;

  public MSTChatPrivateOrGroupFragment_MembersInjector(Provider<MSTChatPrivateOrGroupPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MSTChatPrivateOrGroupFragment> create(Provider<MSTChatPrivateOrGroupPresenter> presenterProvider) {
    return new MSTChatPrivateOrGroupFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MSTChatPrivateOrGroupFragment instance) {
    // Calls presenterProvider.get() for each injection; the provider decides whether that is a new
    // presenter or a shared one.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MSTChatPrivateOrGroupFragment instance, MSTChatPrivateOrGroupPresenter presenter) {
    // Writes the package-private field directly, so the field must stay visible to this package.
    instance.presenter = presenter;
  }
}
