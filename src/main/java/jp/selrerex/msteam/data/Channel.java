/*
 * Represents a team channel: its id, name, description, privacy, general flag, owner flag,
 * notification setting and unread count. It is Serializable, so it can be stored or passed as a
 * whole.
 */
package jp.selrerex.msteam.data;

import java.io.Serializable;

/**
 * チームのチャネル(一般チャネル、公開 Standard、非公開 Private)
 */
public class Channel implements Serializable {
    private static final long serialVersionUID = 1L;

    private int chatId;
    private String channelName;
    private String description;
    /** Standard(チームの全員)か Private(メンバーだけ) */
    private String privacy;
    private boolean general;
    /** 自分がこのチャネルの所有者か */
    public boolean isOwner;
    /** 自分にこのチャネルの通知を送るか */
    private boolean enableNotification;
    /** 自分の未読数 */
    private int unreadCount;

    public int getChatId() {
        return chatId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isPublic() {
        // Only the exact value "Private" makes a channel private. "Standard", null and any other
        // value count as public.
        return !"Private".equals(privacy);
    }

    public boolean isGeneralChannel() {
        return general;
    }

    public boolean isEnableNotification() {
        return enableNotification;
    }

    public void setEnableNotification(boolean enableNotification) {
        this.enableNotification = enableNotification;
    }

    /** 開く時に未読数をリセットするか(未読がある時) */
    public boolean shouldResetBadges() {
        // A count of 0 or below means there is nothing to reset.
        return unreadCount > 0;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
