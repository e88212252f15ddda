/*
 * Dagger members injector that puts a presenter into the search fragment's field. The static
 * setter assigns the field directly, so that field cannot be private.
 */
package jp.selrerex.msteam.presentation.ui.member.search;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MSTMemberSearchFragment_MembersInjector implements MembersInjector<MSTMemberSearchFragment> {
  private final Provider<MSTMemberSearchPresenter> mstMemberSearchPresenterProvider;

  public MSTMemberSearchFragment_MembersInjector(Provider<MSTMemberSearchPresenter> mstMemberSearchPresenterProvider) {
    this.mstMemberSearchPresenterProvider = mstMemberSearchPresenterProvider;
  }

  @Override
  public void injectMembers(MSTMemberSearchFragment instance) {
    // Takes a presenter from the provider on every call; whether fragments share one depends on
    // the provider's scope.
    injectMstMemberSearchPresenter(instance, mstMemberSearchPresenterProvider.get());
  }

  public static void injectMstMemberSearchPresenter(MSTMemberSearchFragment instance, MSTMemberSearchPresenter mstMemberSearchPresenter) {
    instance.mstMemberSearchPresenter = mstMemberSearchPresenter;
  }
}
