/*
 * Shared chat helpers: a static slot for the signed-in chat account, a builder for mute-toggle
 * requests, an ID lookup over chat lists, and stream copying for attachment downloads. getUserId
 * reads the slot and gives an empty string until setMSTUser is called.
 */
package jp.selrerex.businesschat.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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

    // --- chat list ---
    /**
     * チャットの通知の設定を切り替える要求: chat の ID と、切り替えた後の設定だけを持つ別のチャット
     * (一覧のチャットは保存できてから切り替える)。一覧に表示した名前 chatName は設定に含まない
     */
    public static MSTChat normalizationDataRequest(MSTChat chat, String chatName) {
        MSTChat request = new MSTChat();
        request.id = chat.id;
        request.chatId = chat.chatId;
        // Inverts the current flag, e.g. a muted chat yields a request with mute off; chat itself
        // is left unchanged.
        request.setMuteNotify(!chat.isMuteNotify());
        return request;
    }

    public static boolean isExistsMSTChatById(List<MSTChat> chats, int chatId) {
        // A linear scan comparing chatId, not id; an empty list gives false.
        for (MSTChat chat : chats) {
            if (chat.chatId == chatId) {
                return true;
            }
        }
        return false;
    }
    // --- end chat list ---

    // --- attachment download ---
    /** 書き写した量を知らせる(copied: これまでのバイト数、size: 全体) */
    public interface CopyProgressListener {
        void onCopied(int copied, int size);
    }

    /** in を out に書き写す(閉じるのは呼ぶ側)。listener があれば書くたびに量を知らせる */
    public static void copyStream(InputStream in, OutputStream out, int size, CopyProgressListener listener) throws IOException {
        byte[] buffer = new byte[8192];
        int copied = 0;
        // The loop ends when read returns -1 at end of stream; copied is an int, so it counts at
        // most about 2 GB.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
            copied += n;
            if (listener != null) {
                // Called after every chunk of up to 8192 bytes; size is passed through untouched,
                // and the two-argument overload passes 0 and no listener.
                listener.onCopied(copied, size);
            }
        }
    }

    /** in を out に書き写し、両方を閉じる */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        // try-with-resources closes out first, then in, even when copying throws.
        try (InputStream input = in; OutputStream output = out) {
            copyStream(input, output, 0, null);
        }
    }
    // --- end attachment download ---
}
