/*
 * Presenter contract for the member search screen; it adds nothing to the base presenter bound to
 * MSTMemberSearchView.
 */
package jp.selrerex.msteam.presentation.ui.member.search.contract;

import jp.selrerex.android.renew.core.base.mvp.contract.BasePresenter;
import jp.selrerex.msteam.presentation.ui.member.search.MSTMemberSearchView;

public interface MemberSearchContractPresenter extends BasePresenter<MSTMemberSearchView> {
}
