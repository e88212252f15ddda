/*
 * Adapts MSTRepositoryModule.provideMSTRepository into a Factory of MSTRepository; all entry
 * points end in one module call whose result must be non-null.
 */
package jp.selrerex.msteam.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.msteam.domain.repository.MSTRepository;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class MSTRepositoryFactory implements Factory<MSTRepository> {
  // The module instance is the factory's only state and is used unchanged by every get().
  private final MSTRepositoryModule module;

  public MSTRepositoryFactory(MSTRepositoryModule module) {
    this.module = module;
  }

  @Override
  public MSTRepository get() {
    return provideInstance(module);
  }

  public static MSTRepository provideInstance(MSTRepositoryModule module) {
    return proxyProvideMSTRepository(module);
  }

  public static MSTRepositoryFactory create(MSTRepositoryModule module) {
    return new MSTRepositoryFactory(module);
  }

  public static MSTRepository proxyProvideMSTRepository(MSTRepositoryModule instance) {
    // A null return raises a NullPointerException with the message given.
    return Preconditions.checkNotNull(instance.provideMSTRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
