/*
 * Routes an incoming link. For ACTION_SEND it first extracts a URL with ShareUrlHelper and strips
 * the share tag from its front. mailto: links then go to SchemeHelper.mailTo, and links that
 * SchemeHelper.isValid accepts for the current services and accounts go to callScheme. Anything
 * else closes the screen at once.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;

import jp.selrerex.android.ui.helper.action.ShareUrlHelper;
import jp.selrerex.android.ui.util.SchemeHelper;
import jp.selrerex.common.util.TextUtil;

/**
 * 他アプリから届くリンク(アプリのスキーム・mailto)と共有テキストを受け、SchemeHelper に渡す。
 * 確認や選択のダイアログを出すため、次の画面に隠れるまで残る
 */
public class SchemeLaunchActivity extends TimerBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String customSchemeUrl = mApplication.getCustomSchemeUrl();
		String schemeUri = getIntent().getDataString();
		if (Intent.ACTION_SEND.equals(getIntent().getAction())) {
			schemeUri = ShareUrlHelper.getShareUrl(getIntent(), customSchemeUrl);
			if (TextUtil.isEmpty(schemeUri)) {
				// 読めなかった共有は保存されたエラーを表示する
				SchemeHelper.showShareExtensionError(this);
				// Returning without finish keeps this screen alive behind the error display.
				return;
			}
			// The tag is cut off by length alone, so this relies on the helper's non-empty result
			// starting with SHARE_EXTENSION_TAG.
			schemeUri = schemeUri.substring(ShareUrlHelper.SHARE_EXTENSION_TAG.length());
		}
		// A null URI, from a launch that carries no data, skips the mailto check and is handed to
		// isValid.
		if (schemeUri != null && schemeUri.startsWith("mailto:")) {
			SchemeHelper.mailTo(this, schemeUri);
		} else if (SchemeHelper.isValid(getServiceList(), getAccountList(), customSchemeUrl, schemeUri)) {
			SchemeHelper.callScheme(this, schemeUri, this);
		} else {
			finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Finishing in onStop closes this screen once the screen it opened covers it.
		finish();
	}
}
