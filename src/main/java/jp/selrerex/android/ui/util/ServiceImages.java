/*
 * Picks a service icon drawable from the service's action URL.
 */
package jp.selrerex.android.ui.util;

import jp.selrerex.android.R;

/**
 * サービスのアイコン画像(サービスのアクションURLで決まる)
 */
public class ServiceImages {

	/** uri のサービスのアイコン(知らないサービスは共通のアイコン) */
	public static int getServiceImageResourceId(String uri) {
		if (uri == null) {
			return R.drawable.service_default;
		}
		// Exact, case-sensitive matches only; "New.do" and "Mail.do" share the mail icon, and
		// "mail.do" falls to the default.
		switch (uri) {
			case "AddressBook.do":
				return R.drawable.service_address;
			case "New.do":
			case "Mail.do":
				return R.drawable.service_mail;
			case "Calendar.do":
				return R.drawable.service_calendar;
			default:
				return R.drawable.service_default;
		}
	}
}
