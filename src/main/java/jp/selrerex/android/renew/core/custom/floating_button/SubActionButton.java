/*
 * A bare FrameLayout with only the Context constructor, so it can be made in code but not inflated
 * from XML.
 */
package jp.selrerex.android.renew.core.custom.floating_button;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * フローティングメニューの子ボタン
 */
public class SubActionButton extends FrameLayout {
    public SubActionButton(Context context) {
        super(context);
    }
}
