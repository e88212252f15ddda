/*
 * Login screen that saves the entered user ID and server URL and logs in through the base class's
 * network flow. It stores what the server returns in the application object, then lists the
 * services this app can open. doLogin starts work code NETACCESS_LOGIN, and doNetAccess sends the
 * LoginRequest through LoginDataAccess. postNetAccess keeps the session, settings, service and
 * account lists and signature values before showServices builds the list. Each row position
 * matches an Intent in mServiceIntents, which a tap starts, and login is disabled while USB
 * debugging is on.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.R;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.MailItemDetailActivity;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyActivity;
import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;
import jp.selrerex.android.ui.util.SecurityAlertHelper;
import jp.selrerex.android.ui.util.SecurityState;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.login.LoginDataAccess;
import jp.selrerex.common.data.login.LoginRequest;
import jp.selrerex.common.data.login.LoginResponse;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;

/**
 * ログイン画面(アプリの起動画面): 設定の接続先にログインし、利用できるサービスを一覧する
 */
public class LoginActivity extends TimerBaseActivity {
	private static final int NETACCESS_LOGIN = 1;

	/** サービスのアクションURLごとの画面 */
	private static final Map<String, Class<?>> SERVICE_SCREENS = new HashMap<>();
	static {
		SERVICE_SCREENS.put("Task.do", TaskActivity.class);
		SERVICE_SCREENS.put("Calendar.do", CalendarModifyActivity.class);
		SERVICE_SCREENS.put("BusinessChat.do", MSTMainActivity.class);
		SERVICE_SCREENS.put("Mail.do", MailItemDetailActivity.class);
	}

	static {
		// アドレス帳: 連絡先一覧(アドレス帳サービスとして、サービスの既定のフォルダー)
		SERVICE_SCREENS.put("AddressBook.do", ListContactActivity.class);
	}

	private EditText mUserId;
	private EditText mPassword;
	private EditText mUrl;
	private Button mLoginBtn;
	private ListView mServiceListView;
	/**
	 * Intents in the same order as the names shown in the list, rebuilt by showServices.
	 */
	private final List<Intent> mServiceIntents = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		mUserId = findViewById(R.id.Login_UserId);
		mPassword = findViewById(R.id.Login_Password);
		mUrl = findViewById(R.id.Login_Url);
		mLoginBtn = findViewById(R.id.Login_LoginBtn);
		mServiceListView = findViewById(R.id.Login_ServiceList);

		SharedPreferences prefs = mApplication.getAppPreferences();
		mUserId.setText(prefs.getString(getString(R.string.AppSharedPref_StoreUserId), ""));
		mUrl.setText(mApplication.getContextUri());
		int loginButton = mApplication.getLoginButtonResourceID();
		// 0 means no custom background. Since 0 is never a valid resource ID, the layout's own
		// background is kept.
		if (loginButton != 0) {
			mLoginBtn.setBackgroundResource(loginButton);
		}
		mLoginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doLogin();
			}
		});
		mServiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(mServiceIntents.get(position));
			}
		});

		// Reads the global ADB setting, where 1 means USB debugging is on. In that case the login
		// button is disabled and an alert explains why.
		SecurityState state = Settings.Global.getInt(getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1
				? SecurityState.USB_DEBUG_MODE : SecurityState.SAFETY;
		if (state != SecurityState.SAFETY) {
			mLoginBtn.setEnabled(false);
			showAlert(getString(R.string.Alert_NetAlertTitle), SecurityAlertHelper.getAlertMessage(state, this, mApplication));
		}
	}

	private void doLogin() {
		// User ID and URL are saved before the request, whatever its outcome; the password is not
		// saved.
		mApplication.getAppPreferences().edit()
				.putString(getString(R.string.AppSharedPref_StoreUserId), mUserId.getText().toString())
				.putString(getString(R.string.AppSharedPref_ContextUri), mUrl.getText().toString())
				.apply();
		// The reset comes after the new URL is stored, so the controller is set up again before
		// the login request.
		mApplication.resetDataAccessController();
		// postNetAccess closes this progress dialog once the base class accepts the response.
		showNetDialog(getString(R.string.Login_RunMessage));
		startNetAccess(NETACCESS_LOGIN, new LoginRequest(mUserId.getText().toString(), mPassword.getText().toString()));
	}

	@Override
	protected NetResponse doNetAccess(int workCode, NetRequest request) throws RequestException {
		if (workCode == NETACCESS_LOGIN) {
			return ((LoginDataAccess) getDataAccessInstance(LoginDataAccess.class)).login((LoginRequest) request);
		}
		return super.doNetAccess(workCode, request);
	}

	@Override
	protected boolean postNetAccess(int workCode, NetResponse response) {
		if (!super.postNetAccess(workCode, response)) {
			return false;
		}
		dismissNetDialog();
		LoginResponse login = (LoginResponse) response;
		// Each value from the response is kept in the application object before showServices reads
		// the service list and settings back from it.
		mApplication.setSessionId(login.getSessionId());
		mApplication.setSettingsData(login.getSettingsData());
		mApplication.setServiceList(login.getServiceList());
		mApplication.setAccountList(login.getAccountList());
		mApplication.setEnableFlag(login.isSignatureEnable());
		mApplication.setInsertPosition(login.getSignatureInsertPosition());
		mApplication.setSignature(login.getSignature());
		showServices();
		return true;
	}

	/** サービスの一覧(この版に画面のあるもの)と、署名設定が使えればその項目 */
	private void showServices() {
		List<String> names = new ArrayList<>();
		// Cleared first, so a repeated login does not append a second copy of every service.
		mServiceIntents.clear();
		for (ServiceItem item : mApplication.getServiceList()) {
			// Services Mail.do, Foo.do and Task.do give two rows, the Mail and Task screens at
			// positions 0 and 1. Foo.do has no screen and is skipped.
			Class<?> screen = SERVICE_SCREENS.get(item.getServiceUrl());
			if (screen != null) {
				names.add(item.getName());
				// Every service screen gets its provider number under "ProviderNo". The address
				// book also gets it under its own key, plus the flag marking it as the address
				// book service.
				Intent intent = new Intent(this, screen).putExtra("ProviderNo", item.getProviderNo());
				if (screen == ListContactActivity.class) {
					intent.putExtra(ListContactActivity.PROVIDER_NO, item.getProviderNo())
							.putExtra(ListContactActivity.IS_ADDRESS_SERVICE, true);
				}
				mServiceIntents.add(intent);
			}
		}
		// When enabled, the signature settings row always comes last, after all service rows.
		if (mApplication.getSettingsData().isSignatureBlockEnable()) {
			names.add(getString(R.string.Login_MailSignatureSetting));
			mServiceIntents.add(new Intent(this, MailSignatureSettingActivity.class));
		}
		mServiceListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
	}
}
