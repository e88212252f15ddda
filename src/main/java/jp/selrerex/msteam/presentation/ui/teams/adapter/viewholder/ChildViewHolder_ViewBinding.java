/*
 * Fills the view fields of a ChildViewHolder (a channel row inside a team) from its layout by id
 * and expected type, and sets them back to null in unbind(). TeamsAdapter reads these fields on
 * every child bind.
 */
package jp.selrerex.msteam.presentation.ui.teams.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import jp.selrerex.android.R;
import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;

public class ChildViewHolder_ViewBinding implements Unbinder {
  private ChildViewHolder target;

  public ChildViewHolder_ViewBinding(ChildViewHolder target, View source) {
    this.target = target;
    // Looked up as a SwipeLayout, so a layout with another view type under this id fails here and
    // not at click time.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
    target.lnRightIcons = Utils.findRequiredViewAsType(source, R.id.ln_right_icons, "field 'lnRightIcons'", LinearLayout.class);
    target.imgPrivate = Utils.findRequiredViewAsType(source, R.id.img_private, "field 'imgPrivate'", ImageView.class);
    target.teamChildName = Utils.findRequiredViewAsType(source, R.id.team_child_name, "field 'teamChildName'", TextView.class);
  }

  @Override
  public void unbind() {
    ChildViewHolder target = this.target;
    // unbind() works only once, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.lnRightIcons = null;
    target.imgPrivate = null;
    target.teamChildName = null;
  }
}
