/*
 * Models a chat, team or channel as screens pass it around. Titles and avatars come from members
 * with the caller's own id left out, so a nameless two-person chat shows the other person. Read
 * state lives in two fields, the isRead string and badgeCount, and setReaded sets both so that
 * shouldResetBadges turns false. Parcelable is built on Serializable, so both routes carry the
 * same fields, including lastMessage and members, which must themselves be Serializable.
 */
package jp.selrerex.msteam.repository;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.selrerex.businesschat.utils.ChatModeTypes;
import jp.selrerex.msteam.data.Channel;

/**
 * チャット(type 5 個人、6 グループ、3 チーム)。画面の間では Serializable でも Parcelable でも渡す
 */
public class MSTChat implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    public int id;
    public int chatId;
    private int type;
    public String chatName;
    private List<MSTUser> members;

    // --- chat list ---
    /** 最新のメッセージ(最新メッセージの要求で埋まる) */
    public LastMessage lastMessage;
    /** 未読のメッセージの重要度("urgent", "high") */
    private List<String> importance;
    /** 自分の未読数 */
    private int badgeCount;
    /** 通知を止めているか */
    private boolean muteNotify;
    // --- end chat list ---

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getChatName() {
        return chatName;
    }

    public List<MSTUser> getMembers() {
        return members;
    }

    public int getChatId() {
        return chatId;
    }

    // --- chat list ---
    public List<String> getImportance() {
        // Gives an empty list for a null field so callers can iterate without a null check.
        return importance == null ? Collections.<String>emptyList() : importance;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    /** 未読が残っていて、既読にすれば未読数が変わるか */
    public boolean shouldResetBadges() {
        // True when isRead isn't "1" (null counts as unread) or any unread remain. For example,
        // isRead "1" with badgeCount 3 is still true.
        return !getIsRead() || badgeCount > 0;
    }

    public void setReaded() {
        // Clears both read-state fields together, so shouldResetBadges returns false afterward.
        isRead = "1";
        badgeCount = 0;
    }

    public boolean isMuteNotify() {
        return muteNotify;
    }

    public void setMuteNotify(boolean muteNotify) {
        this.muteNotify = muteNotify;
    }

    /** 自分(myId)以外の最初の参加者(いなければ null) */
    public MSTUser getOtherUser(int myId) {
        // Returns on the first pass, giving the first other member in members order.
        for (MSTUser user : getOthers(myId)) {
            return user;
        }
        return null;
    }

    /** アイコンに出す参加者: 自分以外(自分だけのチャットなら自分) */
    public List<MSTUser> getChatAvatar(ChatModeTypes.ChatMode mode, int myId) {
        List<MSTUser> others = getOthers(myId);
        // With no other member, members itself is returned, so a chat holding only myself shows my
        // avatar. With null members, the empty list is returned.
        return others.isEmpty() && members != null ? members : others;
    }

    /** チャットの名前。名前の無いチャットは自分以外の参加者の名前 */
    public String getChatTitle(ChatModeTypes.ChatMode mode, int myId) {
        // A non-empty chatName wins. Otherwise the others' display names are joined with ", ":
        // members 1 A, 2 B, 3 C with myId 1 give "B, C", and no others give an empty string.
        if (chatName != null && !chatName.isEmpty()) {
            return chatName;
        }
        StringBuilder title = new StringBuilder();
        for (MSTUser user : getOthers(myId)) {
            title.append(title.length() == 0 ? "" : ", ").append(user.getNameDisplay());
        }
        return title.toString();
    }

    private List<MSTUser> getOthers(int myId) {
        // Builds a fresh list on each call, so callers may change it without touching members.
        // Null members give an empty list.
        List<MSTUser> others = new ArrayList<>();
        if (members != null) {
            for (MSTUser user : members) {
                if (user.getId() != myId) {
                    others.add(user);
                }
            }
        }
        return others;
    }
    // --- end chat list ---

    //region チームとチャネル
    /** 自分がチームの所有者か */
    public boolean isOwner;
    private String description;
    /** Public か Private */
    private String visibility;
    private String image;
    private String imageThumb;
    /** "1" なら既読 */
    private String isRead;
    private boolean loadded;
    private List<Channel> channelList;
    private Channel generalChannel;
    private boolean allowCreateUpdateChannels;
    private boolean allowDeleteChannels;
    private boolean allowCreatePrivateChannels;

    public boolean isOwner() {
        return isOwner;
    }

    public boolean isPublicChat() {
        // The match ignores case, so "public" counts too. A null visibility counts as not public.
        return "Public".equalsIgnoreCase(visibility);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean getIsRead() {
        return "1".equals(isRead);
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public boolean isLoaded() {
        return loadded;
    }

    public void setLoaded(boolean loaded) {
        this.loadded = loaded;
    }

    public List<Channel> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<Channel> channelList) {
        this.channelList = channelList;
    }

    public Channel getGeneralChannel() {
        return generalChannel;
    }

    public boolean isAllowCreateUpdateChannels() {
        return allowCreateUpdateChannels;
    }

    public boolean isAllowDeleteChannels() {
        return allowDeleteChannels;
    }

    public boolean isAllowCreatePrivateChannels() {
        return allowCreatePrivateChannels;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** 小包には直列化した形で入れる */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object is written as one Serializable, so each field travels without being
        // listed here.
        dest.writeSerializable(this);
    }

    public static final Creator<MSTChat> CREATOR = new Creator<MSTChat>() {
        @Override
        public MSTChat createFromParcel(Parcel source) {
            // Reads back what writeToParcel wrote and casts it, so the two must stay in step.
            return (MSTChat) source.readSerializable();
        }

        @Override
        public MSTChat[] newArray(int size) {
            return new MSTChat[size];
        }
    };
    //endregion
}
