package jp.selrerex.businesschat.utils;

import jp.selrerex.msteam.repository.MSTUser;

/**
 * チャットの要求に使う共通の値
 */
public class ChatRequestUtils {
    private static MSTUser mstUser;

    /** サインインしているユーザーのチャットのアカウント */
    public static MSTUser getMSTUser() {
        return mstUser;
    }

    public static void setMSTUser(MSTUser user) {
        mstUser = user;
    }

    /** サインインしているユーザーのユーザーID(MSTUser#getUserId) */
    public static String getUserId() {
        return mstUser == null ? null : mstUser.getUserId();
    }
}
