/*
 * Contract between the chat list page and its presenter. The presenter loads chats for a mode and
 * type, either page by page with a next token or as the full list. It loads last messages, marks
 * one or all chats read, and saves a chat's notify setting. It answers through the view's success
 * and failure callbacks.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.contract.BasePresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.BaseView;
import jp.selrerex.msteam.repository.MSTChat;

/**
 * チャット一覧のページ(個人・グループ・すべて)
 */
public interface ChatPrivateGroupContract {
    interface ChatPrivateGroupView extends BaseView {
        /** 要求を始めた(一覧は引っ張って更新の表示で待つので、何もしない) */
        default void onLoading() {
        }

        void showTooManyRequest();

        /**
         * Called when a search request fails.
         */
        void onSearchChatFailed(Throwable throwable);

        void onSearchChatSuccess(String textSearch, List<MSTChat> chats, String nextToken);

        void onGetPrivateChatFailed(Throwable throwable);

        /** 1ページ(ページごとに読む時) */
        void onGetPrivateChatSuccess(List<MSTChat> chats, String nextToken);

        /** 一覧のすべて */
        void onGetPrivateChatSuccess(List<MSTChat> chats);

        /**
         * position is the row whose notify switch was saved, so the view can restore or confirm
         * that row.
         */
        void onSaveSettingNotifyFailure(int position);

        void onSaveSettingNotifySuccess(int position);
    }

    /**
     * The presenter takes a ChatPrivateGroupView, so attachView ties it to this contract's view.
     */
    interface ChatPrivateGroupPresenterBase extends BasePresenter<ChatPrivateGroupView> {
        void getPrivateChat(int mode, int typeChat, String nameTopic);

        void getPrivateLastMessageChat();

        void makeAllReaded();

        void saveSettingNotify(MSTChat chat, int position, String chatName);

        void makeReaded(String chatId);
    }
}
