/*
 * Sends debug and error messages to the Android log under one shared tag.
 */
package jp.selrerex.businesschat.utils;

import android.util.Log;

/**
 * ビジネスチャットのログ
 */
public class Logger {
    private static final String TAG = "BusinessChat";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
