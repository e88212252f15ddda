package jp.selrerex.msteam.repository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.selrerex.businesschat.utils.ChatModeTypes;

/**
 * チャット(type 5 個人、6 グループ)
 */
public class MSTChat implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public int chatId;
    private int type;
    private String chatName;
    private List<MSTUser> members;

    // --- chat list (Step 9) ---
    /** 最新のメッセージ(最新メッセージの要求で埋まる) */
    public LastMessage lastMessage;
    /** 未読のメッセージの重要度("urgent", "high") */
    private List<String> importance;
    /** 自分の未読数 */
    private int badgeCount;
    private boolean isRead;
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

    // --- chat list (Step 9) ---
    public int getChatId() {
        return chatId;
    }

    public List<String> getImportance() {
        return importance == null ? Collections.<String>emptyList() : importance;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public boolean getIsRead() {
        return isRead;
    }

    /** 未読が残っていて、既読にすれば未読数が変わるか */
    public boolean shouldResetBadges() {
        return !isRead || badgeCount > 0;
    }

    public void setReaded() {
        isRead = true;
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
        for (MSTUser user : getOthers(myId)) {
            return user;
        }
        return null;
    }

    /** アイコンに出す参加者: 自分以外(自分だけのチャットなら自分) */
    public List<MSTUser> getChatAvatar(ChatModeTypes.ChatMode mode, int myId) {
        List<MSTUser> others = getOthers(myId);
        return others.isEmpty() && members != null ? members : others;
    }

    /** チャットの名前。名前の無いチャットは自分以外の参加者の名前 */
    public String getChatTitle(ChatModeTypes.ChatMode mode, int myId) {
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
}
