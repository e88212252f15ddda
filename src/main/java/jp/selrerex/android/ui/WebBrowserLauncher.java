/*
 * Decodes a URL-encoded link and opens it with ACTION_VIEW, carrying the provider number as an
 * extra. With no url it falls back to the stored context URI, and when both are empty it does
 * nothing.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import jp.selrerex.android.launch.LaunchConfig;
import jp.selrerex.common.util.TextUtil;

/**
 * Webページをブラウザで開く
 */
public class WebBrowserLauncher {

	/**
	 * url(スキームのパラメータのままURLエンコードされている)を開く。url が無ければ接続先のトップを開く
	 * @param providerNo ブラウザサービスのプロバイダ番号(未指定は -1)。ブラウザに渡す
	 * @param option 呼び出し元は全て false を渡す(使わない)
	 */
	public static void openURLWithSelrerexBrW(TimerBaseActivity activity, String url, int providerNo, boolean option) {
		String target = activity.getSelrerexApplication().getContextUri();
		if (!TextUtil.isEmpty(url)) {
			try {
				target = URLDecoder.decode(url, "UTF-8");
			} catch (UnsupportedEncodingException | IllegalArgumentException e) {
				target = url;
			}
		}
		if (TextUtil.isEmpty(target)) {
			return;
		}
		// providerNo travels as an intent extra for the receiving app and is not part of the URI.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target)).putExtra(LaunchConfig.EXTRA_PROVIDER_NO, providerNo);
		if (BaseActivity.checkImplicitIntent(activity, intent)) {
			activity.startActivity(intent);
		}
	}
}
