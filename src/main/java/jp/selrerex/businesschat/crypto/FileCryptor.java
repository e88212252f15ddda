/*
 * Its single method ignores the stream and context and reports failure by throwing, with the
 * output file's name in the message.
 */
package jp.selrerex.businesschat.crypto;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * チャットサーバーが暗号化して渡すファイルの復号。
 * 暗号の方式と鍵はこのリポジトリにないため復号できず、常に IOException を投げる
 * (呼び出し側は画像の代わりにプレースホルダーを表示する)
 */
public class FileCryptor {
    public static void decryptIsForLoader(InputStream in, File out, Context context) throws IOException {
        throw new IOException("The chat server's file encryption is not available: " + out.getName());
    }
}
