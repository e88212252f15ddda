/*
 * A ProgressBar with only the inflation constructor; it adds no behaviour, so its look comes from
 * layout attributes.
 */
package jp.selrerex.msteam.presentation.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * ファイルの行で、ダウンロード中に回る円形の進み具合
 */
public class CircularProgressBar extends ProgressBar {
    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
