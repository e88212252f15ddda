/*
 * Builds up to two FallbackLabelImageView children from a list of users. A single user fills the
 * layout, and two users are shown at two-thirds size, overlapping in opposite corners. Callers set
 * the adapter and the list, then call notifyDataSetChanged, which discards and recreates the
 * children. Images are requested through the adapter, and each user's display name becomes the
 * fallback label.
 */
package jp.selrerex.android.renew.core.widget.avatar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.msteam.presentation.base.AvatarViewAdapter;
import jp.selrerex.msteam.repository.MSTUser;

/**
 * チャットのアイコン: 一人ならその人の画像、二人以上なら最初の二人の画像を重ねて表示する
 */
public class GroupAvatarLayout extends FrameLayout {
    private static final int MAX_AVATARS = 2;
    private AvatarViewAdapter avatarViewAdapter;
    private List<MSTUser> avatars = new ArrayList<>();

    public GroupAvatarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvatarViewAdapter(AvatarViewAdapter avatarViewAdapter) {
        this.avatarViewAdapter = avatarViewAdapter;
    }

    public void setAvatars(List<MSTUser> avatars) {
        // null becomes an empty list. Otherwise the caller's list itself is kept and read later by
        // notifyDataSetChanged.
        this.avatars = avatars == null ? new ArrayList<>() : avatars;
    }

    /** 画像を並べ直す */
    public void notifyDataSetChanged() {
        removeAllViews();
        // count is 0, 1 or 2, so an empty list leaves the layout with no children.
        int count = Math.min(MAX_AVATARS, avatars.size());
        for (int i = 0; i < count; i++) {
            FallbackLabelImageView view = new FallbackLabelImageView(getContext(), null);
            view.setContentDescription(avatars.get(i).getNameDisplay());
            // 二人の時は小さくして左上と右下に置く
            LayoutParams params = count == 1 ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                    : new LayoutParams(getLayoutParams().width * 2 / 3, getLayoutParams().height * 2 / 3,
                    i == 0 ? Gravity.TOP | Gravity.START : Gravity.BOTTOM | Gravity.END);
            // Two-avatar sizes come from this layout's own LayoutParams. For a 48×48 layout, each
            // child is 32×32, one at top-start and one at bottom-end, overlapping by 16 in each
            // direction.
            addView(view, params);
            // Without an adapter the children are still added, but no image is requested for them.
            if (avatarViewAdapter != null) {
                avatarViewAdapter.displayAvatar(view, avatars.get(i));
            }
        }
    }
}
