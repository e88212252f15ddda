/*
 * Presenter for the member search screen, created by Dagger through the empty injectable
 * constructor.
 */
package jp.selrerex.msteam.presentation.ui.member.search;

import javax.inject.Inject;

import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.presentation.ui.member.search.contract.MemberSearchContractPresenter;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;

/**
 * メンバーの中を探す画面の Presenter(探すのは画面の中。アバターの読み込みを渡す)
 */
public class MSTMemberSearchPresenter extends MSTBaseApiPresenter<MSTMemberSearchView> implements MemberSearchContractPresenter {
    @Inject
    GetAvatarUseCase getAvatarUseCase;

    /**
     * Nothing is passed in here; the avatar use case field is set by member injection after
     * construction.
     */
    @Inject
    public MSTMemberSearchPresenter() {
    }
}
