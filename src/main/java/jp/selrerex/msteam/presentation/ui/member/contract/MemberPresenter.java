/*
 * Contract for the member list's presenter: load a chat's members page by page, flip one member
 * between owner and member, and remove a member from the chat.
 */
package jp.selrerex.msteam.presentation.ui.member.contract;

import jp.selrerex.android.renew.core.base.mvp.contract.BasePresenter;
import jp.selrerex.msteam.repository.MSTUser;

public interface MemberPresenter extends BasePresenter<MemberView> {
    /** chatId のメンバーを nextToken のページから最後のページまで読む */
    void getMemberOfTeam(String chatId, String nextToken);

    /** 所有者ならメンバーに、メンバーなら所有者にする */
    void updateMember(MSTUser mstUser, String chatId);

    void deleteMember(MSTUser mstUser, String chatId);
}
