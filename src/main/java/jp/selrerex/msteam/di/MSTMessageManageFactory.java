/*
 * Supplies MSTMessageManager through NetworkModule.provideMSTMessageManage, with get(),
 * provideInstance and the proxy forming a straight chain to that one call.
 */
package jp.selrerex.msteam.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.msteam.data.message.MSTMessageManager;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class MSTMessageManageFactory implements Factory<MSTMessageManager> {
  private final NetworkModule module;

  public MSTMessageManageFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public MSTMessageManager get() {
    return provideInstance(module);
  }

  public static MSTMessageManager provideInstance(NetworkModule module) {
    return proxyProvideMSTMessageManage(module);
  }

  public static MSTMessageManageFactory create(NetworkModule module) {
    return new MSTMessageManageFactory(module);
  }

  public static MSTMessageManager proxyProvideMSTMessageManage(NetworkModule instance) {
    // The module builds a new manager over its own FileSessionUseCase on each call, and this check
    // turns a null result into a NullPointerException instead of an injected null.
    return Preconditions.checkNotNull(instance.provideMSTMessageManage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
