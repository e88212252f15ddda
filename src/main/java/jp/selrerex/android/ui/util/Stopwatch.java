/*
 * Debug-log timing helpers: start returns an elapsedRealtime mark that end turns into elapsed
 * milliseconds, and debug logs a formatted message.
 */
package jp.selrerex.android.ui.util;

import android.os.SystemClock;
import android.util.Log;

/**
 * 処理時間とデバッグ値のログ
 */
public class Stopwatch {
	private static final String TAG = "Stopwatch";

	public static long start() {
		return SystemClock.elapsedRealtime();
	}

	public static void end(long start) {
		Log.d(TAG, "elapsed " + (SystemClock.elapsedRealtime() - start) + "ms");
	}

	public static void debug(String format, Object... args) {
		Log.d(TAG, String.format(format, args));
	}
}
