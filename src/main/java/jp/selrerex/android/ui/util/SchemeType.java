/*
 * Classifies an app scheme URI by the path name that follows the custom scheme prefix.
 */
package jp.selrerex.android.ui.util;

/**
 * アプリのスキームURIの種類: カスタムスキーム(例 "selrerex://")に続く最初のパス名で決まる(大文字小文字は区別しない)
 */
public class SchemeType {

	public enum Type {
		TEL("tel"),
		UC("uc"),
		/** パス名なし: アプリを前面に出すだけ */
		ACTIVE(""),
		ACTIVATION("activation"),
		WEB("web"),
		NEW_MAIL("newmail");

		private final String pathName;

		Type(String pathName) {
			this.pathName = pathName;
		}
	}

	/** スキームURIの種類(カスタムスキームで始まらない、または知らないパス名なら null) */
	public static Type toType(String customSchemeUrl, String schemeUri) {
		// The prefix comparison ignores case as well.
		if (customSchemeUrl == null || schemeUri == null
				|| !schemeUri.regionMatches(true, 0, customSchemeUrl, 0, customSchemeUrl.length())) {
			return null;
		}
		String rest = schemeUri.substring(customSchemeUrl.length());
		int end = 0;
		while (end < rest.length() && rest.charAt(end) != '/' && rest.charAt(end) != '?') {
			end++;
		}
		String pathName = rest.substring(0, end);
		for (Type type : Type.values()) {
			if (type.pathName.equalsIgnoreCase(pathName)) {
				return type;
			}
		}
		return null;
	}
}
