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

    public int getId() {
        return id;
    }

    public String getNameDisplay() {
        return nameDisplay;
    }

    public String getAvatar() {
        return avatar;
    }
}
