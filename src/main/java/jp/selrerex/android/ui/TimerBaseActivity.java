/*
 * Runs network work for subclasses. startNetAccess hands doNetAccess to a shared thread pool, then
 * posts either the response to postNetAccess or a RequestException alert back to the main looper.
 * An override of postNetAccess can call super to reuse the error check and continue only on true.
 * One progress dialog is tracked in mNetDialog and is only replaced or dismissed on the UI thread.
 * The class also exposes the application's session and lists, shows action sheets as dialog item
 * lists with an optional logout entry, and logs out back to the login screen.
 */
package jp.selrerex.android.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.selrerex.android.R;
import jp.selrerex.android.ui.view.ActionSheet;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.util.TimeZoneUtil;

/**
 * 通信する画面の基底: 要求は別スレッドで doNetAccess し、応答はメインスレッドで postNetAccess に渡す
 */
public class TimerBaseActivity extends BaseActivity {
	/**
	 * One cached pool is shared by every instance. Threads are created on demand and reused, so
	 * requests from different screens can run at the same time.
	 */
	private static final ExecutorService NET_EXECUTOR = Executors.newCachedThreadPool();

	/**
	 * The pool threads have no looper, so results are posted to the main thread through this
	 * handler.
	 */
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private ProgressDialog mNetDialog;

	/** 画面上部のツールバーを隠す(画面が独自のナビゲーションを持つ場合) */
	protected void killToolbar() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
	}

	public String getSessionId() {
		return mApplication.getSessionId();
	}

	public List<ServiceItem> getServiceList() {
		return mApplication.getServiceList();
	}

	public List<ServiceAccount> getAccountList() {
		return mApplication.getAccountList();
	}

	/** serviceUrl のサービスのプロバイダ番号(無ければ -1) */
	public int getProviderNo(List<ServiceItem> serviceList, String serviceUrl) {
		// A null list gives -1. Otherwise serviceUrl must be non-null, and the first matching item
		// wins when two share a URL.
		if (serviceList != null) {
			for (ServiceItem item : serviceList) {
				if (serviceUrl.equals(item.getServiceUrl())) {
					return item.getProviderNo();
				}
			}
		}
		return -1;
	}

	/** メールの要求にタイムゾーンを付けるかどうか */
	public boolean checkMailTimeZone() {
		return TimeZoneUtil.checkMailTimeZone();
	}

	public Object getDataAccessInstance(Class<?> type) {
		return mApplication.getDataAccessController().getInstance(type);
	}

	/** 通信中ダイアログ(どのスレッドからでも呼べる) */
	protected void showNetDialog(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Any earlier dialog is dismissed first, so only one is ever tracked and a second
				// show does not leave the first on screen.
				dismissDialog();
				// Indeterminate and not cancelable, so Back cannot close it; only dismissNetDialog
				// or an error path does.
				mNetDialog = ProgressDialog.show(TimerBaseActivity.this, null, message, true, false);
			}
		});
	}

	protected void dismissNetDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dismissDialog();
			}
		});
	}

	/**
	 * Callers in this class reach it on the main thread, either through runOnUiThread or through
	 * mMainHandler.
	 */
	private void dismissDialog() {
		if (mNetDialog != null) {
			mNetDialog.dismiss();
			mNetDialog = null;
		}
	}

	/** 通信を開始する。失敗はエラーアラートで知らせ、postNetAccess は呼ばない */
	protected void startNetAccess(final int workCode, final NetRequest request) {
		NET_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Only RequestException is caught. Any other exception thrown by doNetAccess
					// ends the task on the pool thread and never reaches the screen.
					final NetResponse response = doNetAccess(workCode, request);
					mMainHandler.post(new Runnable() {
						@Override
						public void run() {
							// The base doNetAccess returns null, so a subclass that does not
							// override it always ends in the default alert.
							postNetAccess(workCode, response);
						}
					});
				} catch (final RequestException e) {
					mMainHandler.post(new Runnable() {
						@Override
						public void run() {
							// The dialog is closed before the alert, and the exception message is
							// used when it has one.
							dismissDialog();
							showAlert(getString(R.string.Alert_NetAlertTitle), e.getMessage() != null
									? e.getMessage() : getString(R.string.Alert_NetAlertDefault));
						}
					});
				}
			}
		});
	}

	/** 別スレッドで呼ばれる通信処理(画面が workCode ごとに実装する) */
	protected NetResponse doNetAccess(int workCode, NetRequest request) throws RequestException {
		return null;
	}

	/** 応答を確かめ、エラーならアラートを出して false を返す */
	protected boolean postNetAccess(int workCode, NetResponse response) {
		// A null response, or a code other than CODE_SUCCESS, closes the dialog and shows the
		// response text, or the default text when the response has none.
		if (response == null || response.getCode() != NetResponse.CODE_SUCCESS) {
			dismissDialog();
			String text = response == null ? null : response.getText();
			showAlert(getString(R.string.Alert_NetAlertTitle),
					text != null ? text : getString(R.string.Alert_NetAlertDefault));
			return false;
		}
		return true;
	}

	public ActionSheet createActionSheet() {
		return new ActionSheet();
	}

	/** ログアウトしてログイン画面に戻る */
	protected void doLogout() {
		// In-memory login state is cleared before the login screen starts, and finish removes this
		// screen from the back stack.
		mApplication.doLogoutBackground();
		startActivity(new android.content.Intent(this,
				mApplication.dispatchActivity(SelrerexApplication.ActivityType.LOGIN_ACTIVITY)));
		finish();
	}

	/** 項目の一覧を出し、選ばれた項目のリスナーを呼ぶ */
	public void showActionSheet(ActionSheet sheet) {
		// The sheet's items are copied so that adding the logout entry does not change the sheet's
		// own list.
		final List<ActionSheetItem> items = new ArrayList<>(sheet.getActionSheetItems());
		if (sheet.isLogoutButtonEnable()) {
			ActionSheetItem logout = new ActionSheetItem(getString(R.string.ActionSheet_Logout));
			logout.setActionListener(new jp.selrerex.android.ui.view.ActionListener() {
				@Override
				public void onActionFired() {
					doLogout();
				}
			});
			items.add(logout);
		}
		String[] labels = new String[items.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = items.get(i).getLabel();
		}
		new AlertDialog.Builder(this)
				.setItems(labels, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Items without a listener only close the dialog.
						if (items.get(which).getListener() != null) {
							items.get(which).getListener().onActionFired();
						}
					}
				})
				.setNegativeButton(R.string.YesNo_No, null)
				.show();
	}
}
