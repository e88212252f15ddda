/*
 * Connects a ChannelListFragment to its layout. Four views are assigned to fields, and clicks on
 * the back view are sent to onClickBack; unbind() undoes both and leaves the fragment with no view
 * references.
 */
package jp.selrerex.msteam.presentation.ui.teams.channellist;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import jp.selrerex.android.R;

public class ChannelListFragment_ViewBinding implements Unbinder {
  private ChannelListFragment target;

  /**
   * Kept only so unbind() can remove the click listener; the fragment does not hold the back view.
   */
  private View tvBackView;

  public ChannelListFragment_ViewBinding(final ChannelListFragment target, View source) {
    this.target = target;
    target.rvChannels = Utils.findRequiredViewAsType(source, R.id.rv_channels, "field 'rvChannels'", RecyclerView.class);
    target.btCreateChannel = Utils.findRequiredViewAsType(source, R.id.bt_create_channel, "field 'btCreateChannel'", AppCompatImageView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // Bound from the id tv_title, which differs from the field name.
    target.appbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'appbarTitle'", TextView.class);
    tvBackView = Utils.findRequiredView(source, R.id.tv_back, "method 'onClickBack'");
    // The debouncing listener ignores a click that arrives before the previous one has finished in
    // the same frame, so a double tap calls onClickBack once.
    tvBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    ChannelListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChannels = null;
    target.btCreateChannel = null;
    target.swipeRefresh = null;
    target.appbarTitle = null;

    // The listener holds target, so removing it stops a late click from reaching a fragment whose
    // views were released.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
