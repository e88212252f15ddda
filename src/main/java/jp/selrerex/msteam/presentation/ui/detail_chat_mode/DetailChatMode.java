/*
 * Groups the chat screen's view callbacks for removing a member with the deleteMember request
 * interface; the view hears back through deleteMemberSuccess, with the removed user id, or through
 * deleteMemberFailed.
 */
package jp.selrerex.msteam.presentation.ui.detail_chat_mode;

import jp.selrerex.android.renew.core.base.mvp.contract.BaseView;

/**
 * チャットの画面
 */
public interface DetailChatMode {
    interface MSTDetailChatModeView extends BaseView {
        void showProgressBarLoading();

        /** 参加者 fromUserId をチャットから外した */
        void deleteMemberSuccess(int fromUserId);

        void deleteMemberFailed();
    }

    interface DetailChatModeContract {
        /** チャット groupId(種類 type)から参加者 fromUserId を外す */
        void deleteMember(int groupId, int type, int fromUserId, Integer protocol);
    }
}
