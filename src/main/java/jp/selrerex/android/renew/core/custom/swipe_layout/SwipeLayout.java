/*
 * A row whose topmost child slides left to uncover a strip of icon buttons laid beneath it at the
 * right edge. The caller sets icons with setRightIcons, then createItemLayouts builds the strip
 * and closes the row. How far the row opens is the icon count times 64dp. onInterceptTouchEvent
 * claims a horizontal drag past the touch slop, and onTouchEvent then moves the content, clamped
 * between closed and fully open, and settles it open or shut on release. Icon taps reach the
 * listener with left set to false.
 */
package jp.selrerex.android.renew.core.custom.swipe_layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 左に引くと、行(最初の子)の右に隠れた操作のアイコン(setRightIcons)が出る行。
 * createItemLayouts() でアイコンを並べ、押されたアイコンを OnSwipeItemClickListener に知らせる
 */
public class SwipeLayout extends FrameLayout {
    /** left: 左側のアイコンか(この行は右側だけ)、index: 押されたアイコンの位置 */
    public interface OnSwipeItemClickListener {
        void onSwipeItemClick(boolean left, int index);
    }

    private final int touchSlop;
    private final int iconWidth;
    private int[] rightIcons = new int[0];
    private LinearLayout rightLayout;
    private OnSwipeItemClickListener listener;
    private boolean swipeEnabled = true;
    private float downX;
    private float startTranslation;
    private boolean dragging;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 64dp in pixels; at density 3 each icon is 192px wide.
        iconWidth = (int) (64 * getResources().getDisplayMetrics().density);
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
        if (!swipeEnabled) {
            collapseAll(false);
        }
    }

    public void setRightIcons(int[] rightIcons) {
        // The strip shows a new array only after createItemLayouts, while openWidth uses it at
        // once.
        this.rightIcons = rightIcons;
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener listener) {
        this.listener = listener;
    }

    /** 右のアイコンを並べ直す(行は閉じる) */
    public void createItemLayouts() {
        if (rightLayout == null) {
            rightLayout = new LinearLayout(getContext());
            rightLayout.setBackgroundColor(Color.LTGRAY);
            // Index 0 puts the strip beneath the other children, so the content drawn over it
            // hides it until shifted.
            addView(rightLayout, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        }
        rightLayout.removeAllViews();
        for (int i = 0; i < rightIcons.length; i++) {
            final int index = i;
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(rightIcons[i]);
            icon.setScaleType(ImageView.ScaleType.CENTER);
            icon.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onSwipeItemClick(false, index);
                }
            });
            rightLayout.addView(icon, new LinearLayout.LayoutParams(iconWidth, LayoutParams.MATCH_PARENT));
        }
        // Rebuilding resets the content to closed, so a row reused with new icons does not stay
        // open.
        collapseAll(false);
    }

    /** 行を閉じる(animated: ずらして戻す) */
    public void collapseAll(boolean animated) {
        View content = content();
        if (content == null) {
            return;
        }
        if (animated) {
            content.animate().translationX(0);
        } else {
            content.setTranslationX(0);
        }
    }

    private View content() {
        // The last child is the content because the strip is inserted at index 0.
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int openWidth() {
        return rightIcons.length * iconWidth;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // No swipe when swiping is disabled, there is no child, or there are no icons, since an
        // openWidth of 0 leaves nowhere to slide.
        if (!swipeEnabled || content() == null || openWidth() == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            startTranslation = content().getTranslationX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning true takes the remaining events of the gesture, which then reach onTouchEvent
        // with dragging set.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        View content = content();
        // Clamped to the range from -openWidth to 0. With two icons at 192px, openWidth is 384: a
        // 500px pull left gives -384, and a 50px push right from closed gives 0.
        float translation = Math.max(-openWidth(), Math.min(0, startTranslation + event.getX() - downX));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(translation);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 半分より多く引いたら開いたまま
                content.animate().translationX(translation < -openWidth() / 2f ? -openWidth() : 0);
                // A cancel is treated like a release, and the flag is cleared so the next gesture
                // starts undecided.
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }
}
