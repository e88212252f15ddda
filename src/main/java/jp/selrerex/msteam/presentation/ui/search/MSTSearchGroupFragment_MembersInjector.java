/*
 * Dagger members injector for the group search fragment. It holds a provider of the presenter and,
 * on each injectMembers call, takes one presenter from it and assigns it to the fragment's
 * package-visible field.
 */
package jp.selrerex.msteam.presentation.ui.search;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MSTSearchGroupFragment_MembersInjector implements MembersInjector<MSTSearchGroupFragment> {
  private final Provider<MSTSearchGroupPresenter> mstSearchGroupPresenterProvider;

  public MSTSearchGroupFragment_MembersInjector(Provider<MSTSearchGroupPresenter> mstSearchGroupPresenterProvider) {
    this.mstSearchGroupPresenterProvider = mstSearchGroupPresenterProvider;
  }

  /**
   * Does the same as the constructor, for code that builds injectors through create.
   */
  public static MembersInjector<MSTSearchGroupFragment> create(Provider<MSTSearchGroupPresenter> mstSearchGroupPresenterProvider) {
    return new MSTSearchGroupFragment_MembersInjector(mstSearchGroupPresenterProvider);
  }

  @Override
  public void injectMembers(MSTSearchGroupFragment instance) {
    injectMstSearchGroupPresenter(instance, mstSearchGroupPresenterProvider.get());
  }

  public static void injectMstSearchGroupPresenter(MSTSearchGroupFragment instance, MSTSearchGroupPresenter mstSearchGroupPresenter) {
    instance.mstSearchGroupPresenter = mstSearchGroupPresenter;
  }
}
