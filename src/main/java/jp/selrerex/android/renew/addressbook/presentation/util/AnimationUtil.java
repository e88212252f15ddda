/*
 * Animates a view's height from its current height to a target with a ValueAnimator. Each frame
 * writes the value into the layout params and requests a new layout. expand makes the view visible
 * first. collapse changes only the height, so the view stays visible at the target height.
 */
package jp.selrerex.android.renew.addressbook.presentation.util;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Animates a view's height from its current height to a target height.
 */
public class AnimationUtil {
    public static void collapse(View view, int durationMs, int targetHeight) {
        animateHeight(view, durationMs, targetHeight);
    }

    public static void expand(View view, int durationMs, int targetHeight) {
        view.setVisibility(View.VISIBLE);
        animateHeight(view, durationMs, targetHeight);
    }

    private static void animateHeight(final View view, int durationMs, int targetHeight) {
        // getHeight is 0 for a view not yet laid out, so such a view animates from 0.
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), targetHeight);
        animator.setDuration(durationMs);
        animator.addUpdateListener(animation -> {
            view.getLayoutParams().height = (int) animation.getAnimatedValue();
            view.requestLayout();
        });
        animator.start();
    }
}
