package jp.selrerex.msteam.presentation.ui.member.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import jp.selrerex.android.R;
import jp.selrerex.android.renew.core.widget.avatar.CircleFallbackLabelImageView;
import jp.selrerex.msteam.presentation.ui.utils.ViewIds;

public class MemberViewHolder_ViewBinding implements Unbinder {
  private MemberViewHolder target;

  public MemberViewHolder_ViewBinding(MemberViewHolder target, View source) {
    this.target = target;
    // 行の部品に、MemberViewHolder の番号の ID を付ける
    ViewIds.give(source, R.id.iv_avatar, 7090, R.id.iv_presence, 7158, R.id.tv_name, 8303, R.id.tv_owner, 8317,
        R.id.tv_you, 8437, R.id.ln_container, 7412, R.id.divider, 6716);
    target.ivAvatar = Utils.findRequiredViewAsType(source, 7090, "field 'ivAvatar'", CircleFallbackLabelImageView.class);
    target.ivPresence = Utils.findRequiredViewAsType(source, 7158, "field 'ivPresence'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, 8303, "field 'tvName'", TextView.class);
    target.tvOwner = Utils.findRequiredViewAsType(source, 8317, "field 'tvOwner'", TextView.class);
    target.tvYou = Utils.findRequiredViewAsType(source, 8437, "field 'tvYou'", TextView.class);
    target.lnContainer = Utils.findRequiredViewAsType(source, 7412, "field 'lnContainer'", LinearLayout.class);
    target.divider = Utils.findRequiredView(source, 6716, "field 'divider'");
  }

  @Override
  public void unbind() {
    MemberViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
