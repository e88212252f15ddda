/*
 * Shows an AlertDialog with only an OK button, styled with the given theme; the short form has no
 * title and no listeners.
 */
package jp.selrerex.android.renew.core.base.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * OK だけで閉じるダイアログ
 */
public class DialogUtil {
    /**
     * Null listeners mean OK just dismisses the dialog.
     */
    public static void showDismissDialog(Context context, String message, int themeRes) {
        showDismissDialog(context, null, message, null, null, themeRes);
    }

    /** okListener は OK で、dismissListener はどう閉じても呼ばれる(どちらも null 可) */
    public static void showDismissDialog(Context context, String title, String message,
                                         DialogInterface.OnClickListener okListener,
                                         DialogInterface.OnDismissListener dismissListener, int themeRes) {
        // show builds and displays the dialog at once, so this must run on the main thread with a
        // Context that can host a dialog.
        new AlertDialog.Builder(context, themeRes)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener)
                .setOnDismissListener(dismissListener)
                .show();
    }
}
