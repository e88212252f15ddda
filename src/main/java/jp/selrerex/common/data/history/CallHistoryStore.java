/*
 * Keeps the call origination history in private shared preferences under one key, with the newest
 * entry first. Registering reads the stored list, copies it, puts the new entry at the front and
 * writes the whole list back through PreferenceStore. Reading falls back to an empty list when
 * nothing usable is stored.
 */
package jp.selrerex.common.data.history;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.settings.CallOriginationHistory;
import jp.selrerex.common.util.PreferenceStore;

/**
 * 発信履歴を端末に保存する(新しいものが先頭)
 */
public class CallHistoryStore {
	private static final String PREFERENCES = "CallHistory";
	private static final String KEY_ORIGINATION = "CallOriginationHistory";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	/**
	 * This method is synchronized, so two registrations on this class cannot both read the same
	 * old list and drop one entry.
	 */
	public static synchronized void registerCallOriginationHistory(Context context, CallOriginationHistory history) {
		// The new entry goes into a copy, so the list returned by the reader is not changed in
		// place. Index 0 holds the newest call.
		ArrayList<CallOriginationHistory> list = new ArrayList<>(getCallOriginationHistoryList(context));
		list.add(0, history);
		PreferenceStore.saveObj(prefs(context), KEY_ORIGINATION, list);
	}

	@SuppressWarnings("unchecked")
	public static List<CallOriginationHistory> getCallOriginationHistoryList(Context context) {
		Object stored = PreferenceStore.readObj(prefs(context), KEY_ORIGINATION);
		// A stored value that is not a List, null included, gives a new empty list. The elements
		// are cast without checking.
		return stored instanceof List ? (List<CallOriginationHistory>) stored : new ArrayList<CallOriginationHistory>();
	}
}
