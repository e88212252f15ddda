/*
 * Shows and hides the soft keyboard through the system InputMethodManager. Showing focuses the
 * view first, since the keyboard attaches to the focused view, and displayKeyboard defers that
 * step. Hiding uses the window token of a given view, of the activity's focused view, or of a view
 * whose focus is cleared first.
 */
package jp.selrerex.msteam.presentation.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * ソフトキーボードを出す・隠す
 */
public class KeyboardUtils {
    /** view に入力の場所を移してキーボードを出す */
    public static void showKeyboard(View view) {
        view.requestFocus();
        manager(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showKeyboard(Activity activity, View view) {
        showKeyboard(view);
    }

    /** 画面が出来上がってから出す */
    public static void displayKeyboard(View view) {
        // post runs the call after the work already queued on the view's thread has finished.
        view.post(() -> showKeyboard(view));
    }

    public static void hideKeyboard(View view) {
        manager(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity != null && activity.getCurrentFocus() != null) {
            hideKeyboard(activity.getCurrentFocus());
        }
    }

    /** 閉じる画面の view から入力の場所を外してキーボードを隠す */
    public static void dismissKeyboard(View view) {
        if (view != null) {
            view.clearFocus();
            hideKeyboard(view);
        }
    }

    private static InputMethodManager manager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
