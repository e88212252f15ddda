package jp.selrerex.common.util;

/**
 * 文字列ユーティリティ
 */
public class TextUtil {

	/** null または空文字なら true */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
