package jp.selrerex.msteam.repository;

import java.io.Serializable;
import java.util.List;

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
}
