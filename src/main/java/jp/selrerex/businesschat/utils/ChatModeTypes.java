/*
 * Chat display modes: list filters with integer codes, and the list display style.
 */
package jp.selrerex.businesschat.utils;

/**
 * チャットの表示モード
 */
public class ChatModeTypes {
    /** 個人チャット(5)、グループチャット(6)、すべて(7) */
    public enum ChatMode {
        /**
         * The codes are fixed through the constructor, not taken from ordinals, so reordering the
         * constants keeps them.
         */
        PRIVATE(5), GROUP(6), ALL(7);

        private final int value;

        ChatMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** 一覧の表示: 通常(最新メッセージ、スワイプ)、検索結果(参加者の要約) */
    public enum DisplayMode {
        NORMALLY, SEARCH
    }
}
