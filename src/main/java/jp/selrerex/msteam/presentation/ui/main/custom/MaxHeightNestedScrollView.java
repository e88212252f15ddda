/*
 * A NestedScrollView whose height never exceeds a density-scaled cap.
 */
package jp.selrerex.msteam.presentation.ui.main.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 中身が高さの上限(MAX_HEIGHT_DP)を超えるとスクロールする NestedScrollView
 */
public class MaxHeightNestedScrollView extends NestedScrollView {
    private static final int MAX_HEIGHT_DP = 120;

    public MaxHeightNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a density of 2.0 gives 120 × 2.0 = 240 px. The parent's height spec is replaced
        // by AT_MOST 240, so shorter content measures smaller and taller content is clipped to 240
        // and scrolls.
        int maxHeight = (int) (MAX_HEIGHT_DP * getResources().getDisplayMetrics().density);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
