/*
 * Application subclass that fixes app-specific behaviour on top of BusinessChatApplication. At
 * startup it stores the mail-detail new-mail URI scheme, host and path prefix from string
 * resources as global settings. It answers feature queries (Galaho off, WebSocket off, call
 * blocking on), maps the call widget type to its provider, and supplies the logo and login button
 * drawables. It also returns a custom certificate policy for the secure browser service when the
 * current URI is outside SECURE_URLS.
 */
package jp.selrerex.android.ui;

import android.appwidget.AppWidgetProvider;

import java.util.EnumSet;

import jp.selrerex.android.app.R;
import jp.selrerex.android.security.CertificatePolicy;
import jp.selrerex.android.ui.businesschat.BusinessChatApplication;
import jp.selrerex.android.widget.WidgetCallProvider;
import jp.selrerex.common.security.certificate.CertificateFlag;

/**
 * アプリケーションクラス
 */
public class SelrerexApplicationExtend extends BusinessChatApplication {

	@Override
	public void onCreate() {

		// The superclass setup runs before the global settings are stored.
		super.onCreate();

		// メール詳細の新規メール用URI設定をリソースから取得して設定する
		setGlobalSetting("maildetail_newmail_scheme", getString(R.string.MAILDETAIL_SCHEME));
		setGlobalSetting("maildetail_newmail_host", getString(R.string.MAILDETAIL_HOST));
		setGlobalSetting("maildetail_newmail_pathprefix",
				getString(R.string.MAILDETAIL_PATH_PREFIX));
	}

	@Override
	public int getAppLogoResourceId() {
		return R.drawable.app_logo;
	}

	/*****************************************************************************
	 * ガラ補対応
	 *****************************************************************************/

	/** ガラ補サービスかどうか **/
	@Override
	public boolean isGalaho() {
		return false;
	}

	/** WebSocketを利用するかどうか **/
	@Override
	public boolean isWebSocket() {
		// WebSocket use follows isGalaho, so it is false here.
		return isGalaho();
	}

	/*****************************************************************************
	 * 着信拒否
	 *****************************************************************************/
	/** 着信拒否を利用するかどうか **/
	@Override
	public boolean isCallBlockEnabled() {
		return true;
	}

	/** プロバイダクラスを取得 **/
	@Override
	public Class<? extends AppWidgetProvider> dispatchWidgetProvider(WidgetType type) {
		// Only the call widget type is overridden; other types use the superclass provider.
		switch (type) {
		case call:
			return WidgetCallProvider.class;
		default:
			return super.dispatchWidgetProvider(type);
		}
	}

	/*******************************************************************
     * 処理概要：<BR>
     *           <P> 証明書アクセス制御</P>
     *           セキュアブラウザで、SECURE_URLSに該当しない接続先の場合のみ独自のポリシーを返す
     * 引数　　：[in] serviceName 接続先サービス名
     * 戻り値　：
     *******************************************************************/
    @Override
	public CertificatePolicy getDefaultCertificatePolicy(String serviceName) {
		final String[] SECURE_URLS = {
				"https://portal.example",
		};
		// Stays true, which yields the superclass policy, for any other service and when the
		// context URI is null.
		boolean defaultCertificateFlg = true;
		
		String url;
		if("securebrowserservice".equals(serviceName)){
			String contextUri = getContextUri();
			if(contextUri != null){
				// The URI is lowercased so a prefix match against SECURE_URLS ignores letter case.
				url = contextUri.toLowerCase();
				defaultCertificateFlg = false;
				for(int i = 0; i < SECURE_URLS.length; i++){
					if(url.startsWith(SECURE_URLS[i])){
						defaultCertificateFlg = true;
						break;
					}
				}
			}
		}
		
		if(defaultCertificateFlg)
             return super.getDefaultCertificatePolicy(serviceName);

        // The policy is built with both boolean arguments false and every CertificateFlag value.
        return new CertificatePolicy(serviceName, false, false,
                                     EnumSet.allOf(CertificateFlag.class) );
	}
	
    /*******************************************************************
     * 機能概要：<BR>
     *           <P> ログインボタン 画像取得</P>
     *           /res/drawable/にlogin_orangeが存在すればそのリソースIDを返す 
     *           存在しない場合、0を返す
     * 引数　　：
     * 戻り値　：
     *******************************************************************/
	@Override
	public int getLoginButtonResourceID() {
		// getIdentifier returns 0 when no drawable named login_orange exists in this package.
		return getApplicationContext().getResources().getIdentifier("login_orange", "drawable", getApplicationContext().getPackageName());
	}

}
