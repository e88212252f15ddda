/*
 * Holds the views of a child row in an expandable list: a swipe layout, a right-side icon area, a
 * private icon and a name text. ButterKnife binds them in the constructor. Extending
 * AbstractExpandableItemViewHolder makes the holder usable with the advrecyclerview expandable
 * adapters.
 */
package jp.selrerex.msteam.presentation.ui.teams.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;
import jp.selrerex.android.R;

public class ChildViewHolder extends AbstractExpandableItemViewHolder {

    @BindView(R.id.swipe_layout)
    public SwipeLayout swipeLayout;
    @BindView(R.id.ln_right_icons)
    public LinearLayout lnRightIcons;
    @BindView(R.id.img_private)
    public ImageView imgPrivate;
    @BindView(R.id.team_child_name)
    public TextView teamChildName;

    public ChildViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
