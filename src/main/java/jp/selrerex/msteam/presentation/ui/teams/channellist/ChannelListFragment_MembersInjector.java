/*
 * Lets Dagger set the ChannelListPresenter field of an existing ChannelListFragment. injectMembers
 * asks the provider for a value on each call.
 */
package jp.selrerex.msteam.presentation.ui.teams.channellist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChannelListFragment_MembersInjector implements MembersInjector<ChannelListFragment> {
  private final Provider<ChannelListPresenter> channelListPresenterProvider;

  public ChannelListFragment_MembersInjector(Provider<ChannelListPresenter> channelListPresenterProvider) {
    this.channelListPresenterProvider = channelListPresenterProvider;
  }

  @Override
  public void injectMembers(ChannelListFragment instance) {
    injectChannelListPresenter(instance, channelListPresenterProvider.get());
  }

  /**
   * Writes the field directly, so the field must be visible from this package.
   */
  public static void injectChannelListPresenter(ChannelListFragment instance, ChannelListPresenter channelListPresenter) {
    instance.channelListPresenter = channelListPresenter;
  }
}
