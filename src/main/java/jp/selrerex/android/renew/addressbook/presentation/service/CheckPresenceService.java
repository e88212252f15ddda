/*
 * The list screen starts this service with startServiceSocket and ends it with stopService. Each
 * start replaces any running poll with a new single-thread schedule for the given folder and key.
 * Every round gets the shared AddressClient from the application's DataAccessController on the
 * executor's thread, and sends the answer through LocalBroadcastManager, so only receivers in this
 * process see it. onDestroy stops the schedule. START_NOT_STICKY means the system does not
 * recreate the service on its own after killing it.
 */
package jp.selrerex.android.renew.addressbook.presentation.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import jp.selrerex.android.renew.addressbook.presentation.util.AddressSettings;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.address.AddressClient;
import jp.selrerex.common.exception.RequestException;

/**
 * Presence (online/offline) of a company folder's contacts while the list shows it: asks the
 * server (with the stored auth key) at once and then every POLL_SECONDS, and broadcasts each
 * answer in the app as ACTION_PRESENCE with EXTRA_PRESENCE (contact id to online). A failed round
 * is left to the next one.
 */
public class CheckPresenceService extends Service {
    public static final String ACTION_PRESENCE = "jp.selrerex.android.addressbook.PRESENCE";
    public static final String EXTRA_PRESENCE = "presence";
    /**
     * Intent extra keys private to this service; only startServiceSocket writes them.
     */
    private static final String FOLDER_ID = "folderTypeID";
    private static final String SECURE_KEY = "secureKey";
    /**
     * Counted from the end of one round to the start of the next, so a slow request pushes later
     * rounds back instead of stacking them up.
     */
    private static final long POLL_SECONDS = 30;

    private ScheduledExecutorService executor;

    public static void startServiceSocket(Context context, String folderTypeID, String secureKey) {
        context.startService(new Intent(context, CheckPresenceService.class).putExtra(FOLDER_ID, folderTypeID).putExtra(SECURE_KEY, secureKey));
    }

    public static void stopService(Context context) {
        context.stopService(new Intent(context, CheckPresenceService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (executor != null) {
            // Interrupts the previous schedule so the old folder is no longer polled once new
            // arguments arrive.
            executor.shutdownNow();
        }
        final String folderId = intent.getStringExtra(FOLDER_ID);
        final String secureKey = intent.getStringExtra(SECURE_KEY);
        // Read once per start, so a change in AddressSettings takes effect only at the next start.
        final int providerNo = AddressSettings.getInstance().getProviderNo();
        final SelrerexApplication application = (SelrerexApplication) getApplication();
        executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleWithFixedDelay(() -> {
            // Only RequestException is absorbed here. Any other exception thrown in a round ends
            // the schedule, because the executor suppresses later runs after one fails.
            try {
                // Looked up every round; after the first call the controller returns the same
                // cached instance.
                AddressClient client = (AddressClient) application.getDataAccessController().getInstance(AddressClient.class);
                Intent presence = new Intent(ACTION_PRESENCE).putExtra(EXTRA_PRESENCE,
                        client.getPresence(application.getSessionId(), providerNo, folderId, secureKey));
                // Sent from the executor's thread; LocalBroadcastManager delivers the broadcast to
                // receivers on the main thread.
                LocalBroadcastManager.getInstance(application).sendBroadcast(presence);
            } catch (RequestException e) {
                // asked again in the next round
            }
        }, 0, POLL_SECONDS, TimeUnit.SECONDS);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Null if the service is destroyed before onStartCommand has run.
        if (executor != null) {
            executor.shutdownNow();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A started-only service; returning null refuses any attempt to bind.
        return null;
    }
}
