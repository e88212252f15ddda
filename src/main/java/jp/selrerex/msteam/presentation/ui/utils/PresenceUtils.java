/*
 * Maps a PresenceType to a string and a drawable resource, and formats chat-list message times.
 * The two maps are not one-to-one: both busy types share one icon, and RESET has its own text but
 * falls to the unknown icon.
 */
package jp.selrerex.msteam.presentation.ui.utils;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.selrerex.android.R;
import jp.selrerex.msteam.data.constant.PresenceType;

/**
 * 在席状態の表示(文言とアイコン)
 */
public class PresenceUtils {

    public static int getPresenceTextRes(PresenceType type) {
        // Switching on a null type throws NullPointerException, so callers must pass a value. Any
        // type not listed gets the unknown text.
        switch (type) {
            case AVAILABLE:
                return R.string.presence_available;
            case BUSY_IN_A_CALL:
                return R.string.presence_busy_in_a_call;
            case BUSY_IN_A_CONFERENCE_CALL:
                return R.string.presence_busy_in_a_conference_call;
            case AWAY:
                return R.string.presence_away;
            case RESET:
                return R.string.presence_reset;
            default:
                return R.string.presence_unknown;
        }
    }

    public static int getPresenceIconRes(PresenceType type) {
        switch (type) {
            case AVAILABLE:
                return R.drawable.ic_presence_available;
            case BUSY_IN_A_CALL:
            case BUSY_IN_A_CONFERENCE_CALL:
                return R.drawable.ic_presence_busy;
            case AWAY:
                return R.drawable.ic_presence_away;
            default:
                return R.drawable.ic_presence_unknown;
        }
    }

    // --- chat list ---
    /** メッセージの時刻(ミリ秒): 今日なら時刻、それより前なら日付 */
    public static String convertTimeStamp(long created) {
        // isToday uses the device's current date and time zone. A message from earlier today shows
        // as HH:mm, and anything older shows as yyyy/MM/dd. A new formatter is built on every
        // call.
        String pattern = DateUtils.isToday(created) ? "HH:mm" : "yyyy/MM/dd";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(created));
    }
    // --- end chat list ---
}
