/*
 * Puts a presenter from the provider into the add-member fragment's field. injectMembers draws one
 * value per call and passes it to the static injectMstMemberAddPresenter, which can also be used
 * alone with any presenter.
 */
package jp.selrerex.msteam.presentation.ui.member.add;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MSTMemberAddFragment_MembersInjector implements MembersInjector<MSTMemberAddFragment> {
  private final Provider<MSTMemberAddPresenter> mstMemberAddPresenterProvider;

  public MSTMemberAddFragment_MembersInjector(Provider<MSTMemberAddPresenter> mstMemberAddPresenterProvider) {
    this.mstMemberAddPresenterProvider = mstMemberAddPresenterProvider;
  }

  @Override
  public void injectMembers(MSTMemberAddFragment instance) {
    injectMstMemberAddPresenter(instance, mstMemberAddPresenterProvider.get());
  }

  public static void injectMstMemberAddPresenter(MSTMemberAddFragment instance, MSTMemberAddPresenter mstMemberAddPresenter) {
    instance.mstMemberAddPresenter = mstMemberAddPresenter;
  }
}
