/*
 * Wraps NetworkModule.getPresenceRepository so the component can request a PresenceRepository;
 * get() passes the held module through provideInstance to the proxy, which makes the call.
 */
package jp.selrerex.msteam.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.msteam.domain.repository.PresenceRepository;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class PresenceRepositoryFactory implements Factory<PresenceRepository> {
  private final NetworkModule module;

  public PresenceRepositoryFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public PresenceRepository get() {
    return provideInstance(module);
  }

  public static PresenceRepository provideInstance(NetworkModule module) {
    return proxyGetPresenceRepository(module);
  }

  public static PresenceRepositoryFactory create(NetworkModule module) {
    return new PresenceRepositoryFactory(module);
  }

  public static PresenceRepository proxyGetPresenceRepository(NetworkModule instance) {
    // The module method is unscoped and builds a new PresenceRepositoryImpl each time; a null
    // result is stopped here with a NullPointerException.
    return Preconditions.checkNotNull(instance.getPresenceRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
