/*
 * Focuses an EditText and asks the input method to show the soft keyboard for it. SHOW_IMPLICIT
 * marks the request as not made explicitly by the user.
 */
package jp.selrerex.android.renew.addressbook.presentation.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * ソフトキーボードの表示
 */
public class KeyboardUtils {
    /** editText に入力できるようにし、キーボードを出す */
    public static void showKeyboard(Activity activity, EditText editText) {
        // A null activity returns before the EditText is touched.
        if (activity == null) {
            return;
        }
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
