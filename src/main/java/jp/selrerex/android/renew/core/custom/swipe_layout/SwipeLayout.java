package jp.selrerex.android.renew.core.custom.swipe_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 行の中身と、その右に出る操作のアイコン(ln_right_icons)を持つ行の枠
 */
public class SwipeLayout extends FrameLayout {
    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
