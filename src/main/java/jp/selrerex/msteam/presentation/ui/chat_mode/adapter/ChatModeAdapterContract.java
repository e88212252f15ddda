/*
 * Declares the calls the chat page uses on the list page inside it.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode.adapter;

import jp.selrerex.msteam.repository.MSTChat;

/**
 * チャットのページ(MSTChatModeFragment)が、中の一覧のページを動かす
 */
public interface ChatModeAdapterContract {
    /**
     * Reports visibility at two levels, the mode page and the whole chat page, plus a single-chat
     * refresh.
     */
    interface ChatModeItemListener {
        /** 一覧のモード(個人・グループ・すべて)のページが表示された */
        void setModePageInChatPageVisible(boolean isVisible);

        /** メイン画面でチャットのページが表示された・隠れた */
        void setChatPageVisible(boolean visible);

        /** 詳細画面から戻ったチャットで一覧を更新する */
        void reloadData(MSTChat item);
    }
}
