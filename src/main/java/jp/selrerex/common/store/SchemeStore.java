/*
 * Keeps URL-scheme state in the app preferences: the scheme URL received, a share error, and
 * whether to return to the top screen. Every write uses commit, so the value is stored before the
 * call returns.
 */
package jp.selrerex.common.store;

import android.content.SharedPreferences;

import jp.selrerex.android.data.settings.PreferenceKeys;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;

/**
 * URLスキーム連携の状態(受け取ったスキーム、共有エラー、トップ画面へ戻す要否)をアプリ設定に保存する
 */
public class SchemeStore {

	/**
	 * Looks up the preferences from the application instance on every call instead of caching
	 * them.
	 */
	private static SharedPreferences prefs() {
		return SelrerexRenewApplicationCore.getInstance().getAppPreferences();
	}

	public static void putSchemeUrl(String schemeUrl) {
		// Overwrites any scheme URL stored earlier under the same key.
		prefs().edit().putString(PreferenceKeys.TASK_LAUNCH_SCHEME_URL, schemeUrl).commit();
	}

	public static void removeSchemeUrl() {
		prefs().edit().remove(PreferenceKeys.TASK_LAUNCH_SCHEME_URL).commit();
	}

	/**
	 * Stores whether switching tasks must jump back to the top screen.
	 */
	public static void putNeedsJumpToSelrerexTop(boolean needsJump) {
		prefs().edit().putBoolean(PreferenceKeys.TASK_SWITCH_NEEDS_JUMP_TO_SELREREX_TOP, needsJump).commit();
	}

	public static void putShareExtensionError(String error) {
		prefs().edit().putString(PreferenceKeys.SHARE_EXTENSION_ERROR, error).commit();
	}

	/** 保存された共有エラー(無ければ null) */
	public static String getShareExtensionError() {
		// Returns null if no error has been stored or it has already been removed.
		return prefs().getString(PreferenceKeys.SHARE_EXTENSION_ERROR, null);
	}

	public static void removeShareExtensionError() {
		prefs().edit().remove(PreferenceKeys.SHARE_EXTENSION_ERROR).commit();
	}
}
