/*
 * Lets the component obtain the Retrofit-backed TeamsService by calling
 * NetworkModule.getTeamsService through get(), provideInstance and the proxy in turn.
 */
package jp.selrerex.msteam.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.msteam.domain.api.service.TeamsService;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class TeamsServiceFactory implements Factory<TeamsService> {
  private final NetworkModule module;

  public TeamsServiceFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public TeamsService get() {
    return provideInstance(module);
  }

  public static TeamsService provideInstance(NetworkModule module) {
    return proxyGetTeamsService(module);
  }

  public static TeamsServiceFactory create(NetworkModule module) {
    return new TeamsServiceFactory(module);
  }

  public static TeamsService proxyGetTeamsService(NetworkModule instance) {
    // This factory caches nothing, so sharing of the @Singleton service depends on how the
    // component wraps it; null becomes a NullPointerException here.
    return Preconditions.checkNotNull(instance.getTeamsService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
