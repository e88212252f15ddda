/*
 * Reads the widget's phone list from the application preferences and turns it into PhoneEntry
 * objects. The list is stored as a JSON array of objects with label, number and url. A missing key
 * and unparsable JSON both give null, so the result can't tell them apart. An empty array gives an
 * empty list.
 */
package jp.selrerex.common.data.ad;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.ui.SelrerexApplication;

/**
 * アプリの設定に保存された電話帳(JSON配列: label, number, url)をウィジェット用に読み出す
 */
public class WidgetDataProvider {
	/** 電話帳を保存する設定キー */
	public static final String WIDGET_PHONE_LIST_KEY = "WidgetPhoneList";

	private final Context context;

	public WidgetDataProvider(Context context) {
		this.context = context;
	}

	/** 保存されていない、または読めない場合は null */
	public List<PhoneEntry> getDataForWidget() {
		// The application object must be a SelrerexApplication; otherwise the cast throws
		// ClassCastException.
		SelrerexApplication app = (SelrerexApplication) context.getApplicationContext();
		String json = app.getAppPreferences().getString(WIDGET_PHONE_LIST_KEY, null);
		if (json == null) {
			return null;
		}
		try {
			JSONArray array = new JSONArray(json);
			List<PhoneEntry> list = new ArrayList<>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				// optString gives an empty string for a missing key, so incomplete entries are
				// kept.
				list.add(new PhoneEntry(item.optString("label"), item.optString("number"), item.optString("url")));
			}
			return list;
		} catch (JSONException e) {
			// A single non-object element or any bad JSON discards the whole list.
			return null;
		}
	}
}
