/*
 * Sets the fetcher and the avatar use case on an MSTMemberSearchPresenter that already exists,
 * drawing one value from each provider on every injectMembers call.
 * MSTMemberSearchPresenterFactory.provideInstance also calls the static injectGetAvatarUseCase.
 * The avatar use case written here is the field the search fragment reads in onViewReady to
 * configure ImageLoader.
 */
package jp.selrerex.msteam.presentation.ui.member.search;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.network.fetcher.Fetcher;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter_MembersInjector;

public final class MSTMemberSearchPresenterMembersInjector implements MembersInjector<MSTMemberSearchPresenter> {
  private final Provider<Fetcher> fetcherProvider;

  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  public MSTMemberSearchPresenterMembersInjector(Provider<Fetcher> fetcherProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
  }

  public static MembersInjector<MSTMemberSearchPresenter> create(Provider<Fetcher> fetcherProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    return new MSTMemberSearchPresenterMembersInjector(fetcherProvider, getAvatarUseCaseProvider);
  }

  @Override
  public void injectMembers(MSTMemberSearchPresenter instance) {
    MSTBaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
  }

  /**
   * A direct field write with no check, so passing null leaves the fragment's ImageLoader setup
   * with a null use case.
   */
  public static void injectGetAvatarUseCase(MSTMemberSearchPresenter instance,
      GetAvatarUseCase getAvatarUseCase) {
    instance.getAvatarUseCase = getAvatarUseCase;
  }
}
