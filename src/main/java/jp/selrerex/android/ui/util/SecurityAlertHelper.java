/*
 * Maps each security state to a message resource and builds the alert text for a state. For the
 * blacklist and both whitelist states, the resource is used as a format string and filled with the
 * application's error app names, joined by newlines.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.core.R;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.util.TextUtil;

public class SecurityAlertHelper {

    private static final String TAG = "ad";

    /**
     * SAFETY maps to 0, but getAlertMessage returns before any lookup for that state.
     */
    static HashMap<SecurityState, Integer> mSecurityViolations = new HashMap<SecurityState, Integer>();

    static {
        mSecurityViolations.put(SecurityState.SAFETY, 0);
        mSecurityViolations.put(SecurityState.USB_DEBUG_MODE, R.string.Login_AlertUsbDebug);
        mSecurityViolations.put(SecurityState.ROOTED, R.string.Login_AlertRooted);
        mSecurityViolations.put(SecurityState.NOTRUNNIG_WHITE_LIST,
                R.string.Login_AlertRunningWhiteList);
        mSecurityViolations.put(SecurityState.NOEXIST_WHITE_LIST,
                R.string.Login_AlertWhiteList);
        mSecurityViolations.put(SecurityState.EXIST_BLACK_LIST,
                R.string.Login_AlertBlackList);
        mSecurityViolations.put(SecurityState.SCREEN_MIRRORING_DISABLED,
                R.string.screen_mirror_unavailable);
    }

    public static String getAlertMessage(final SecurityState state, final Context context,
            final SelrerexApplication app) {
        String message = "";
        try {
            if (state != SecurityState.SAFETY) {
                // A state without an entry yields a null Integer, and unboxing it throws; the
                // catch below logs that and the message stays empty.
                message = context.getString(mSecurityViolations.get(state));
                if (state == SecurityState.EXIST_BLACK_LIST
                        || state == SecurityState.NOTRUNNIG_WHITE_LIST
                        || state == SecurityState.NOEXIST_WHITE_LIST) {
                    final List<String> lists = app.getErrAppList();
                    if (lists != null && !lists.isEmpty()) {
                        final String applist = TextUtil.join(lists
                                .toArray(new String[lists.size()]), "\n");
                        // Without a non-empty app list the resource text is returned unformatted.
                        message = String.format(message, applist);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is only logged, so callers receive an empty string rather than an
            // exception.
            Log.e(TAG, e.getLocalizedMessage());
        }
        return message;
    }
}
