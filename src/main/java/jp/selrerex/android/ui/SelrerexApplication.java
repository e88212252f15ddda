package jp.selrerex.android.ui;

import android.app.Application;
import android.appwidget.AppWidgetProvider;
import android.content.SharedPreferences;

import java.util.EnumSet;

import jp.selrerex.android.security.CertificatePolicy;
import jp.selrerex.common.security.certificate.CertificateFlag;

/**
 * アプリケーションクラスの基底
 */
public class SelrerexApplication extends Application {

	/** アプリの設定を保存するファイル名 */
	private static final String APP_PREFERENCES = "SelrerexPreferences";
	/** 接続先(コンテキストURI)の保存キー */
	public static final String CONTEXT_URI_KEY = "ContextUri";

	/** ウィジェットの種類 */
	public enum WidgetType {
		call
	}

	public SharedPreferences getAppPreferences() {
		return getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
	}

	/** アプリ共通の設定値を保存する **/
	public void setGlobalSetting(String key, String value) {
		getAppPreferences().edit().putString(key, value).apply();
	}

	/** 接続先のURI(未設定ならnull) **/
	public String getContextUri() {
		return getAppPreferences().getString(CONTEXT_URI_KEY, null);
	}

	public int getAppLogoResourceId() {
		return 0;
	}

	/** ガラ補サービスかどうか **/
	public boolean isGalaho() {
		return false;
	}

	/** WebSocketを利用するかどうか **/
	public boolean isWebSocket() {
		return false;
	}

	/** 着信拒否を利用するかどうか **/
	public boolean isCallBlockEnabled() {
		return false;
	}

	/** プロバイダクラスを取得(この基底では無し) **/
	public Class<? extends AppWidgetProvider> dispatchWidgetProvider(WidgetType type) {
		return null;
	}

	/** 証明書を全て検証する既定のポリシー **/
	public CertificatePolicy getDefaultCertificatePolicy(String serviceName) {
		return new CertificatePolicy(serviceName, true, true, EnumSet.noneOf(CertificateFlag.class));
	}

	/** ログインボタン画像(無ければ0) **/
	public int getLoginButtonResourceID() {
		return 0;
	}
}
