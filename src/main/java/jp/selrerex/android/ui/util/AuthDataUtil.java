/*
 * Edits the app's SharedPreferences to clear or flag stored login data: removing the access token,
 * storing its enable flag as an int, and removing all PIN-code keys. Every change uses commit,
 * which writes synchronously before returning.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

import jp.selrerex.android.data.settings.PreferenceKeys;
import jp.selrerex.android.ui.SelrerexApplication;

/**
 * 端末に保存した認証データ(アクセストークン・PINコード)の削除
 */
public class AuthDataUtil {
	public static final String ACCESS_TOKEN_KEY = "AccessToken";
	public static final String ACCESS_TOKEN_ENABLE_KEY = "AccessTokenEnable";

	public static void removeAccessToken(SharedPreferences prefs, Context context) {
		prefs.edit().remove(ACCESS_TOKEN_KEY).commit();
	}

	public static void setAccessTokenEnable(SharedPreferences prefs, int enable) {
		prefs.edit().putInt(ACCESS_TOKEN_ENABLE_KEY, enable).commit();
	}

	/** PINコードの設定と入力エラー回数を全て消す */
	public void removePincode(SharedPreferences prefs, Context context, SelrerexApplication application,
			String authKey, String loginId) {
		// All four removals go in one edit, so they are committed together.
		prefs.edit()
				.remove(PreferenceKeys.PINCODE_SETTING)
				.remove(PreferenceKeys.PINCODE_NEWSETTING)
				.remove(PreferenceKeys.PINCODE_TOUCHID_RETURN_SETTING)
				.remove(PreferenceKeys.PINCODE_ERRORCOUNT)
				.commit();
	}
}
