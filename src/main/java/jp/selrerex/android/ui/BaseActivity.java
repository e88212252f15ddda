/*
 * Base of the app's screens: keeps the application object in mApplication and shows yes/no and OK
 * dialogs. It implements IControllerBase, so code that holds only that interface can show the
 * yes/no dialog and start activities through the screen.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import jp.selrerex.android.R;

/**
 * 画面の基底: アプリケーションの参照とダイアログ表示(画面以外からも IControllerBase として使う)
 */
public class BaseActivity extends AppCompatActivity implements IControllerBase {

	/** はい/いいえの選択結果 */
	public interface YesNoListener {
		void performYes();

		void performNo();
	}

	protected SelrerexApplication mApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so it is already available to anything the base class runs
		// during creation, such as restoring fragments.
		mApplication = (SelrerexApplication) getApplication();
		super.onCreate(savedInstanceState);
	}

	/** 暗黙インテントを受けるアプリがあるかどうか */
	public static boolean checkImplicitIntent(Context context, Intent intent) {
		// resolveActivity returns null when no installed app can handle the intent.
		return intent.resolveActivity(context.getPackageManager()) != null;
	}

	public SelrerexApplication getSelrerexApplication() {
		return mApplication;
	}

	public void showYesNoDialog(String title, String message, final YesNoListener listener) {
		// The dialog is not cancelable, so Back or a tap outside cannot close it. It ends only
		// through Yes or No, each of which calls one listener method.
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(R.string.YesNo_Yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.performYes();
					}
				})
				.setNegativeButton(R.string.YesNo_No, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.performNo();
					}
				})
				.show();
	}

	public void showAlert(String title, String message) {
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
