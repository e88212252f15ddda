/*
 * Callbacks the member list screen gets from its presenter: loading shown or hidden for a
 * pull-to-refresh or a normal load, one page of members on each success, and the result of each
 * role change or removal.
 */
package jp.selrerex.msteam.presentation.ui.member.contract;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.contract.BaseView;
import jp.selrerex.msteam.repository.MSTUser;

/**
 * チームかチャネルのメンバーの一覧
 */
public interface MemberView extends BaseView {
    void showLoading(boolean isPullToRefresh);

    void hideLoading(boolean isPullToRefresh);

    /** 1ページ分のメンバーとそのうちの所有者 */
    void onGetMemberOfTeamSuccess(List<MSTUser> mstUserList, List<MSTUser> mstOwnerList);

    void onGetMemberOfTeamError();

    void onUpdateMemberSuccess(MSTUser mstUser, List<String> roles);

    void onUpdateMemberError(String message);

    void onDeleteMemberSuccess(MSTUser mstUser);

    void onDeleteMemberError(int errorCode, String message);
}
