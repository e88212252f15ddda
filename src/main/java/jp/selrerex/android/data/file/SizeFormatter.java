/*
 * Formats byte counts using 1024-based prefixes.
 */
package jp.selrerex.android.data.file;

import java.util.Locale;

/**
 * バイト数の表示
 */
public class SizeFormatter {

	/** 1024単位の接頭辞付き(単位の B は付けない)。例: 512 → "512 ", 1536 → "1.5 K" */
	public static String humanReadableByteCount(long bytes) {
		if (bytes < 1024) {
			return bytes + " ";
		}
		// exp is the whole number of 1024 powers. For 5,000,000 the ratio is about 2.22, so exp is
		// 2 and 5,000,000 / 1024² ≈ 4.77 prints "4.8 M".
		int exp = (int) (Math.log(bytes) / Math.log(1024));
		return String.format(Locale.US, "%.1f %c", bytes / Math.pow(1024, exp), "KMGTPE".charAt(exp - 1));
	}
}
