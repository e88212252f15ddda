/*
 * Builds a member presenter from three providers. The two use cases go into the constructor, and
 * the fetcher is set afterwards through the base presenter's injector, so the fetcher is not yet
 * set while the constructor runs. Each get call creates a new instance and draws a new value from
 * every provider. create only wraps the constructor.
 */
package jp.selrerex.msteam.presentation.ui.member;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.network.fetcher.Fetcher;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter_MembersInjector;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.MemberUseCase;

public final class MSTMemberPresenter_Factory implements Factory<MSTMemberPresenter> {
  private final Provider<MemberUseCase> memberUseCaseProvider;

  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  private final Provider<Fetcher> fetcherProvider;

  public MSTMemberPresenter_Factory(Provider<MemberUseCase> memberUseCaseProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider, Provider<Fetcher> fetcherProvider) {
    this.memberUseCaseProvider = memberUseCaseProvider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public MSTMemberPresenter get() {
    MSTMemberPresenter instance = new MSTMemberPresenter(memberUseCaseProvider.get(), getAvatarUseCaseProvider.get());
    // The fetcher has to be in place before any presenter method calls fetch, which is why it is
    // set here before the instance is returned.
    MSTBaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  public static MSTMemberPresenter_Factory create(Provider<MemberUseCase> memberUseCaseProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider, Provider<Fetcher> fetcherProvider) {
    return new MSTMemberPresenter_Factory(memberUseCaseProvider, getAvatarUseCaseProvider, fetcherProvider);
  }
}
