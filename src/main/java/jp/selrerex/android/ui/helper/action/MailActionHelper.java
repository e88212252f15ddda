/*
 * Decides how a tap on a mail address is handled: by a plain mail intent, or by an action sheet
 * listing the mail launcher URLs configured for the UnifiedCom.do service. showMailActionSheet
 * looks up that service's account, turns its properties into a UCServiceAccountList, and asks
 * enableUCMail whether any mail launcher is switched on. If none is, the mail action runs
 * directly; otherwise a sheet is shown with an optional plain-mail item plus one item per enabled
 * launcher. MailIntentAction gets its intent from getPerformClickEmailIntent, which returns null
 * for an empty address or when new mail is disabled, and lets subclasses adjust the intent before
 * launch.
 */
package jp.selrerex.android.ui.helper.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.settings.AccountUtil;
import jp.selrerex.android.data.settings.ServiceAccountUtil;
import jp.selrerex.android.R;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.helper.action.UCServiceAccountList.UCServiceAccount;
import jp.selrerex.android.ui.util.SchemeHelper;
import jp.selrerex.android.ui.util.Stopwatch;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ActionSheet;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.util.TextUtil;

public class MailActionHelper {

	/**
	 * execute starts nothing when getPerformClickEmailIntent returns null; setupIntent is called
	 * only on a non-null intent, right before startActivity.
	 */
	public abstract static class MailIntentAction implements ActionHelper.Action {
		/**
		 * アクティビティ.
		 */
		private final TimerBaseActivity activity;
		/**
		 * メールアドレス.
		 */
		private final String mailAddress;
		public MailIntentAction(TimerBaseActivity activity, String mailAddress) {
			this.activity = activity;
			this.mailAddress = mailAddress;
		}
		/**
		 * アクションの引数にある電子メールIntentを実行する.
		 * @see ActionHelper.Action#execute()
		 */
		@Override
		public void execute() {
			long start = Stopwatch.start();

			Intent intent = MailActionHelper.getPerformClickEmailIntent(activity, mailAddress);

			if (intent != null) {
				this.setupIntent(intent);
				activity.startActivity(intent);
			}

			Stopwatch.end(start);
		}
		/**
		 * Intentを設定する
		 *
		 * 作ったIntentをこのメソッドに流し込むことで、このクラスに来る前に作ったIntentに
		 * パラメータ等を設定可能になる。
		 * @param intent 作成済みのIntent
		 */
		protected abstract void setupIntent(Intent intent);
	}


	/**
	 * True only when the service list has a UnifiedCom.do provider, the settings hold a mail
	 * launcher list, and at least one entry in it is switched on; an empty list gives false.
	 */
	public static boolean enableUCMail(TimerBaseActivity activity, UCServiceAccountList setting) {

		int providerNo = activity.getProviderNo(activity.getServiceList(), "UnifiedCom.do");
		// -1 from getProviderNo means the service list has no UnifiedCom.do entry; without its
		// account the settings hold no launcher list.
		if(providerNo == -1 || setting.getMail() == null){
			// UnifiedCom サービスが無い
			return false;
		}
		for(UCServiceAccount acc: setting.getMail()){
			if(acc.isOnoff()){
				return true;
			}
		}
		return false;
	}

	/**
	 * 電子メールIntentを作る
	 *
	 * @param activity アクティビティ
	 * @param email メールアドレス
	 * @return 電子メールIntent (有効な電子メールIntentが作れない場合はnull)
	 */
	public static Intent getPerformClickEmailIntent(TimerBaseActivity activity, final String email) {
		long start = Stopwatch.start();
		try {
			if (TextUtil.isEmpty(email)) {
				return null;
			}

			// Mail is offered only when AccountUtil.enableNewMail accepts the current account and
			// service lists; otherwise the caller receives null.
			if (!AccountUtil.enableNewMail(activity.getAccountList(), activity.getServiceList())) {
				return null;
			}

			return SchemeHelper.getMailActivityIntent(activity, email);
		} finally {
			Stopwatch.end(start);
		}
	}

	/**
	 * 電子メールのアクションシートを表示する
	 *
	 * @param activity アクティビティ
	 * @param email メールアドレス
	 * @param afterAction アクションシート上で電子メールが選択された後に実行する任意のコールバック (nullの場合は何もしない)
	 */
	public static void showMailActionSheet(final TimerBaseActivity activity,
			final String email, final ActionListener afterAction) {
		long start = Stopwatch.start();

		// Subclass with an empty setupIntent, so the intent goes out exactly as built; here the
		// address is passed as given, with any mailto: prefix kept.
		final MailIntentAction mailIntentAction = new MailIntentAction(activity, email) {
			@Override
			protected void setupIntent(Intent intent) {
			}
		};
		// mailAction is non-null here, so on the direct path this action runs instead of the
		// fallback built from the address without mailto:.
		showMailActionSheet(activity, email, afterAction, mailIntentAction);
		Stopwatch.end(start);
	}


