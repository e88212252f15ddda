package jp.selrerex.android.renew.addressbook.presentation.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A switch with its label (the text beside it), as the scan screen's layout declares it.
 */
public class LabeledSwitch extends SwitchCompat {
    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
