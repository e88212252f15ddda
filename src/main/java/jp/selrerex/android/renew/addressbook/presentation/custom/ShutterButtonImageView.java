package jp.selrerex.android.renew.addressbook.presentation.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The scan screen's shutter button, as its layout declares it.
 */
public class ShutterButtonImageView extends AppCompatImageView {
    public ShutterButtonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
