/*
 * Gives the widget host a PhoneWidgetFactory preloaded with the current phone entries from
 * WidgetDataProvider; the factory reloads them itself on each data change.
 */
package jp.selrerex.android.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import java.util.List;

import jp.selrerex.common.data.ad.PhoneEntry;
import jp.selrerex.common.data.ad.WidgetDataProvider;

public class ListViewWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        WidgetDataProvider provider = new WidgetDataProvider(this);
        List<PhoneEntry> phones = provider.getDataForWidget();
        return (new PhoneWidgetFactory(this, phones));
    }
}
