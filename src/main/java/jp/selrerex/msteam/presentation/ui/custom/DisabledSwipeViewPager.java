/*
 * A ViewPager that returns false from both touch hooks, so it never intercepts or handles touches,
 * and swiping never changes the page.
 */
package jp.selrerex.msteam.presentation.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * スワイプではページを変えない ViewPager(ページはタブで切り替える)
 */
public class DisabledSwipeViewPager extends ViewPager {

    public DisabledSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
