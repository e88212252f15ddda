/*
 * Helpers around Android runtime permissions: checking which of a list are already granted,
 * reading which were granted from a request result, and sending the user to the app settings
 * screen when a denial can no longer be asked again. The two result methods take the permission
 * and result arrays of a request result and walk them in parallel, and hasPermission is the single
 * check the first method relies on.
 */
package jp.selrerex.android.ui.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import jp.selrerex.android.R;

/**
 * 実行時パーミッションの確認
 */
public class PermissionUtil {

	/** permissions のうち許可済みのもの */
	public static Collection<String> currentGrantedPermissions(Context context, List<String> permissions) {
		// Keeps the input order; an empty input gives an empty list.
		List<String> granted = new ArrayList<>();
		for (String permission : permissions) {
			if (hasPermission(context, permission)) {
				granted.add(permission);
			}
		}
		return granted;
	}

	/** 要求の結果のうち許可されたもの */
	public static Collection<String> grantedPermissionsFromResult(String[] permissions, int[] grantResults) {
		List<String> granted = new ArrayList<>();
		// Stops at the shorter array, so unequal lengths do not throw; e.g. permissions {A, B}
		// with results {GRANTED, DENIED} give [A].
		for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				granted.add(permissions[i]);
			}
		}
		return granted;
	}

	/** 「今後表示しない」で拒否されたとき(もう要求の画面が出ないとき)は、アプリの設定画面で許可するよう案内する */
	public static void deniedPermissionsByNeverAskedAgain(final Activity activity, String[] permissions, int[] grantResults) {
		for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED
					&& !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
				new AlertDialog.Builder(activity)
						.setTitle(R.string.Permission_Denied_Title)
						.setMessage(R.string.Permission_Denied_Message)
						.setPositiveButton(R.string.Permission_Denied_Settings, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Opens this app's details page in system settings through a
								// package: URI built from the activity's package name.
								activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
										Uri.fromParts("package", activity.getPackageName(), null)));
							}
						})
						.setNegativeButton(android.R.string.cancel, null)
						.show();
				// Returning after the first dialog means several blocked permissions still produce
				// a single prompt.
				return;
			}
		}
	}

	public static boolean hasPermission(Context context, String permission) {
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}
}
