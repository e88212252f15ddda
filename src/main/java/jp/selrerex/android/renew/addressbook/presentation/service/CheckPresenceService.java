package jp.selrerex.android.renew.addressbook.presentation.service;

import android.content.Context;

/**
 * Presence (online/offline) of company contacts over a socket. Step 7 fills it in; until then
 * nothing starts, so there is nothing to stop.
 */
public class CheckPresenceService {
    public static void startServiceSocket(Context context, String folderTypeID, String secureKey) {
    }

    public static void stopService(Context context) {
    }
}
