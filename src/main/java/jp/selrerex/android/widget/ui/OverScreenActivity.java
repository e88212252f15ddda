/*
 * Full-screen list of every phone entry from WidgetDataProvider that can appear over the lock
 * screen. Tapping a row that has a number starts the call or view intent built from that entry
 * through PhoneIntentHelper. start opens it from any context, and PickupNotifier's more button
 * opens it as well. The list is read once in bindView, and nothing in this class refreshes it
 * afterwards.
 */
package jp.selrerex.android.widget.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import jp.selrerex.android.ui.helper.action.PhoneIntentHelper;
import jp.selrerex.android.ui.helper.action.UrlInfo;
import jp.selrerex.android.R;
import jp.selrerex.common.data.ad.PhoneEntry;
import jp.selrerex.common.data.ad.WidgetDataProvider;
import jp.selrerex.common.util.TextUtil;

public class OverScreenActivity extends Activity {
    private List<PhoneEntry> widgetModelList;
    private ListView lv;
    private WidgetAdapter adapterCall;

    public static void start(Context context) {
        Intent overScreenIntent = new Intent(context, OverScreenActivity.class);
        // NEW_TASK allows starting from a non-activity context. CLEAR_TOP removes activities
        // stacked above an existing instance of this screen.
        overScreenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        overScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(overScreenIntent);
    }

    @Override
    public void onAttachedToWindow() {
        // These flags keep the screen on, turn it on, show this window over the keyguard and
        // dismiss the keyguard, so the list can appear on a locked device.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        super.onAttachedToWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_app_widget);
        bindView();
    }

    private void bindView() {
        lv = findViewById(R.id.listview);
        // The same list instance backs the adapter and the click handler, so a click position
        // indexes the row that was tapped.
        widgetModelList = new WidgetDataProvider(this).getDataForWidget();
        adapterCall = new WidgetAdapter(this, R.layout.phone_panel, widgetModelList);
        lv.setAdapter(adapterCall);
        // The empty view is shown instead of the list when the adapter has no items.
        lv.setEmptyView(findViewById(R.id.empty_view));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhoneEntry model = widgetModelList.get(position);
                // Rows without a number do nothing when tapped.
                if (!TextUtil.isEmpty(model.getNumber())) {
                    String src = model.getUrl();
                    String phoneNumber = model.getNumber();

                    // Builds the intent the same way as PickupNotifier.intentCallPhoneFromNotify
                    // but starts it directly; a null UrlInfo makes the tap do nothing.
                    String prefixKey = PhoneIntentHelper.getPrefixKey(src);
                    UrlInfo urlInfo = PhoneIntentHelper.createUrlInfo(src, null, phoneNumber, prefixKey, phoneNumber);
                    if (urlInfo != null) {
                        String action = PhoneIntentHelper.getPhoneIntentAction(urlInfo); // 電話発信用のActionを取得。
                        Uri uri = urlInfo.getUri();
                        if (urlInfo.getBaseUri().toString().contains("tel://")) {
                            uri = PhoneIntentHelper.telSchemeFilter(urlInfo.getUri());
                        }
                        Intent intent = new Intent(action, uri);
                        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        }

                        startActivity(intent);
                    }
                }
            }
        });
    }
}
