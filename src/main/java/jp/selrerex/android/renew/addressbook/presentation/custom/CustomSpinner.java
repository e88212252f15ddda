package jp.selrerex.android.renew.addressbook.presentation.custom;

import android.content.Context;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * The toolbar's "more" menu. onDetachedFromWindow is public so the screen can close the dropdown
 * after an entry ran.
 */
public class CustomSpinner extends AppCompatSpinner {
    public CustomSpinner(Context context) {
        super(context);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
