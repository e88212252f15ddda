/*
 * Lets code outside a screen fetch strings, ask yes/no questions and start activities;
 * BaseActivity implements it.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

/**
 * 画面の操作(画面以外から確認ダイアログを出し、他の画面・アプリを開く)
 */
public interface IControllerBase {
	String getString(int resId);

	void showYesNoDialog(String title, String message, BaseActivity.YesNoListener listener);

	void startActivity(Intent intent);
}
