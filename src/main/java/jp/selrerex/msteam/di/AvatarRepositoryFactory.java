/*
 * Turns NetworkModule.getAvatarRepository into a Factory the component can call on demand; get()
 * and the static helpers all funnel into that one module call.
 */
package jp.selrerex.msteam.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.msteam.domain.repository.AvatarRepository;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class AvatarRepositoryFactory implements Factory<AvatarRepository> {
  private final NetworkModule module;

  public AvatarRepositoryFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public AvatarRepository get() {
    return provideInstance(module);
  }

  public static AvatarRepository provideInstance(NetworkModule module) {
    return proxyGetAvatarRepository(module);
  }

  public static AvatarRepositoryFactory create(NetworkModule module) {
    return new AvatarRepositoryFactory(module);
  }

  public static AvatarRepository proxyGetAvatarRepository(NetworkModule instance) {
    // Nothing is cached here, so each call invokes the module again; a null return throws a
    // NullPointerException with this message rather than reaching an injection site.
    return Preconditions.checkNotNull(instance.getAvatarRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
