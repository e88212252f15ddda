/*
 * One settings-menu row identified by its display name; the is...Function checks compare that name
 * with localized strings.
 */
package jp.selrerex.businesschat.models;

import android.content.Context;

import jp.selrerex.android.R;

/**
 * チャットの設定メニューの一行(表示する名前)
 */
public class ChatSetting {
    private String name;

    public ChatSetting(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** ピン留めする・外す行 */
    public boolean isPinChatFunction(Context context) {
        // Exact, case-sensitive match against strings resolved in the current locale.
        return name.equals(context.getString(R.string.pin_chat)) || name.equals(context.getString(R.string.unpin_chat));
    }

    /** 通知を止める・戻す行 */
    public boolean isPushChatFunction(Context context) {
        return name.equals(context.getString(R.string.bz_mute)) || name.equals(context.getString(R.string.bz_unmute));
    }
}
