/*
 * Base activity for the chat screens. It keeps the id of the open chat in a static field shared by
 * the whole process, and it gives access to the app preferences. It also toggles the progress_bar
 * view and shows an alert that runs a callback after OK.
 */
package jp.selrerex.msteam.presentation.base;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import jp.selrerex.android.R;
import jp.selrerex.android.ui.BaseActivity;
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

/**
 * ビジネスチャットの画面の基底: 開いているチャット、アプリの設定、読み込み中の表示(progress_bar)
 */
public class MSTBaseActivity extends BaseActivity {
    /** 開いているチャットのID(0 は無し) */
    private static int chatId;

    /**
     * The field is static, so every instance and every caller reads the one value written last.
     */
    public static void setChatId(int id) {
        chatId = id;
    }

    public static int getChatId() {
        return chatId;
    }

    public SharedPreferences getApplicationSharedPreference() {
        return mApplication.getAppPreferences();
    }

    public void showProgressBarFragment() {
        setProgressVisibility(View.VISIBLE);
    }

    public void hideProgressBarFragment() {
        setProgressVisibility(View.GONE);
    }

    /**
     * findViewById returns null when the current layout has no progress_bar, and then the call
     * does nothing.
     */
    private void setProgressVisibility(int visibility) {
        View progress = findViewById(R.id.progress_bar);
        if (progress != null) {
            progress.setVisibility(visibility);
        }
    }

    public void hideKeyboard(Activity activity) {
        UIUtil.hideKeyboard(activity);
    }

    /** OK で閉じた後に onClose を実行するアラート */
    public void showAlert(String title, String message, final Runnable onClose) {
        // onClose runs only on the OK button and must not be null; closing the dialog another way
        // does not run it.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onClose.run())
                .show();
    }
}
