/*
 * A chat or team user, Serializable so it can be an intent extra and can travel inside MSTChat and
 * LastMessage. Team-membership fields (email, roles, guest, membershipId) sit beside the chat
 * fields, and roles decide isOwner.
 */
package jp.selrerex.msteam.repository;

import java.io.Serializable;
import java.util.List;

/**
 * チャットのユーザー
 */
public class MSTUser implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String nameDisplay;
    /** アバター画像のファイルID(画像のURL) */
    private String avatar;
    // --- chat list ---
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

    // --- chat list ---
    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
    // --- end chat list ---

    //region チームのメンバー
    private String email;
    /** チームかチャネルでの役割("owner" など) */
    private List<String> roles;
    private boolean guest;
    private String membershipId;

    /** チャットの要求に使うユーザーID(ID の文字列) */
    public String getUserId() {
        // The int id in decimal, so id 42 gives "42".
        return String.valueOf(id);
    }

    public String getEmail() {
        return email;
    }

    public List<String> getRoles() {
        return roles;
    }

    /**
     * Replaces the whole list that isOwner reads.
     */
    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    public boolean isOwner() {
        // Null roles mean not an owner. Matching ignores case, so ["member", "Owner"] gives true.
        if (roles != null) {
            for (String role : roles) {
                if ("owner".equalsIgnoreCase(role)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isGuest() {
        return guest;
    }

    public String getMembershipId() {
        return membershipId;
    }

    public void setMembershipId(String membershipId) {
        this.membershipId = membershipId;
    }
    //endregion
}