    /**
     * 電子メールのアクションシートを表示する
     *
     * @param activity アクティビティ
     * @param email メールアドレス
     * @param afterAction アクションシート上で電子メールが選択された後に実行する任意のコールバック (nullの場合は何もしない)
     * @param mailAction メールの実行する処理
     */
    public static void showMailActionSheet(final TimerBaseActivity activity,
            final String email, final ActionListener afterAction,
            final ActionHelper.Action mailAction) {
        long start = Stopwatch.start();
		// A null or empty address does nothing at all, not even afterAction.
		if (TextUtil.isEmpty(email)) {
			return;
		}

        String mailAddressWithoutMailTo = email;
        if (email.startsWith("mailto:")) {
            // mailto: を省く
            mailAddressWithoutMailTo = email.substring("mailto:".length());
        }

        ActionHelper.Action realAction = mailAction;

		List<ActionSheetItem> actionSheetItemList;

		final int providerNo = activity.getProviderNo(activity.getServiceList(), "UnifiedCom.do");

		// When find yields null, getUCServiceAccountList returns a list with providerNo -1 and
		// null mail, so enableUCMail below returns false.
		ServiceAccount ucAccount = ServiceAccountUtil.find(activity.getAccountList(), providerNo);
		final UCServiceAccountList setting = UCServiceUtil.getUCServiceAccountList(ucAccount);

		if(!enableUCMail(activity, setting)){
			// 共通機能が無効の為、通常通りメールを開く

			if (mailAction == null) {
				// The fallback is built only when no action was given, and it uses the address
				// without mailto:. afterAction is not run on this direct path.
				realAction = new MailIntentAction(activity, mailAddressWithoutMailTo) {
					@Override
					protected void setupIntent(Intent intent) {
					}
				};
			}

			realAction.execute();

		}else{
			// 共通機能が有効の為、アクションシートを表示する
			final Context context = activity.getApplicationContext();
			boolean newMail = AccountUtil.enableNewMail(activity.getAccountList(),activity.getServiceList());
			ActionSheet actionSheet = activity.createActionSheet();
			actionSheetItemList = new ArrayList<ActionSheetItem>();

			// 共通機能ではないメールアクション
			ActionSheetItem action = new ActionSheetItem(activity.getString(R.string.AddressList_MailEditAction));
			action.setActionListener(new ActionListener() {
				@Override
				public void onActionFired() {
					mailAction.execute();
					if (afterAction != null) {
						afterAction.onActionFired();
					}
				}
			});
			// The plain mail item appears only when new mail is enabled. It runs the mail action,
			// then afterAction when one is given.
			if(newMail) actionSheetItemList.add(action);

			final String mailAddress = mailAddressWithoutMailTo;

			// Items follow the order of setting.getMail(), which is ascending by launcher number;
			// entries switched off get no item.
			for(final UCServiceAccount acc: setting.getMail()){
				if(acc.isOnoff()){
					final String url = acc.getUrl();
					action = new ActionSheetItem(acc.getLabel());
					action.setActionListener(new ActionListener() {
						@Override
						public void onActionFired() {
							// Every "#MADDRESS#" in the configured URL is replaced with the
							// address, without mailto:, encoded for the URL (its @ kept).
							String tmpUrl = url.replace("#MADDRESS#", Uri.encode(mailAddress, "@"));

							Uri uri = Uri.parse(tmpUrl);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							// NEW_TASK is required because the intent is started from the
							// application context, not from an activity.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							// When checkImplicitIntent rejects the intent, an error alert about
							// the mail app is shown and nothing is launched.
							if (BaseActivity.checkImplicitIntent(context, intent)) {
								context.startActivity(intent);
							} else {
								String title = activity.getString(R.string.Alert_AddressList_ErrorTitle);
								String msg = activity.getString(R.string.Alert_AddressList_Mail_App_ErrorMessage);
								activity.showAlert(title, msg);
							}
						}
					});
					actionSheetItemList.add(action);
				}
			}

			actionSheet.setActionSheetItems(actionSheetItemList);
			actionSheet.setLogoutButtonEnable(false);
			activity.showActionSheet(actionSheet);
			Stopwatch.end(start);
		}
	}

}
