/*
 * Checks whether the server hands out a given app package, and opens its download after the user
 * confirms. Both steps use the application instance's settings and context URI.
 */
package jp.selrerex.common.data.updateapk;

import android.content.Intent;
import android.net.Uri;

import jp.selrerex.android.R;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.IControllerBase;
import jp.selrerex.android.ui.SelrerexApplication;

/**
 * サーバーが配布するアプリ(APK)の入手。配布するアプリはサーバー設定(updateApks)が示す
 */
public class ApkUpdateUtil {

	/** appKey のアプリをサーバーが配布しているかどうか */
	public static boolean availableUpdateApk(IControllerBase controller, String appKey) {
		SelrerexApplication app = SelrerexRenewApplicationCore.getInstance();
		// Returns false when the server settings have not been loaded yet, instead of failing.
		return app.getSettingsData() != null && app.getSettingsData().getUpdateApks().contains(appKey);
	}

	/** 入手するか確認し、はいならサーバーから appKey のAPKをダウンロードする */
	public static void downloadWithConfirm(final IControllerBase controller, final String appKey) {
		controller.showYesNoDialog(controller.getString(R.string.YesNo_NoticeTitle),
				controller.getString(R.string.ApkUpdate_DownloadConfirm), new BaseActivity.YesNoListener() {
					@Override
					public void performYes() {
						// The download address is the context URI plus /apk/ plus the key plus
						// .apk, so the key "viewer" opens …/apk/viewer.apk in a viewer.
						controller.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
								SelrerexRenewApplicationCore.getInstance().getContextUri() + "/apk/" + appKey + ".apk")));
					}

					@Override
					public void performNo() {
					}
				});
	}
}
