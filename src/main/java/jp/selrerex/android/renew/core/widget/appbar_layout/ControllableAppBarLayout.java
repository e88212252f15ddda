/*
 * A Material AppBarLayout subclass that adds no behaviour of its own and only forwards the XML
 * inflation constructor to its parent.
 */
package jp.selrerex.android.renew.core.widget.appbar_layout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 画面上部のアプリバー
 */
public class ControllableAppBarLayout extends AppBarLayout {
    public ControllableAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
