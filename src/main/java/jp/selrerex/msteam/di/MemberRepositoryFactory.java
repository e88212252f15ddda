/*
 * Exposes MSTRepositoryModule.provideMemberRepository as a Factory so the component can obtain a
 * MemberRepository lazily, one module call per get().
 */
package jp.selrerex.msteam.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.msteam.domain.repository.MemberRepository;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class MemberRepositoryFactory implements Factory<MemberRepository> {
  private final MSTRepositoryModule module;

  public MemberRepositoryFactory(MSTRepositoryModule module) {
    this.module = module;
  }

  @Override
  public MemberRepository get() {
    return provideInstance(module);
  }

  public static MemberRepository provideInstance(MSTRepositoryModule module) {
    return proxyProvideMemberRepository(module);
  }

  public static MemberRepositoryFactory create(MSTRepositoryModule module) {
    return new MemberRepositoryFactory(module);
  }

  public static MemberRepository proxyProvideMemberRepository(MSTRepositoryModule instance) {
    // The module's @Singleton is not enforced here since this class stores no result; a null from
    // the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideMemberRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
