/*
 * Supplies the rows of the phone-list app widget. Each PhoneEntry becomes a RemoteViews row
 * showing its number and label, plus a fill-in click intent when the number is non-empty. The list
 * given by the service is used first. onDataSetChanged reloads it from WidgetDataProvider when the
 * host asks for fresh data, and getCount and getViewAt read whichever list is current.
 */
package jp.selrerex.android.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.List;

import jp.selrerex.android.R;
import jp.selrerex.android.ui.helper.action.PhoneIntentHelper;
import jp.selrerex.android.ui.helper.action.UrlInfo;
import jp.selrerex.common.data.ad.PhoneEntry;
import jp.selrerex.common.data.ad.WidgetDataProvider;
import jp.selrerex.common.util.TextUtil;

class PhoneWidgetFactory implements RemoteViewsService.RemoteViewsFactory {

    private Context context;
    private List<PhoneEntry> dataList;

    public PhoneWidgetFactory(Context context, List<PhoneEntry> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public void onCreate() {
    }

    /**
     * The host calls this after notifyAppWidgetViewDataChanged, so getCount and getViewAt then see
     * freshly loaded entries.
     */
    @Override
    public void onDataSetChanged() {
        WidgetDataProvider provider = new WidgetDataProvider(context);
        dataList = provider.getDataForWidget();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        // A null list from the provider counts as empty.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        final RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.phone_panel);

        PhoneEntry entry = dataList.get(position);
        row.setTextViewText(R.id.tv_phone_number, entry.getNumber());
        row.setTextViewText(R.id.tv_phone_name, entry.getLabel());

        // Rows without a number, or whose UrlInfo is null, get no fill-in intent.
        if (!(TextUtil.isEmpty(entry.getNumber()))) { // notEmpty
            // 電話番号
            UrlInfo info = PhoneIntentHelper.createUrlInfo(entry.getUrl(), null,
                    entry.getNumber(), PhoneIntentHelper.getPrefixKey(entry.getUrl()), entry.getNumber());
            if (info != null) {
                String action = PhoneIntentHelper.getPhoneIntentAction(info);
                Uri data = info.getUri();
                if (info.getBaseUri().toString().contains("tel://")) { // 発信
                    data = PhoneIntentHelper.telSchemeFilter(info.getUri());
                }
                Intent intent = new Intent(action, data);
                // A VIEW intent is marked browsable; other actions get no category.
                if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                }
                // The action and data are merged into the empty template set on the list in
                // WidgetCallProvider when the row is tapped.
                row.setOnClickFillInIntent(R.id.parentView, intent);
            }
        }

        return row;
    }
    @Override
    public RemoteViews getLoadingView() {
        return null;
    }
    @Override
    public int getViewTypeCount() {
        return 1;
    }
    @Override
    public long getItemId(int position) {
        // Ids are positions declared stable, so the host tracks rows by index.
        return position;
    }
    @Override
    public boolean hasStableIds() {
        return true;
    }
}
