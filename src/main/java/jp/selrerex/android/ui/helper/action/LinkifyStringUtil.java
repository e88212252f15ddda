/*
 * Static string helpers for links: stripping a leading scheme prefix, URL-encoding a whole string
 * as UTF-8, or encoding only the # character in a phone number.
 */
package jp.selrerex.android.ui.helper.action;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LinkifyStringUtil {
	private static final String TAG = "LinkifyStringUtil";
	
	/**
	 * スキームを除去する
	 * 
	 * 1. nullの場合、空文字を返す
	 * 2. 先頭に渡したスキーム文字列があった場合、そのスキーム文字列を除いた文字列を返す。
	 * 3. 渡したスキーム文字列が先頭にない場合、渡された文字列を返す。
	 * 
	 * @param target 処理対象文字列
	 * @param scheme 除去対象のスキーム
	 * @return 渡したスキームを除去した文字列
	 */
	public static String excludeScheme(String target, final String scheme) {

		if (target == null || target.length() == 0) {
			return "";
		}
		
		if (target.startsWith(scheme)) {
			return target.substring(scheme.length());
		} else {
			return target;
		}
	}

	public static String getEncodeStr(String str) {
		String res = str;
		try {
			// URLEncoder turns spaces into +, so a b becomes a+b; if the encoding failed, the
			// input would be returned unchanged.
			res = URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage());
		}
		return res;
	}

	public static String getEncodeStrPhone(String str) {
		String res = str;
		try {
			res = res.replace("*", URLEncoder.encode("*", "UTF-8"));
			// # becomes %23, so 1234# gives 1234%23, while other characters pass through as given.
			res = res.replace("#", URLEncoder.encode("#", "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage());
		}
		return res;
	}
	

}
