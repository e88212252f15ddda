/*
 * Exposes NetworkModule.getFileRepository as a Factory; every get() goes through provideInstance
 * and the proxy to one module call, so a new FileRepositoryImpl comes back each time.
 */
package jp.selrerex.msteam.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.msteam.domain.repository.FileRepository;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class FileRepositoryFactory implements Factory<FileRepository> {
  private final NetworkModule module;

  public FileRepositoryFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public FileRepository get() {
    return provideInstance(module);
  }

  public static FileRepository provideInstance(NetworkModule module) {
    return proxyGetFileRepository(module);
  }

  public static FileRepositoryFactory create(NetworkModule module) {
    return new FileRepositoryFactory(module);
  }

  public static FileRepository proxyGetFileRepository(NetworkModule instance) {
    // A null from the module is rejected here with a NullPointerException carrying the message
    // below.
    return Preconditions.checkNotNull(instance.getFileRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
