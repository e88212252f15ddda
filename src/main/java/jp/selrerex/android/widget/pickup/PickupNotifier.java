/*
 * Posts an ongoing notification that lists up to three phone entries from WidgetDataProvider, or
 * removes it when there are none. showPickupNotify fills three fixed row slots in an expanded
 * layout and shows the first entry in a collapsed layout. When more than three entries exist, a
 * "more" button opens OverScreenActivity. Each row's tap target comes from
 * intentCallPhoneFromNotify, which turns an entry's URL and number into an intent through
 * PhoneIntentHelper. Posting and cancelling both use NOTIFICATION_CODE, so each call replaces or
 * removes the same notification.
 */
package jp.selrerex.android.widget.pickup;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.util.List;

import jp.selrerex.android.ui.helper.action.PhoneIntentHelper;
import jp.selrerex.android.ui.helper.action.UrlInfo;
import jp.selrerex.android.R;
import jp.selrerex.android.widget.ui.OverScreenActivity;
import jp.selrerex.common.data.ad.PhoneEntry;
import jp.selrerex.common.data.ad.WidgetDataProvider;

public class PickupNotifier {

    /**
     * The three id arrays are indexed together: row slot i uses arrayIdParents[i],
     * arrayIdLabels[i] and arrayIdNumbers[i]. Their length of 3 matches the row limit hard-coded
     * below.
     */
    private static int[] arrayIdParents = {
            R.id.parentView_1,
            R.id.parentView_2,
            R.id.parentView_3
    };

    private static int[] arrayIdLabels = {
            R.id.tv_phone_name_1,
            R.id.tv_phone_name_2,
            R.id.tv_phone_name_3
    };

    private static int[] arrayIdNumbers = {
            R.id.tv_phone_number_1,
            R.id.tv_phone_number_2,
            R.id.tv_phone_number_3
    };

    /**
     * Posting and cancelling share this id, so a new notification replaces the previous one
     * instead of adding another.
     */
    private static final int NOTIFICATION_CODE = 196;

    private static final int MORE_CONTACTS_CODE = 12;
    private static final int CALLING_REQUEST_CODE = 11;

    private static void clearPickupNotify(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_CODE);
        }
    }

    /**
     * Returns null when PhoneIntentHelper produces no UrlInfo; callers then leave that row without
     * a click action.
     */
    private static Intent intentCallPhoneFromNotify(String src, String phoneNumber) {
        String prefixKey = PhoneIntentHelper.getPrefixKey(src);
        UrlInfo urlInfo = PhoneIntentHelper.createUrlInfo(src, null, phoneNumber, prefixKey, phoneNumber);
        if (urlInfo != null) {
            String action = PhoneIntentHelper.getPhoneIntentAction(urlInfo); // 電話発信用のActionを取得。
            Uri uri = urlInfo.getUri();
            if (urlInfo.getBaseUri().toString().contains("tel://")) {
                uri = PhoneIntentHelper.telSchemeFilter(urlInfo.getUri());
            }
            Intent intent = new Intent(action, uri);
            // A view intent gets CATEGORY_BROWSABLE so that it can be opened by a browsable
            // handler.
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
            }
            return intent;
        }
        return null;
    }

    public static void showPickupNotify(Context context) {
        WidgetDataProvider dataCallProvider = new WidgetDataProvider(context);
        List<PhoneEntry> dataForWidget = dataCallProvider.getDataForWidget();
        if (dataForWidget != null && !dataForWidget.isEmpty()) {
            RemoteViews expRemoteView = new RemoteViews(context.getPackageName(), R.layout.layout_expanded_notification);

            int size = dataForWidget.size();
            // For example, five entries give visibleSize 3, fill rows 0 to 2 and show the more
            // button because size > 3. Two entries fill rows 0 and 1, and the loop below hides row
            // 2.
            int visibleSize = Math.min(size, 3);
            PhoneEntry model;
            for (int i = 0; i < visibleSize; i++) {
                model = dataForWidget.get(i);
                expRemoteView.setViewVisibility(arrayIdParents[i], View.VISIBLE);
                expRemoteView.setTextViewText(arrayIdLabels[i], model.getLabel());
                expRemoteView.setTextViewText(arrayIdNumbers[i], model.getNumber());

                // set pending intent
                Intent intent = intentCallPhoneFromNotify(model.getUrl(), model.getNumber());
                if (null != intent) {
                    // Every row uses request code 11, but PendingIntents are told apart by the
                    // intent's action, data and categories, so rows whose call URIs differ keep
                    // separate targets.
                    expRemoteView.setOnClickPendingIntent(arrayIdParents[i], PendingIntent.getActivity(context, CALLING_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                }
            }

            for (int i = visibleSize; i < 3; i++) {
                expRemoteView.setViewVisibility(arrayIdParents[i], View.GONE);
            }

            // The more button is made visible only here; with three or fewer entries it keeps
            // whatever visibility the layout gives it.
            if (size > 3) {
                Intent intent = new Intent(context, OverScreenActivity.class);
                expRemoteView.setOnClickPendingIntent(R.id.btn_more, PendingIntent.getActivity(context, MORE_CONTACTS_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                expRemoteView.setViewVisibility(R.id.btn_more, View.VISIBLE);
            }

            // Index 0 exists because this branch requires a non-empty list. The collapsed view
            // shows only this first entry.
            model = dataForWidget.get(0);
            RemoteViews collapsedView = new RemoteViews(context.getPackageName(), R.layout.layout_collapsed_notification);
            collapsedView.setViewVisibility(R.id.parentView_1, View.VISIBLE);
            collapsedView.setTextViewText(R.id.tv_phone_name_1, model.getLabel());
            collapsedView.setTextViewText(R.id.tv_phone_number_1, model.getNumber());
            Intent intent = intentCallPhoneFromNotify(model.getUrl(), model.getNumber());
            if (intent != null) {
                collapsedView.setOnClickPendingIntent(R.id.parentView_1, PendingIntent.getActivity(context, CALLING_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            }

            String CHANNEL_ID = context.getString(R.string.channel_notification_id);
            // The notification is ongoing and not auto-cancelled, so tapping a row leaves it in
            // place; it goes away only through clearPickupNotify when the list is empty.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.icon_notification)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setCustomContentView(collapsedView)
                    .setCustomBigContentView(expRemoteView)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle());

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // From Android O a notification needs a channel. Creating it again with the same id
            // does not add a second channel, so doing this on every refresh is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, context.getString(R.string.channel_notification_message), importance);
                notificationManager.createNotificationChannel(channel);
                builder.setChannelId(CHANNEL_ID);
            }

            if (notificationManager != null) {
                notificationManager.notify(NOTIFICATION_CODE, builder.build());
            }
        }else{
            // With no entries, any notification previously posted under NOTIFICATION_CODE is
            // removed.
            clearPickupNotify(context);
        }
    }
}
