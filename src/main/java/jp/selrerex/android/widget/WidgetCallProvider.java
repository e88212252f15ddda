/*
 * Drives the phone-list home-screen widget, and any broadcast it receives refreshes every placed
 * instance. onReceive stops the lock-screen service on API 21 and up. It then calls onUpdate and
 * asks the host to reload the list data, which reaches PhoneWidgetFactory.onDataSetChanged.
 * updateAppWidget binds each widget's list to ListViewWidgetService, sets the empty view and a
 * click template that rows fill in, then shows the pickup notification.
 */
package jp.selrerex.android.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import jp.selrerex.android.R;
import jp.selrerex.android.widget.lockscreen.LockScreenJobManager;
import jp.selrerex.android.widget.pickup.PickupNotifier;

/**
 * Implementation of App Widget functionality.
 */
public class WidgetCallProvider extends AppWidgetProvider {

    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.new_app_widget);
        Intent serviceIntent = new Intent(context, ListViewWidgetService.class);
        views.setRemoteAdapter(R.id.listview, serviceIntent);
        views.setEmptyView(R.id.listview, R.id.empty_view);

        Intent clickIntent = new Intent();
        // An empty intent serves as the template, and each row's fill-in intent from
        // PhoneWidgetFactory supplies the action and data.
        PendingIntent clickPendingIntentTemplate = PendingIntent.getActivity(context, 0, clickIntent, 0);
        views.setPendingIntentTemplate(R.id.listview, clickPendingIntentTemplate);

        // The pickup notification call follows each widget's update, so with two widgets placed it
        // runs twice per refresh.
        appWidgetManager.updateAppWidget(appWidgetId, views);
        // ピックアップ通知表示
        PickupNotifier.showPickupNotify(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        // The lock-screen service is stopped on every broadcast this provider gets, not only on
        // widget updates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // SDK21以上
            // 常に消えるようにする
            LockScreenJobManager.stopServiceLockScreen(context);
        }

        AppWidgetManager man = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, WidgetCallProvider.class);
        int[] appWidgetIds = man.getAppWidgetIds(componentName);
        // Any broadcast triggers a full rebuild, and nothing is rebuilt when no widget is placed.
        // For an update broadcast, super.onReceive has already called onUpdate, so those widgets
        // are built twice.
        if (appWidgetIds != null && appWidgetIds.length > 0) {
            onUpdate(context, man, appWidgetIds);
            // Makes the host call onDataSetChanged on the list factories, which reload entries
            // from WidgetDataProvider.
            man.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.listview);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }
}
