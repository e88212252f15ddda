/*
 * Fills the view fields of a ChannelListAdapter.ViewHolder from a row layout by resource id and
 * expected type, and sets them back to null in unbind(). The binding holds the holder until then.
 */
package jp.selrerex.msteam.presentation.ui.teams.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import jp.selrerex.android.R;

public class ChannelListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChannelListAdapter.ViewHolder target;

  public ChannelListAdapter$ViewHolder_ViewBinding(ChannelListAdapter.ViewHolder target, View source) {
    this.target = target;
    // Butter Knife's findRequiredViewAsType fails when an id is absent or the view has another
    // type, so a layout lacking any of these ids fails at bind time and not later; the string
    // names the field in that error.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.ln_root, "field 'rootView'", LinearLayout.class);
    target.lnRightIcons = Utils.findRequiredViewAsType(source, R.id.ln_right_icons, "field 'lnRightIcons'", LinearLayout.class);
    target.imgPrivate = Utils.findRequiredViewAsType(source, R.id.img_private, "field 'imgPrivate'", ImageView.class);
    target.teamChildName = Utils.findRequiredViewAsType(source, R.id.team_child_name, "field 'teamChildName'", TextView.class);
    target.btMore = Utils.findRequiredViewAsType(source, R.id.bt_more, "field 'btMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChannelListAdapter.ViewHolder target = this.target;
    // A second unbind() throws here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.lnRightIcons = null;
    target.imgPrivate = null;
    target.teamChildName = null;
    target.btMore = null;
  }
}
