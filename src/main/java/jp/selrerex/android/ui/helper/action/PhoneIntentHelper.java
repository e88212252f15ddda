package jp.selrerex.android.ui.helper.action;

import android.content.Intent;
import android.net.Uri;

import jp.selrerex.common.util.TextUtil;

/**
 * 電話帳のURL(tel:// またはアプリのスキーム)から発信用のIntent情報を作る
 */
public class PhoneIntentHelper {
	public static final String TEL_PREFIX = "tel://";

	/** URLのスキーム部分("xxx://")。URLが空なら tel://、スキームが無ければ null */
	public static String getPrefixKey(String src) {
		if (TextUtil.isEmpty(src)) {
			return TEL_PREFIX;
		}
		int index = src.indexOf("://");
		return index > 0 ? src.substring(0, index + 3) : null;
	}

	/**
	 * URL(空ならprefixKey)の後ろに番号を付けた発信先を作る。スキームが無ければ null
	 * @param name 表示名(未使用の場合は null)
	 * @param callNumber 発信する番号(空なら number)
	 */
	public static UrlInfo createUrlInfo(String src, String name, String number, String prefixKey, String callNumber) {
		if (prefixKey == null) {
			return null;
		}
		String base = TextUtil.isEmpty(src) ? prefixKey : src;
		String target = TextUtil.isEmpty(callNumber) ? number : callNumber;
		// A null number leaves the target URI equal to the base.
		return new UrlInfo(Uri.parse(base), Uri.parse(base + (target == null ? "" : target)));
	}

	/** tel:// は発信、それ以外はリンクを開く */
	public static String getPhoneIntentAction(UrlInfo info) {
		if (info.getBaseUri().toString().startsWith(TEL_PREFIX)) {
			return Intent.ACTION_CALL;
		}
		return Intent.ACTION_VIEW;
	}

	/** tel://番号 を tel:番号 にする */
	public static Uri telSchemeFilter(Uri uri) {
		String str = uri.toString();
		if (str.startsWith(TEL_PREFIX)) {
			return Uri.fromParts("tel", str.substring(TEL_PREFIX.length()), null);
		}
		return uri;
	}
}
