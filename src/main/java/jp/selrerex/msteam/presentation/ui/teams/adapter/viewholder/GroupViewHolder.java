/*
 * Holds the views of a group row in an expandable list: an image, an expand indicator, a private
 * icon, a name text and a more button. ButterKnife binds them all in the constructor. Extending
 * AbstractExpandableItemViewHolder lets the advrecyclerview expandable adapters use it.
 */
package jp.selrerex.msteam.presentation.ui.teams.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import jp.selrerex.android.R;

public class GroupViewHolder extends AbstractExpandableItemViewHolder {

    @BindView(R.id.team_image)
    public ImageView teamImage;
    @BindView(R.id.indicator_parent)
    public ImageView indicatorParent;
    @BindView(R.id.img_private)
    public ImageView imgPrivate;
    @BindView(R.id.team_parent_name)
    public TextView teamParentName;
    @BindView(R.id.bt_more)
    public ImageView btMore;

    public GroupViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
