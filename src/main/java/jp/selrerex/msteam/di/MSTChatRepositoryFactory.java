/*
 * Provides ChatRepository on demand by calling MSTRepositoryModule.provideMSTChatRepository
 * through get(), provideInstance and the proxy method in turn; create() is a static shortcut for
 * the constructor.
 */
package jp.selrerex.msteam.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.msteam.domain.repository.ChatRepository;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class MSTChatRepositoryFactory implements Factory<ChatRepository> {
  private final MSTRepositoryModule module;

  public MSTChatRepositoryFactory(MSTRepositoryModule module) {
    this.module = module;
  }

  @Override
  public ChatRepository get() {
    return provideInstance(module);
  }

  public static ChatRepository provideInstance(MSTRepositoryModule module) {
    return proxyProvideMSTChatRepository(module);
  }

  public static MSTChatRepositoryFactory create(MSTRepositoryModule module) {
    return new MSTChatRepositoryFactory(module);
  }

  public static ChatRepository proxyProvideMSTChatRepository(MSTRepositoryModule instance) {
    // No instance is kept between calls; a null from the module method triggers a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideMSTChatRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
