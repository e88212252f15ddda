/*
 * Makes NetworkModule.provideMSTFileManage available as a Factory of MSTFileManager; each get()
 * reaches that method, which builds the manager from a FileSessionUseCase and a Fetcher2.
 */
package jp.selrerex.msteam.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.msteam.data.file.MSTFileManager;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class MSTFileManageFactory implements Factory<MSTFileManager> {
  private final NetworkModule module;

  public MSTFileManageFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public MSTFileManager get() {
    return provideInstance(module);
  }

  public static MSTFileManager provideInstance(NetworkModule module) {
    return proxyProvideMSTFileManage(module);
  }

  public static MSTFileManageFactory create(NetworkModule module) {
    return new MSTFileManageFactory(module);
  }

  public static MSTFileManager proxyProvideMSTFileManage(NetworkModule instance) {
    // Because the module method is unscoped and nothing is stored here, every call yields a
    // freshly built manager; null is refused with this message.
    return Preconditions.checkNotNull(instance.provideMSTFileManage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
