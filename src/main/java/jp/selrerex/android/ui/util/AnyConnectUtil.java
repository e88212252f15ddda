/*
 * Asks an external VPN client to disconnect by firing a VIEW intent for a fixed custom URI.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import jp.selrerex.android.ui.BaseActivity;

/**
 * VPNクライアントアプリへの指示
 */
public class AnyConnectUtil {
	private static final String DISCONNECT_URI = "anyconnect://disconnect";

	/** VPNクライアントに切断を頼む(クライアントが無ければ何もしない) */
	public static void disconnect(Context context) {
		// FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start it.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(DISCONNECT_URI)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (BaseActivity.checkImplicitIntent(context, intent)) {
			context.startActivity(intent);
		}
	}
}
