/*
 * Places the call widget through Robolectric's AppWidgetManager shadow, stores phone entries and
 * sends an update broadcast. It then checks two outputs of that update. One is the list rows built
 * by ListViewWidgetService's factory, with the intent a tap on each row fills in. The other is the
 * pickup notification's collapsed and expanded views. Both are inflated from their RemoteViews so
 * the tests read real TextViews.
 */
package jp.selrerex.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import jp.selrerex.android.R;

@RunWith(RobolectricTestRunner.class)
public class WidgetCallProviderTest {
    private Application app;
    /**
     * Shadow used to create the widget and to read its host view.
     */
    private ShadowAppWidgetManager widgets;
    /**
     * Id of the widget placed before each test; every update broadcast targets it.
     */
    private int widgetId;

    @Before
    public void placeWidget() {
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Placed with the new_app_widget layout, so each test starts with one widget.
        widgetId = widgets.createWidget(WidgetCallProvider.class, R.layout.new_app_widget);
    }

    private void broadcastUpdate() {
        // Sent straight to WidgetCallProvider with the single widget id.
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(app, WidgetCallProvider.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId});
        app.sendBroadcast(update);
        // Idling delivers the broadcast, so the widget and notification are updated before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A row as the widget host's list shows it. */
    private View row(RemoteViewsService.RemoteViewsFactory factory, int position) {
        RemoteViews views = factory.getViewAt(position);
        // With this flag, apply attaches a row's click as a fill-in response instead of a
        // standalone pending intent, which fillIn reads back.
        views.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
        return views.apply(app, new FrameLayout(app));
    }

    /** The intent a tap on the row fills into the list's template. */
    private static Intent fillIn(View row) {
        View parent = row.findViewById(R.id.parentView);
        // apply stores the fill-in response as a tag under the framework's internal fillInIntent
        // id; the first element of the launch options is the intent.
        RemoteViews.RemoteResponse response =
                (RemoteViews.RemoteResponse) parent.getTag(com.android.internal.R.id.fillInIntent);
        return response.getLaunchOptions(parent).first;
    }

    @Test
    public void widgetListsOneRowPerEntryAndEachRowCalls() throws Exception {
        PhoneEntries.put(app, "Office", "0312345678", "tel://", "Desk", "200", "ucapp://call?no=");
        broadcastUpdate();

        ListView list = widgets.getViewFor(widgetId).findViewById(R.id.listview);
        // The widget's list falls back to the empty view when it has no rows.
        assertEquals(R.id.empty_view, list.getEmptyView().getId());

        // The factory comes straight from the service, and onDataSetChanged loads the stored
        // entries before getCount.
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(ListViewWidgetService.class)
                .onGetViewFactory(new Intent());
        factory.onDataSetChanged();
        assertEquals(2, factory.getCount());

        View office = row(factory, 0);
        assertEquals("Office", text(office, R.id.tv_phone_name));
        assertEquals("0312345678", text(office, R.id.tv_phone_number));
        Intent call = fillIn(office);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:0312345678"), call.getData());

        View desk = row(factory, 1);
        Intent open = fillIn(desk);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("ucapp://call?no=200"), open.getData());
        assertEquals(true, open.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void pickupNotificationShowsFirstThreeAndMoreThenClearsWhenEmpty() throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Four entries, one more than the notification has rows for.
        PhoneEntries.put(app, "A", "1", "tel://", "B", "2", "tel://", "C", "3", "tel://", "D", "4", "tel://");
        broadcastUpdate();

        // Looked up by the id the provider posts the notification under.
        Notification notification = shadowOf(manager).getNotification(196);
        View expanded = notification.bigContentView.apply(app, new FrameLayout(app));
        // The expanded view shows the third entry, and the more button is visible because a fourth
        // exists.
        assertEquals("C", text(expanded, R.id.tv_phone_name_3));
        assertEquals(View.VISIBLE, expanded.findViewById(R.id.btn_more).getVisibility());
        // The collapsed view shows the first entry's number.
        View collapsed = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("1", text(collapsed, R.id.tv_phone_number_1));

        // With one entry, the second row and the more button are hidden.
        PhoneEntries.put(app, "A", "1", "tel://");
        broadcastUpdate();
        expanded = shadowOf(manager).getNotification(196).bigContentView.apply(app, new FrameLayout(app));
        assertEquals(View.GONE, expanded.findViewById(R.id.parentView_2).getVisibility());
        assertEquals(View.GONE, expanded.findViewById(R.id.btn_more).getVisibility());

        // With no entries, the update removes the notification instead of posting an empty one.
        PhoneEntries.put(app);
        broadcastUpdate();
        assertNull(shadowOf(manager).getNotification(196));
    }
}
