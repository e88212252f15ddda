/*
 * Supplies TeamRepository instances by passing a TeamsService into
 * NetworkModule.getTeamRepository. Unlike the single-argument factories, it holds a Provider for
 * the service, so the dependency is fetched only when get() runs, and whatever scoping that
 * Provider applies decides whether the service is shared.
 */
package jp.selrerex.msteam.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jp.selrerex.msteam.domain.api.service.TeamsService;
import jp.selrerex.msteam.domain.repository.TeamRepository;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class TeamRepositoryFactory implements Factory<TeamRepository> {
  private final NetworkModule module;

  private final Provider<TeamsService> teamsServiceProvider;

  public TeamRepositoryFactory(NetworkModule module,
      Provider<TeamsService> teamsServiceProvider) {
    this.module = module;
    this.teamsServiceProvider = teamsServiceProvider;
  }

  @Override
  public TeamRepository get() {
    return provideInstance(module, teamsServiceProvider);
  }

  public static TeamRepository provideInstance(NetworkModule module,
      Provider<TeamsService> teamsServiceProvider) {
    // The provider is asked for the service on every call, before the module method runs; a null
    // result from the module still fails the not-null check.
    return proxyGetTeamRepository(module, teamsServiceProvider.get());
  }

  public static TeamRepositoryFactory create(NetworkModule module,
      Provider<TeamsService> teamsServiceProvider) {
    return new TeamRepositoryFactory(module, teamsServiceProvider);
  }

  public static TeamRepository proxyGetTeamRepository(NetworkModule instance,
      TeamsService teamsService) {
    return Preconditions.checkNotNull(instance.getTeamRepository(teamsService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
