/*
 * Connects the view with id fab_scan_card to the activity's onScanCard through a debouncing click
 * listener. It keeps that view so unbind can remove the listener again. The one-argument
 * constructor searches the window's decor view, so the layout must already be set. unbind works
 * once; a second call throws.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.addressbook.R;

/**
 * Routes the scan button's click to onScanCard(). unbind() detaches it.
 */
public class ListContactActivity_ViewBinding implements Unbinder {
  private ListContactActivity target;

  private View scanCardView;

  public ListContactActivity_ViewBinding(ListContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ListContactActivity_ViewBinding(final ListContactActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id; the text names the method for that error
    // message.
    View view = Utils.findRequiredView(source, R.id.fab_scan_card, "method 'onScanCard'");
    scanCardView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so rapid taps start one scan.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScanCard();
      }
    });
  }

  @Override
  public void unbind() {
    // The nulled target doubles as the already-unbound flag checked here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    scanCardView.setOnClickListener(null);
    scanCardView = null;
  }
}
