/*
 * Wraps MSTRepositoryModule.provideBusinessChatSpiceManager as a Factory: get() delegates to
 * provideInstance, which delegates to the proxy that calls the module method and checks the
 * result.
 */
package jp.selrerex.msteam.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.businesschat.network.BusinessChatSpiceManager;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class BusinessChatSpiceManagerFactory implements Factory<BusinessChatSpiceManager> {
  // The module is the factory's only state; the static methods take it as an argument and need no
  // factory instance.
  private final MSTRepositoryModule module;

  public BusinessChatSpiceManagerFactory(MSTRepositoryModule module) {
    this.module = module;
  }

  @Override
  public BusinessChatSpiceManager get() {
    return provideInstance(module);
  }

  public static BusinessChatSpiceManager provideInstance(MSTRepositoryModule module) {
    return proxyProvideBusinessChatSpiceManager(module);
  }

  public static BusinessChatSpiceManagerFactory create(MSTRepositoryModule module) {
    return new BusinessChatSpiceManagerFactory(module);
  }

  public static BusinessChatSpiceManager proxyProvideBusinessChatSpiceManager(MSTRepositoryModule instance) {
    // The module method carries @Singleton, but this factory keeps no instance itself, so any
    // sharing comes from how the component wraps it; null is refused with this message.
    return Preconditions.checkNotNull(instance.provideBusinessChatSpiceManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
