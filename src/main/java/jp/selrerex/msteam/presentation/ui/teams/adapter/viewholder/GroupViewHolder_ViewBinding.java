/*
 * Fills the view fields of a GroupViewHolder (a team header row) by resource id and expected type,
 * and sets them back to null in unbind(). TeamsAdapter sets text, image, arrow rotation and click
 * handlers on these fields.
 */
package jp.selrerex.msteam.presentation.ui.teams.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import jp.selrerex.android.R;

public class GroupViewHolder_ViewBinding implements Unbinder {
  private GroupViewHolder target;

  public GroupViewHolder_ViewBinding(GroupViewHolder target, View source) {
    this.target = target;
    target.teamImage = Utils.findRequiredViewAsType(source, R.id.team_image, "field 'teamImage'", ImageView.class);
    // This is the arrow that TeamsAdapter rotates to show whether the team is expanded.
    target.indicatorParent = Utils.findRequiredViewAsType(source, R.id.indicator_parent, "field 'indicatorParent'", ImageView.class);
    target.imgPrivate = Utils.findRequiredViewAsType(source, R.id.img_private, "field 'imgPrivate'", ImageView.class);
    target.teamParentName = Utils.findRequiredViewAsType(source, R.id.team_parent_name, "field 'teamParentName'", TextView.class);
    target.btMore = Utils.findRequiredViewAsType(source, R.id.bt_more, "field 'btMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupViewHolder target = this.target;
    // Clearing twice throws, since the first call drops target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamImage = null;
    target.indicatorParent = null;
    target.imgPrivate = null;
    target.teamParentName = null;
    target.btMore = null;
  }
}
