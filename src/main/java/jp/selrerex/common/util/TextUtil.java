/*
 * Small string helpers: an empty check, int parsing with a fallback, and joining.
 */
package jp.selrerex.common.util;

/**
 * 文字列ユーティリティ
 */
public class TextUtil {

	/** null または空文字なら true */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** 数値に変換する。変換できなければ defaultValue */
	public static int toInt(String str, int defaultValue) {
		try {
			// "12" gives 12. "1.5", "" and null all throw NumberFormatException, so they give
			// defaultValue.
			return Integer.parseInt(str);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/** 区切り文字でつなぐ */
	public static String join(String[] items, String separator) {
		StringBuilder builder = new StringBuilder();
		// {"a","b"} with "," gives "a,b". An empty array gives "".
		for (int i = 0; i < items.length; i++) {
			if (i > 0) {
				builder.append(separator);
			}
			builder.append(items[i]);
		}
		return builder.toString();
	}
}
