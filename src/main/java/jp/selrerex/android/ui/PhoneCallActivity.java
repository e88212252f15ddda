/*
 * Handles a launch carrying a phone number. It records the number in call history through
 * CallHistoryActionBuilder, opens the dialer prefilled with it, and finishes without ever setting
 * a layout. With no number, both steps are skipped and the screen just closes.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import jp.selrerex.android.launch.LaunchConfig;
import jp.selrerex.android.ui.helper.action.CallHistoryActionBuilder;
import jp.selrerex.common.launch.PhoneLaunchFunctions;

/**
 * 電話スキームの発信先: 発信履歴に残し、番号を入れた電話アプリを開く
 */
public class PhoneCallActivity extends TimerBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String number = getIntent().getStringExtra(PhoneLaunchFunctions.EXTRA_PHONE_NUMBER);
		// -1 is used when the launch carries no provider number, and it is passed through to build
		// unchanged.
		int providerNo = getIntent().getIntExtra(LaunchConfig.EXTRA_PROVIDER_NO, -1);
		if (number != null) {
			new CallHistoryActionBuilder(this, number).build(providerNo).onActionFired();
			Intent dial = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
			if (checkImplicitIntent(this, dial)) {
				startActivity(dial);
			}
		}
		finish();
	}
}
