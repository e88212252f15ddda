package jp.selrerex.businesschat.utils;

import java.util.List;

import jp.selrerex.msteam.repository.MSTChat;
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

    /** サインインしているユーザーのユーザーID(MSTUser#getUserId。チャットのアカウントがまだ無ければ "") */
    public static String getUserId() {
        return mstUser == null ? "" : mstUser.getUserId();
    }

    // --- chat list (Step 9) ---
    /**
     * チャットの通知の設定を切り替える要求: chat の ID と、切り替えた後の設定だけを持つ別のチャット
     * (一覧のチャットは保存できてから切り替える)。一覧に表示した名前 chatName は設定に含まない
     */
    public static MSTChat normalizationDataRequest(MSTChat chat, String chatName) {
        MSTChat request = new MSTChat();
        request.id = chat.id;
        request.chatId = chat.chatId;
        request.setMuteNotify(!chat.isMuteNotify());
        return request;
    }

    public static boolean isExistsMSTChatById(List<MSTChat> chats, int chatId) {
        for (MSTChat chat : chats) {
            if (chat.chatId == chatId) {
                return true;
            }
        }
        return false;
    }
    // --- end chat list ---
}
