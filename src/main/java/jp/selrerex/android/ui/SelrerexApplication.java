/*
 * Keeps process-wide state that screens share: the login session, server settings, service and
 * account lists, signature options, remembered zip passwords, cross-screen objects and
 * per-provider address book use cases. Logout clears the session, the settings and both lists,
 * while the other maps persist. Durable values such as the context URI, auth key and login id are
 * read from one private SharedPreferences file. onCreate registers this instance with
 * SelrerexRenewApplicationCore, builds the AppGraph, and starts listening for screen on and off.
 * Many methods here return fixed values (0, false, null, a new empty list) that subclasses can
 * override.
 */
package jp.selrerex.android.ui;

import android.app.Application;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.R;
import jp.selrerex.android.data.DataAccessController;
import jp.selrerex.android.data.SelrerexHttpClient;
import jp.selrerex.android.data.settings.ServiceAccountUtil;
import jp.selrerex.android.di.AppGraph;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.security.CertificatePolicy;
import jp.selrerex.android.widget.lockscreen.LockScreenJobManager;
import jp.selrerex.common.data.config.AttachFileUploadConfig;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.settings.SettingsData;
import jp.selrerex.common.security.certificate.CertificateFlag;

/**
 * アプリケーションクラスの基底
 */
public class SelrerexApplication extends Application {

	/** アプリの設定を保存するファイル名 */
	private static final String APP_PREFERENCES = "SelrerexPreferences";
	/** ウィジェットの種類 */
	public enum WidgetType {
		call
	}

	/** 画面の種類 */
	public enum ActivityType {
		LOGIN_ACTIVITY,
		FIRST_LOGIN_ACTIVITY,
		MAIL_EDIT_ACTIVITY,
		MAIL_RENEW_ACTIVITY,
		PHONE_CALL_ACTIVITY
	}

	/**
	 * Built in onCreate; getAppGraph returns null if called before that.
	 */
	private AppGraph mAppGraph;
	/**
	 * Built lazily under the instance lock. Setting it to null makes the next get build a fresh
	 * controller with a new SelrerexHttpClient.
	 */
	private DataAccessController mDataAccessController;
	/**
	 * Null means logged out; isLogin and doLogoutBackground both rely on this.
	 */
	private String mSessionId;
	private SettingsData mSettingsData;
	/**
	 * Both lists start empty rather than null, so screens can iterate them before login. The
	 * setters can still store whatever list they receive.
	 */
	private List<ServiceItem> mServiceList = new ArrayList<>();
	private List<ServiceAccount> mAccountList = new ArrayList<>();
	private boolean mSignatureEnable;
	private int mSignatureInsertPosition;
	private String mSignature = "";

