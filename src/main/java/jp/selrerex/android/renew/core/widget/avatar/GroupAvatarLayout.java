package jp.selrerex.android.renew.core.widget.avatar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * グループ(チーム)のアバターを表示する枠
 */
public class GroupAvatarLayout extends FrameLayout {
    public GroupAvatarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
