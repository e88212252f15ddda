/*
 * Gives the ID of the device's default time zone.
 */
package jp.selrerex.common.util;

import java.util.TimeZone;

/**
 * 端末のタイムゾーン
 */
public class DefaultTimeZoneUtil {

	/** 端末のタイムゾーンID(例: Asia/Tokyo) */
	public static String getDefaultTimeZone() {
		return TimeZone.getDefault().getID();
	}
}