	@Override
	public void onCreate() {
		super.onCreate();
		// Registered first, so code that reaches the application through
		// SelrerexRenewApplicationCore, such as BusinessChatProvider, finds this instance.
		SelrerexRenewApplicationCore.setInstance(this);
		mAppGraph = new AppGraph(this);
		// 画面の消灯・点灯は実行時に登録したレシーバーにだけ届く: ロック画面の電話帳一覧を予約する
		IntentFilter screen = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		screen.addAction(Intent.ACTION_SCREEN_ON);
		// The receiver is anonymous and no reference to it is kept, so it stays registered for the
		// life of the process.
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Passes true for screen on and false for screen off.
				LockScreenJobManager.startServiceLockScreen(context, Intent.ACTION_SCREEN_ON.equals(intent.getAction()));
			}
		}, screen);
	}

	/** 画面にPresenter等を渡すオブジェクトグラフ **/
	public AppGraph getAppGraph() {
		return mAppGraph;
	}

	/** 画面の種類に対応するActivity **/
	public Class<?> dispatchActivity(ActivityType type) {
		// Both mail types open MailEditActivity, which prefers the newer "params" extra when
		// present. LOGIN_ACTIVITY and FIRST_LOGIN_ACTIVITY both reach the default branch.
		switch (type) {
			case MAIL_EDIT_ACTIVITY:
			case MAIL_RENEW_ACTIVITY:
				return MailEditActivity.class;
			case PHONE_CALL_ACTIVITY:
				return PhoneCallActivity.class;
			default:
				return LoginActivity.class;
		}
	}

	public synchronized DataAccessController getDataAccessController() {
		// The synchronized check keeps two threads from each building their own controller on a
		// first call.
		if (mDataAccessController == null) {
			mDataAccessController = new DataAccessController(new SelrerexHttpClient(this));
		}
		return mDataAccessController;
	}

	/** 接続先が変わった時に作り直す **/
	public synchronized void resetDataAccessController() {
		mDataAccessController = null;
	}

	public String getSessionId() {
		return mSessionId;
	}

	public void setSessionId(String sessionId) {
		mSessionId = sessionId;
	}

	public boolean isLogin() {
		return mSessionId != null;
	}

	public SettingsData getSettingsData() {
		return mSettingsData;
	}

	public void setSettingsData(SettingsData settingsData) {
		mSettingsData = settingsData;
	}

	public String getServerVersion() {
		// Null until login stores the server settings, and again after logout.
		return mSettingsData == null ? null : mSettingsData.getServerVersion();
	}

	public List<ServiceItem> getServiceList() {
		return mServiceList;
	}

	public void setServiceList(List<ServiceItem> serviceList) {
		mServiceList = serviceList;
	}

	public List<ServiceAccount> getAccountList() {
		return mAccountList;
	}

	public void setAccountList(List<ServiceAccount> accountList) {
		mAccountList = accountList;
	}

	/** 署名を使うかどうか **/
	public boolean getEnableFlag() {
		return mSignatureEnable;
	}

	public void setEnableFlag(boolean enable) {
		mSignatureEnable = enable;
	}

	/** 署名の挿入位置(0:上 1:下) **/
	public int getInsertPosition() {
		return mSignatureInsertPosition;
	}

	public void setInsertPosition(int insertPosition) {
		mSignatureInsertPosition = insertPosition;
	}

	public String getSignature() {
		return mSignature;
	}

	public void setSignature(String signature) {
		mSignature = signature;
	}

	/** セキュリティチェックで見つかったアプリ(未検出なら空) **/
	public List<String> getErrAppList() {
		// Returns a new empty list on every call in this class.
		return new ArrayList<>();
	}

	public SharedPreferences getAppPreferences() {
		return getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
	}

	/** アプリ共通の設定値を保存する **/
	public void setGlobalSetting(String key, String value) {
		// apply writes to disk in the background, but readers of the same preferences see the new
		// value at once.
		getAppPreferences().edit().putString(key, value).apply();
	}

	/** 接続先のURI(未設定ならnull) **/
	public String getContextUri() {
		return getAppPreferences().getString(getString(R.string.AppSharedPref_ContextUri), null);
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

	/* ---- リンク・共有・メール作成 ---- */

	/** アプリのカスタムスキーム(例 "selrerex://") **/
	public String getCustomSchemeUrl() {
		return getString(R.string.CustomSchemeUrl);
	}

	public String getAuthKey() {
		// A missing value reads as an empty string rather than null; getLoginId does the same.
		return getAppPreferences().getString(getString(R.string.AppSharedPref_StoreAuthKey), "");
	}

	public String getLoginId() {
		return getAppPreferences().getString(getString(R.string.AppSharedPref_StoreUserId), "");
	}

	/** VPNクライアントでログインするかどうか(1: する) **/
	public int getAnyConnectClientLoginFlag() {
		// 0 when the flag was never stored.
		return getAppPreferences().getInt(getString(R.string.AppSharedPref_AnyConnect_ClientLoginFlag), 0);
	}

	/** VPN接続中かどうか **/
	@SuppressWarnings("deprecation")
	public boolean isAnyConnect() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager or a device with no VPN network info both give false.
		NetworkInfo vpn = manager == null ? null : manager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
		return vpn != null && vpn.isConnected();
	}

	/** ログアウトする(セッションと、ログインで受け取ったサービス・アカウント・設定を捨てる) **/
	public void doLogoutBackground() {
		// Zip passwords, global objects and address book use cases are not cleared here.
		mSessionId = null;
		mSettingsData = null;
		// New lists are assigned instead of calling clear(), so lists already handed out through
		// the getters keep their contents.
		mServiceList = new ArrayList<>();
		mAccountList = new ArrayList<>();
	}

	/** メールを新しいUIで開くかどうか(サーバー設定の mailUIDefault が 1) **/
	public boolean isSettingMailModernUI() {
		// A mailUIDefault of 0, or no settings yet, gives false.
		return mSettingsData != null && mSettingsData.getMailUIDefault() == 1;
	}

	/** ログインボタン画像(無ければ0) **/
	public int getLoginButtonResourceID() {
		return 0;
	}

	/* ---- メール詳細 ---- */

	/** 使えた zip のパスワード(キーは ZipPassKeyUtil で作る) */
	private final Map<String, String> mZipPasswords = new HashMap<>();

	/** 添付ファイルのアップロード設定(サーバー設定。ログイン前は無効) **/
	public AttachFileUploadConfig getAttachFileUploadConfig() {
		// Before login a default-constructed config is returned, so callers never receive null.
		return mSettingsData == null ? new AttachFileUploadConfig() : mSettingsData.getAttachFileUploadConfig();
	}

	/** サーバーが扱うメール添付の拡張子(ログイン前は null) **/
	public List<String> getMailExtensions() {
		return mSettingsData == null ? null : mSettingsData.getMailExtensions();
	}

	/** 覚えている zip のパスワード(無ければ空文字) **/
	public synchronized String getZipPassword(String key) {
		String password = mZipPasswords.get(key);
		return password == null ? "" : password;
	}

	public synchronized void setZipPassword(String key, String password) {
		mZipPasswords.put(key, password);
	}

	// ---- アドレス帳 ----
	private final Map<String, Object> mGlobalObjects = new HashMap<>();

	/** 画面の表示形式(0:リスト 1:アイコン)。この版はリスト **/
	public int getUserInterfaceType() {
		return 0;
	}

	/** 画面をまたいで渡すオブジェクトを保持する **/
	public void setGlobalObject(String key, Object value) {
		mGlobalObjects.put(key, value);
	}

	/** トップメニューのアイコン一覧を保持するキー **/
	public String getIconNodeKey() {
		return "IconNodeList";
	}

	/** 画面をまたいで渡したオブジェクト(無ければ null) **/
	public Object getGlobalObject(String key) {
		return mGlobalObjects.get(key);
	}

	/** アドレス帳のフォルダーツリー・プロフィールの UseCase(プロバイダ番号ごとに一つ、アプリの間保持) **/
	private final Map<Integer, Object> mHierarchyAddressUseCaseMap = new HashMap<>();

	/**
	 * Returns the live map itself, so changes a caller makes show up for every other caller.
	 */
	public Map<Integer, Object> getHierarchyAddressUseCaseMap() {
		return mHierarchyAddressUseCaseMap;
	}

	/**
	 * A second use case for the same providerNo replaces the first.
	 */
	public void addHierarchyAddressUseCaseMap(int providerNo, Object useCase) {
		mHierarchyAddressUseCaseMap.put(providerNo, useCase);
	}

	/** アドレス帳の取り込み・書き出し(key)をそのサービスのアカウント設定が許すか("1" で許す) **/
	public boolean isEnableAddressImportExport(int providerNo, String key) {
		// Returns true only when an account exists for providerNo and its settings map key to "1".
		// A missing account, a missing key or any other value such as "0" all give false.
		ServiceAccount account = ServiceAccountUtil.find(mAccountList, providerNo);
		return account != null && "1".equals(ServiceAccountUtil.toStringMap(account.getList()).get(key));
	}
}
