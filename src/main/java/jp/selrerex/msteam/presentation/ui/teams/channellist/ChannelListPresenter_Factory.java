/*
 * Creates ChannelListPresenter instances for Dagger. Each get() builds one from the TeamUseCase
 * provider, then injects a Fetcher into the base presenter's field.
 */
package jp.selrerex.msteam.presentation.ui.teams.channellist;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.network.fetcher.Fetcher;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter_MembersInjector;
import jp.selrerex.msteam.usecase.TeamUseCase;

public final class ChannelListPresenter_Factory implements Factory<ChannelListPresenter> {
  private final Provider<TeamUseCase> teamUseCaseProvider;

  private final Provider<Fetcher> fetcherProvider;

  public ChannelListPresenter_Factory(Provider<TeamUseCase> teamUseCaseProvider, Provider<Fetcher> fetcherProvider) {
    this.teamUseCaseProvider = teamUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public ChannelListPresenter get() {
    ChannelListPresenter instance = new ChannelListPresenter(teamUseCaseProvider.get());
    // The Fetcher is set only after the constructor returns.
    MSTBaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  /**
   * Holds the providers only; nothing is created until get() runs.
   */
  public static ChannelListPresenter_Factory create(Provider<TeamUseCase> teamUseCaseProvider, Provider<Fetcher> fetcherProvider) {
    return new ChannelListPresenter_Factory(teamUseCaseProvider, fetcherProvider);
  }
}
