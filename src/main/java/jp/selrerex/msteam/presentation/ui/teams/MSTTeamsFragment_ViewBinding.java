/*
 * Butter Knife binding that finds the team list and the swipe-refresh view in the given root and
 * stores them in the fragment; unbind clears them.
 */
package jp.selrerex.msteam.presentation.ui.teams;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import jp.selrerex.common.app.R;

public class MSTTeamsFragment_ViewBinding implements Unbinder {
  private MSTTeamsFragment target;

  public MSTTeamsFragment_ViewBinding(MSTTeamsFragment target, View source) {
    this.target = target;
    // Throws if the id is missing or the view is of another type.
    target.rvTeamList = Utils.findRequiredViewAsType(source, R.id.rvTeamList, "field 'rvTeamList'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MSTTeamsFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTeamList = null;
    target.swipeRefresh = null;
  }
}
