/*
 * Joins the four parts with slashes into one key string: "P1", "F2", 0 and "M3" give "P1/F2/0/M3".
 */
package jp.selrerex.android.renew.mail.util;

/**
 * 使えた zip のパスワードを覚えておくキー(プロバイダ番号、フォルダID、ファイル番号、メッセージID)
 */
public class ZipPassKeyUtil {
    public static String createZipPassKey(String providerNo, String folderId, int fileNo, String messageId) {
        return providerNo + "/" + folderId + "/" + fileNo + "/" + messageId;
    }
}
