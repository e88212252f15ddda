/*
 * Reads the system memory info, treats available memory minus the low-memory threshold as
 * headroom, and throws an ErrorCodeException carrying the caller's code when that headroom is
 * below the requested byte count.
 */
package jp.selrerex.android.ui.util;

import android.app.ActivityManager;

import jp.selrerex.android.ui.error.ErrorCodeException;

/**
 * 実行中のアプリケーションが利用できる残りのメモリを確認するクラス。
 */
public class MemoryChecker {

	/**
	 * @param am アプリケーションの動作を制御するためのオブジェクト。
	 * @param requestSize アプリケーションで必要とするメモリ量(byte)。
	 * @param errCd メモリ空き容量不足を表すエラーコード。
	 */
	public static void checkFreeMemorySpace(
			final ActivityManager am,
			final long requestSize,
			final int errCd)
		throws ErrorCodeException {

		final ActivityManager.MemoryInfo minfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(minfo);

		// メモリ不足とみなされる閾値。
		final long threshold = minfo.threshold;

		// 利用できるメモリ。
		final long avail = minfo.availMem;

		Stopwatch.debug("avail: %d threshold: %d", avail, threshold);

		// 残りの使えるメモリを調べる
		final long freeSpaceSize = avail - threshold;

		Stopwatch.debug("free: %d use: %d", freeSpaceSize, requestSize);

		// Equal headroom passes: avail 300, threshold 100 and request 200 give 200 < 200, which is
		// false, so nothing is thrown.
		if (freeSpaceSize < requestSize) {
			throw new ErrorCodeException(errCd);
		}
	}
}
