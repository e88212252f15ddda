package jp.selrerex.businesschat.utils;

import android.util.Log;

/**
 * ビジネスチャットのデバッグログ
 */
public class Logger {
    private static final String TAG = "BusinessChat";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
