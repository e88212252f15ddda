/*
 * Checks a server version string against a minimum major version.
 */
package jp.selrerex.android.ui.util;

/**
 * 添付ファイルの扱いがサーバーの版で使えるかどうか
 */
public class AttachUtil {
	/** サーバーでの添付ファイルの変換(ページ画像)がある最初の版 */
	private static final int GET_ATTACH_MAJOR_VERSION = 4;

	public static boolean enableGetAttach(String serverVersion) {
		if (serverVersion == null) {
			return false;
		}
		try {
			// Only the part before the first dot counts: "4.0.1" and "10" pass, "3.9" fails, and
			// "v4" or "" fail through NumberFormatException.
			return Integer.parseInt(serverVersion.split("\\.")[0].trim()) >= GET_ATTACH_MAJOR_VERSION;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
