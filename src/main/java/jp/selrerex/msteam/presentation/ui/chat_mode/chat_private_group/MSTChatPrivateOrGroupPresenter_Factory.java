/*
 * Builds MSTChatPrivateOrGroupPresenter for Dagger. It creates the presenter with its no-argument
 * constructor, then fills its fields one by one from Providers held since construction. The base
 * Fetcher is set through the static injector of MSTBaseApiPresenter, the same path member
 * injection uses. The use cases are assigned next, and the three Fetcher2 fields come from three
 * separate get() calls.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.network.fetcher.Fetcher;
import jp.selrerex.android.renew.core.network.fetcher.Fetcher2;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter_MembersInjector;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.GetChatPrivateUseCase;
import jp.selrerex.msteam.usecase.GetLastMessagesTeamsUseCase;
import jp.selrerex.msteam.usecase.GetUserPresenceUseCase;
import jp.selrerex.msteam.usecase.SaveSettingNotifyUseCase;

public final class MSTChatPrivateOrGroupPresenter_Factory implements Factory<MSTChatPrivateOrGroupPresenter> {
  /**
   * Providers are kept, not values, so each get() of this factory asks them again for its
   * dependencies.
   */
  private final Provider<Fetcher> fetcherProvider;
  private final Provider<GetChatPrivateUseCase> getChatPrivateUseCaseProvider;
  private final Provider<GetUserPresenceUseCase> getUserPresenceUseCaseProvider;
  private final Provider<GetLastMessagesTeamsUseCase> getLastMessagesTeamsUseCaseProvider;
  private final Provider<SaveSettingNotifyUseCase> saveSettingNotifyUseCaseProvider;
  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;
  private final Provider<Fetcher2> fetcher2Provider;

  public MSTChatPrivateOrGroupPresenter_Factory(Provider<Fetcher> fetcherProvider,
      Provider<GetChatPrivateUseCase> getChatPrivateUseCaseProvider,
      Provider<GetUserPresenceUseCase> getUserPresenceUseCaseProvider,
      Provider<GetLastMessagesTeamsUseCase> getLastMessagesTeamsUseCaseProvider,
      Provider<SaveSettingNotifyUseCase> saveSettingNotifyUseCaseProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider, Provider<Fetcher2> fetcher2Provider) {
    this.fetcherProvider = fetcherProvider;
    this.getChatPrivateUseCaseProvider = getChatPrivateUseCaseProvider;
    this.getUserPresenceUseCaseProvider = getUserPresenceUseCaseProvider;
    this.getLastMessagesTeamsUseCaseProvider = getLastMessagesTeamsUseCaseProvider;
    this.saveSettingNotifyUseCaseProvider = saveSettingNotifyUseCaseProvider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
    this.fetcher2Provider = fetcher2Provider;
  }

  /** The presenter's fields in the order Dagger injects them: the base class's, then its own. */
  @Override
  public MSTChatPrivateOrGroupPresenter get() {
    // Built without arguments, so fields stay null until the assignments below; the presenter must
    // not be used before get() returns.
    MSTChatPrivateOrGroupPresenter instance = new MSTChatPrivateOrGroupPresenter();
    // Reuses the static method of the base injector, so the base field is set the same way whether
    // the presenter is built here or member-injected.
    MSTBaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    // Direct assignments need these fields to be visible to this package.
    instance.getChatPrivateUseCase = getChatPrivateUseCaseProvider.get();
    instance.getUserPresenceUseCase = getUserPresenceUseCaseProvider.get();
    instance.getLastMessagesTeamsUseCase = getLastMessagesTeamsUseCaseProvider.get();
    instance.saveSettingNotifyUseCase = saveSettingNotifyUseCaseProvider.get();
    instance.getAvatarUseCase = getAvatarUseCaseProvider.get();
    // unscoped: three Fetcher2, so each kind of request can be cancelled alone
    instance.fetcherV2 = fetcher2Provider.get();
    instance.fetcherLastMessage = fetcher2Provider.get();
    instance.fetcherSearch = fetcher2Provider.get();
    return instance;
  }

  /**
   * Static counterpart of the constructor, with the same seven providers in the same order.
   */
  public static MSTChatPrivateOrGroupPresenter_Factory create(Provider<Fetcher> fetcherProvider,
      Provider<GetChatPrivateUseCase> getChatPrivateUseCaseProvider,
      Provider<GetUserPresenceUseCase> getUserPresenceUseCaseProvider,
      Provider<GetLastMessagesTeamsUseCase> getLastMessagesTeamsUseCaseProvider,
      Provider<SaveSettingNotifyUseCase> saveSettingNotifyUseCaseProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider, Provider<Fetcher2> fetcher2Provider) {
    return new MSTChatPrivateOrGroupPresenter_Factory(fetcherProvider, getChatPrivateUseCaseProvider,
        getUserPresenceUseCaseProvider, getLastMessagesTeamsUseCaseProvider, saveSettingNotifyUseCaseProvider,
        getAvatarUseCaseProvider, fetcher2Provider);
  }
}
