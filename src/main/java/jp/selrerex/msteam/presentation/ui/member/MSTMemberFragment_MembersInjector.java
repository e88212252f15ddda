/*
 * Puts a presenter from the provider into the member fragment's field. injectMembers takes one
 * value from the provider per call and passes it to the static injectMstMemberPresenter, which
 * other injection code can call directly.
 */
package jp.selrerex.msteam.presentation.ui.member;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MSTMemberFragment_MembersInjector implements MembersInjector<MSTMemberFragment> {
  private final Provider<MSTMemberPresenter> mstMemberPresenterProvider;

  public MSTMemberFragment_MembersInjector(Provider<MSTMemberPresenter> mstMemberPresenterProvider) {
    this.mstMemberPresenterProvider = mstMemberPresenterProvider;
  }

  @Override
  public void injectMembers(MSTMemberFragment instance) {
    injectMstMemberPresenter(instance, mstMemberPresenterProvider.get());
  }

  public static void injectMstMemberPresenter(MSTMemberFragment instance, MSTMemberPresenter mstMemberPresenter) {
    instance.mstMemberPresenter = mstMemberPresenter;
  }
}
