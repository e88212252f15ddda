/*
 * Decides whether mail requests should carry a time zone.
 */
package jp.selrerex.common.util;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.common.data.settings.SettingsData;

/**
 * メールのタイムゾーン設定
 */
public class TimeZoneUtil {

	/** サーバー設定でタイムゾーン指定(timeZoneType)が有効ならメールの要求にタイムゾーンを付ける */
	public static boolean checkMailTimeZone() {
		SettingsData settings = SelrerexRenewApplicationCore.getInstance().getSettingsData();
		// Returns false while the settings are not loaded, and whenever the type is 0.
		return settings != null && settings.getmTimeZoneType() != 0;
	}
}
