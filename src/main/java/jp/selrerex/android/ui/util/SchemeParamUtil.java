/*
 * Splits app scheme URIs and mailto URIs into parameter maps, then into address lists.
 * splitUrlParam does the raw split; splitNewMailParam form-decodes its values, while
 * splitMailtoParam percent-decodes them and merges the address before "?" into "to".
 */
package jp.selrerex.android.ui.util;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * スキームURI・mailto のパラメータの解析
 */
public class SchemeParamUtil {

	/** "?" 以降の key=value を "&" で分けた表。値はエンコードされたまま返す */
	public static Map<String, String> splitUrlParam(String schemeUri) {
		Map<String, String> param = new HashMap<>();
		int query = schemeUri == null ? -1 : schemeUri.indexOf('?');
		if (query < 0) {
			return param;
		}
		// Pairs without "=" or with an empty key are dropped, and a repeated key keeps its last
		// value: "?a=1&=x&b&a=2" gives {a=2}.
		for (String pair : schemeUri.substring(query + 1).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				param.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return param;
	}

	/** 新規メールのスキーム(値はフォームエンコード)のパラメータをデコードして返す */
	public static Map<String, String> splitNewMailParam(String schemeUri) {
		Map<String, String> param = splitUrlParam(schemeUri);
		for (Map.Entry<String, String> entry : param.entrySet()) {
			try {
				// URLDecoder turns both "+" and "%20" into a space, whereas Uri.decode in
				// splitMailtoParam leaves "+" as it is.
				entry.setValue(URLDecoder.decode(entry.getValue(), "UTF-8"));
			} catch (UnsupportedEncodingException | IllegalArgumentException e) {
				// デコードできない値はそのまま使う
			}
		}
		return param;
	}

	/** "mailto:宛先?cc=..&subject=.." (mailto: は無くてもよい)。宛先は "to" に入れる */
	public static Map<String, String> splitMailtoParam(String mailtoUri) {
		String uri = mailtoUri == null ? "" : mailtoUri;
		if (uri.regionMatches(true, 0, "mailto:", 0, 7)) {
			uri = uri.substring(7);
		}
		Map<String, String> param = splitUrlParam(uri);
		for (Map.Entry<String, String> entry : param.entrySet()) {
			entry.setValue(Uri.decode(entry.getValue()));
		}
		int query = uri.indexOf('?');
		String to = Uri.decode(query < 0 ? uri : uri.substring(0, query));
		if (param.containsKey("to")) {
			// e.g. "mailto:A?to=B" gives to "A,B", "mailto:?to=B" gives "B", and with neither part
			// "to" is an empty string.
			to = to.isEmpty() ? param.get("to") : to + "," + param.get("to");
		}
		param.put("to", to);
		return param;
	}

	public static ArrayList<String> getToAddress(Map<String, String> param) {
		return splitAddress(param.get("to"));
	}

	public static ArrayList<String> getCcAddress(Map<String, String> param) {
		return splitAddress(param.get("cc"));
	}

	public static ArrayList<String> getBccAddress(Map<String, String> param) {
		return splitAddress(param.get("bcc"));
	}

	/** "," 区切りのアドレス(無ければ null) */
	private static ArrayList<String> splitAddress(String addresses) {
		if (addresses == null) {
			return null;
		}
		ArrayList<String> list = new ArrayList<>();
		for (String address : addresses.split(",")) {
			if (!address.trim().isEmpty()) {
				list.add(address.trim());
			}
		}
		// Blank pieces are dropped and an all-blank input returns null rather than an empty list:
		// " A, ,B" gives [A, B], " , " gives null.
		return list.isEmpty() ? null : list;
	}
}
