/*
 * Finds the member fragment's views in an inflated root and stores them in its fields. It routes
 * taps on five of them to the fragment's click methods, and unbind later clears all of this. Each
 * lookup is required and throws when the id is missing or the view has another type, so the layout
 * must be inflated before construction. unbind may run only once.
 */
package jp.selrerex.msteam.presentation.ui.member;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import jp.selrerex.android.R;

public class MSTMemberFragment_ViewBinding implements Unbinder {
  private MSTMemberFragment target;

  private View[] clickViews;

  public MSTMemberFragment_ViewBinding(final MSTMemberFragment target, View source) {
    this.target = target;
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.rvMember = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'rvMember'", RecyclerView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll' and method 'clickTabAll'", Button.class);
    target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tvOwner' and method 'clickTabOwner'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ibSearch = Utils.findRequiredViewAsType(source, R.id.ib_search, "field 'ibSearch' and method 'clickSearch'", AppCompatImageButton.class);
    target.ibAdd = Utils.findRequiredViewAsType(source, R.id.ib_add, "field 'ibAdd' and method 'clickAdd'", AppCompatImageButton.class);
    // The back button has no field on the fragment, so clickViews is the only place it is kept,
    // and unbind needs it there to remove its listener.
    View ibBack = Utils.findRequiredView(source, R.id.ib_back, "method 'clickBack'");
    // doClick picks the handler by index into this array, so reordering the array changes which
    // method each button calls.
    clickViews = new View[]{ibBack, target.ibSearch, target.ibAdd, target.tvAll, target.tvOwner};
    // All five views share one debouncing listener, so a quick second tap on any of them is
    // dropped.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        if (v == clickViews[0]) {
          target.clickBack();
        } else if (v == clickViews[1]) {
          target.clickSearch();
        } else if (v == clickViews[2]) {
          target.clickAdd();
        } else if (v == clickViews[3]) {
          target.clickTabAll();
        } else {
          target.clickTabOwner();
        }
      }
    };
    for (View view : clickViews) {
      view.setOnClickListener(click);
    }
  }

  @Override
  public void unbind() {
    MSTMemberFragment target = this.target;
    // The check makes a second unbind throw instead of clearing fields that a newer binding may
    // own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlRefresh = null;
    target.rvMember = null;
    target.tvAll = null;
    target.tvOwner = null;
    target.tvTitle = null;
    target.ibSearch = null;
    target.ibAdd = null;

    // Listeners are removed before the array is dropped, so the views no longer hold the listener
    // that references the fragment.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
