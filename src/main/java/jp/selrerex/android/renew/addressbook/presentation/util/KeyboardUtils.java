package jp.selrerex.android.renew.addressbook.presentation.util;

import android.app.Activity;
import android.widget.EditText;

/**
 * Soft keyboard helper (the same as presentation.utils.KeyboardUtils, which the chat screens import).
 */
public class KeyboardUtils {
    public static void showKeyboard(Activity activity, EditText editText) {
        jp.selrerex.android.renew.addressbook.presentation.utils.KeyboardUtils.showKeyboard(activity, editText);
    }
}
