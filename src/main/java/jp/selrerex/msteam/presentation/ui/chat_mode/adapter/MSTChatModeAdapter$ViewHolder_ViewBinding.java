/*
 * Finds each view that a chat-list row holder needs under the row's root view and stores it in the
 * holder's public fields, then nulls those fields again on unbind. The constructor does every
 * lookup at once. Unbind may run only once, because a second call finds the target already cleared
 * and throws.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;
import jp.selrerex.android.renew.core.widget.avatar.GroupAvatarLayout;
import jp.selrerex.android.R;

public class MSTChatModeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, and that null is also the marker that the
   * bindings were already cleared.
   */
  private MSTChatModeAdapter.ViewHolder target;

  public MSTChatModeAdapter$ViewHolder_ViewBinding(MSTChatModeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error message.
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.iv_user_chat, "field 'imgUser'", GroupAvatarLayout.class);
    target.tvNameGroupChat = Utils.findRequiredViewAsType(source, R.id.name_group_chat, "field 'tvNameGroupChat'", TextView.class);
    target.tvLastMess = Utils.findRequiredViewAsType(source, R.id.tv_last_mess, "field 'tvLastMess'", TextView.class);
    target.tvTimeCreated = Utils.findRequiredViewAsType(source, R.id.tv_time_created, "field 'tvTimeCreated'", TextView.class);
    target.lnContainer = Utils.findRequiredViewAsType(source, R.id.ln_container, "field 'lnContainer'", LinearLayoutCompat.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeLayout'", SwipeLayout.class);
    target.lnRightIcons = Utils.findRequiredViewAsType(source, R.id.ln_right_icons, "field 'lnRightIcons'", LinearLayout.class);
    // This lookup is untyped because layoutRight is declared as a plain View.
    target.layoutRight = Utils.findRequiredView(source, R.id.ln_right, "field 'layoutRight'");
    target.ivPresence = Utils.findRequiredViewAsType(source, R.id.iv_presence, "field 'ivPresence'", ImageView.class);
  }

  @Override
  public void unbind() {
    MSTChatModeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the holder's views, so a repeated unbind stops at the null check
    // above.
    this.target = null;

    target.imgUser = null;
    target.tvNameGroupChat = null;
    target.tvLastMess = null;
    target.tvTimeCreated = null;
    target.lnContainer = null;
    target.swipeLayout = null;
    target.lnRightIcons = null;
    target.layoutRight = null;
    target.ivPresence = null;
  }
}
