package jp.selrerex.msteam.presentation.ui.detail_chat_mode;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.businesschat.network.BusinessChatSpiceManager;
import jp.selrerex.msteam.data.file.MSTFileManager;

public final class MSTDetailChatModeActivity_MembersInjector implements MembersInjector<MSTDetailChatModeActivity> {
  private final Provider<MSTDetailChatModePresenter> presenterProvider;
  private final Provider<MSTFileManager> fileManagerProvider;
  private final Provider<BusinessChatSpiceManager> spiceManagerProvider;

  public MSTDetailChatModeActivity_MembersInjector(Provider<MSTDetailChatModePresenter> presenterProvider,
      Provider<MSTFileManager> fileManagerProvider, Provider<BusinessChatSpiceManager> spiceManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.spiceManagerProvider = spiceManagerProvider;
  }

  public static MembersInjector<MSTDetailChatModeActivity> create(Provider<MSTDetailChatModePresenter> presenterProvider,
      Provider<MSTFileManager> fileManagerProvider, Provider<BusinessChatSpiceManager> spiceManagerProvider) {
    return new MSTDetailChatModeActivity_MembersInjector(presenterProvider, fileManagerProvider, spiceManagerProvider);
  }

  @Override
  public void injectMembers(MSTDetailChatModeActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectFileManager(instance, fileManagerProvider.get());
    injectSpiceManager(instance, spiceManagerProvider.get());
  }

  public static void injectPresenter(MSTDetailChatModeActivity instance, MSTDetailChatModePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFileManager(MSTDetailChatModeActivity instance, MSTFileManager fileManager) {
    instance.fileManager = fileManager;
  }

  public static void injectSpiceManager(MSTDetailChatModeActivity instance, BusinessChatSpiceManager spiceManager) {
    instance.spiceManager = spiceManager;
  }
}
