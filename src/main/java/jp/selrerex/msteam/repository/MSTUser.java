package jp.selrerex.msteam.repository;

import java.io.Serializable;

/**
 * チャットのユーザー
 */
public class MSTUser implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String nameDisplay;
    /** アバター画像のファイルID(画像のURL) */
    private String avatar;
    // --- chat list (Step 9) ---
    private String firstName;
    private String lastName;
    /** 在席状態のアイコン(-1: 不明) */
    public int presenceIcon = -1;
    // --- end chat list ---

    public int getId() {
        return id;
    }

    public String getNameDisplay() {
        return nameDisplay;
    }

    public String getAvatar() {
        return avatar;
    }

    // --- chat list (Step 9) ---
    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
    // --- end chat list ---
}
