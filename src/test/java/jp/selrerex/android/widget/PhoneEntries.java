/*
 * Test helper that writes phone entries as a JSON array string into the app's preferences under
 * the widget's phone list key, replacing any earlier list.
 */
package jp.selrerex.android.widget;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.ad.WidgetDataProvider;

/** Puts phone entries where the app keeps them: label, number, url triples. */
public final class PhoneEntries {
    public static void put(Context context, String... labelNumberUrl) throws Exception {
        JSONArray array = new JSONArray();
        // Arguments are read three at a time; with none, an empty array is stored, and commit
        // writes it synchronously.
        for (int i = 0; i < labelNumberUrl.length; i += 3) {
            array.put(new JSONObject().put("label", labelNumberUrl[i]).put("number", labelNumberUrl[i + 1])
                    .put("url", labelNumberUrl[i + 2]));
        }
        ((SelrerexApplication) context.getApplicationContext()).getAppPreferences().edit()
                .putString(WidgetDataProvider.WIDGET_PHONE_LIST_KEY, array.toString()).commit();
    }
}
