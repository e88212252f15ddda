package jp.selrerex.android.ui.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 実行時パーミッションの確認
 */
public class PermissionUtil {

	/** permissions のうち許可済みのもの */
	public static Collection<String> currentGrantedPermissions(Context context, List<String> permissions) {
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
		for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				granted.add(permissions[i]);
			}
		}
		return granted;
	}

	/** 「今後表示しない」で拒否されたときの案内(Step 7 で入れる) */
	public static void deniedPermissionsByNeverAskedAgain(Activity activity, String[] permissions, int[] grantResults) {
	}

	public static boolean hasPermission(Context context, String permission) {
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}
}
