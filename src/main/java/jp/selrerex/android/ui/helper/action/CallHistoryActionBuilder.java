/*
 * Builds an ActionListener that, when fired, records a call-origination history entry for one
 * phone number through CallHistoryStore. The constructor takes the activity and number. name and
 * contactIdWithProviderId are optional chainable setters that must be called before build, because
 * build copies the current field values into final locals that the listener captures. The start
 * date is taken when the listener fires, not when it is built.
 */
package jp.selrerex.android.ui.helper.action;

import android.util.Log;

import java.util.Date;

import jp.selrerex.android.data.settings.CallOriginationHistory;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.common.data.history.CallHistoryStore;

public class CallHistoryActionBuilder {

	private TimerBaseActivity activity;

	private String phoneNumber;

	private String name;

	private String contactId;

	private Integer contactProviderId;

	public CallHistoryActionBuilder(TimerBaseActivity activity, String phoneNumber) {
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}

	/**
	 * 名前を設定する
	 *
	 * @param name 名前
	 * @return ビルダ自身
	 */
	public CallHistoryActionBuilder name(String name) {
		this.name = name;
		return this;
	}

	/**
	 * コンタクトIDとコンタクトプロバイダIDを設定する
	 *
	 * それぞれnullを渡すことも可能
	 *
	 * @param contactId コンタクトID
	 * @param contactProviderId コンタクトプロバイダID
	 * @return ビルダ自身
	 */
	public CallHistoryActionBuilder contactIdWithProviderId(String contactId, Integer contactProviderId) {
		this.contactId = contactId;
		this.contactProviderId = contactProviderId;
		return this;
	}

	/**
	 * タップ時の動作を規定する{@link ActionListener}を構築し、返す
	 *
	 * タップ時に発信履歴を登録する。
	 * @param provideNo このアクションが通話に使うプロバイダ番号
	 * @return 構築された{@link ActionListener}
	 */
	public ActionListener build(final int provideNo) {
		// Snapshot of the builder's fields, so a setter called after build does not change a
		// listener already built, and one builder can yield several listeners with different
		// provideNo values.
		final TimerBaseActivity activity = this.activity;
		final String phoneNumber = this.phoneNumber;
		final String name = this.name;
		final String contactId = this.contactId;
		final Integer contactProviderId = this.contactProviderId;

		return new ActionListener() {
			@Override
			public void onActionFired() {
				Log.d("saveHistory", "provideNo=" + provideNo + " phoneNumber=" + phoneNumber);
				// 発信履歴
				CallOriginationHistory history = new CallOriginationHistory();
				history.setProvideNo(provideNo);
				history.setName(name);
				history.setContactId(contactId);
				history.setPhoneNumber(phoneNumber);
				// Timestamp of the tap itself, so a listener kept for a while still records the
				// moment the call was started.
				history.setStartDate(new Date());
				history.setContactProviderId(contactProviderId);
				CallHistoryStore.registerCallOriginationHistory(activity, history);
			}
		};
	}
}
