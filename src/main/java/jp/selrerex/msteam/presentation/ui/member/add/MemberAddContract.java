/*
 * Declares the add-member screen's view callbacks and presenter calls, built on the shared base
 * MVP view and presenter types. The presenter adds a list of users to a chat and loads candidate
 * users by page token. Each outcome comes back through its paired success or error callback, with
 * loading shown and hidden around requests.
 */
package jp.selrerex.msteam.presentation.ui.member.add;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.contract.BasePresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.BaseView;
import jp.selrerex.msteam.repository.MSTUser;

/**
 * メンバーを加える画面と MSTMemberAddPresenter の取り決め
 */
public interface MemberAddContract {
    interface MemberAddView extends BaseView {
        void showLoading();

        void hideLoading();

        void onAddMemberError();

        void onAddMemberSuccess(List<MSTUser> data);

        /** 候補のユーザーの1ページ */
        void getMemberOfTeamSuccess(String nextToken, List<MSTUser> userList);

        void getMemberOfTeamError();
    }

    interface MemberAddPresenterApi extends BasePresenter<MemberAddView> {
        void addNewMember(List<MSTUser> mstUserList, String chatId);

        /** teamId のメンバー(空ならすべてのユーザー)を最後のページまで読む */
        void getMemberOfTeam(String teamId, String nextToken);
    }
}
