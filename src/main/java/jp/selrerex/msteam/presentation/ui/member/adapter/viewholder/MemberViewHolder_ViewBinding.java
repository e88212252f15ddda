/*
 * Finds the seven views of one member row in the given root and stores them in the holder's
 * fields, which MemberAdapter's onBindViewHolder then sets. Each lookup is required, so
 * construction throws when the layout lacks an id or has a view of another type. unbind clears the
 * fields and may run only once.
 */
package jp.selrerex.msteam.presentation.ui.member.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import jp.selrerex.android.R;
import jp.selrerex.android.renew.core.widget.avatar.CircleFallbackLabelImageView;

public class MemberViewHolder_ViewBinding implements Unbinder {
  private MemberViewHolder target;

  public MemberViewHolder_ViewBinding(MemberViewHolder target, View source) {
    this.target = target;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleFallbackLabelImageView.class);
    target.ivPresence = Utils.findRequiredViewAsType(source, R.id.iv_presence, "field 'ivPresence'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tvOwner'", TextView.class);
    target.tvYou = Utils.findRequiredViewAsType(source, R.id.tv_you, "field 'tvYou'", TextView.class);
    target.lnContainer = Utils.findRequiredViewAsType(source, R.id.ln_container, "field 'lnContainer'", LinearLayout.class);
    // The divider is kept as a plain View because only its visibility is changed.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    MemberViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call fails at the null check above.
    this.target = null;

    target.ivAvatar = null;
    target.ivPresence = null;
    target.tvName = null;
    target.tvOwner = null;
    target.tvYou = null;
    target.lnContainer = null;
    target.divider = null;
  }
}
