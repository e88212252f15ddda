/*
 * Connects the dialog's annotated fields and click methods to the inflated layout through
 * ButterKnife. The constructor finds each view by id in source and assigns it to the matching
 * field on the target. It also wires both mode rows to the dialog's click methods through
 * debounced listeners. unbind reverses this by clearing the fields and detaching the listeners.
 */
package jp.selrerex.msteam.presentation.ui.main.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.R;

public class CustomBottomSheetPeopleModeDialog_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which marks the bindings as cleared.
   */
  private CustomBottomSheetPeopleModeDialog target;

  /**
   * Kept only so unbind can detach the click listener from the all-mode row.
   */
  private View allModeView;

  private View teamsModeView;

  public CustomBottomSheetPeopleModeDialog_ViewBinding(CustomBottomSheetPeopleModeDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_bottom_sheet_all_mode, "field 'llBottomSheetAllMode' and method 'onAllModeButtonClick'");
    target.llBottomSheetAllMode = Utils.castView(view, R.id.ll_bottom_sheet_all_mode, "field 'llBottomSheetAllMode'", LinearLayout.class);
    allModeView = view;
    // DebouncingOnClickListener ignores a click that follows too closely on a previous one, so a
    // quick double tap calls onAllModeButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllModeButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom_sheet_teams_mode, "field 'llBottomSheetTeamsMode' and method 'onTeamsModeButtonClick'");
    target.llBottomSheetTeamsMode = Utils.castView(view, R.id.ll_bottom_sheet_teams_mode, "field 'llBottomSheetTeamsMode'", LinearLayout.class);
    teamsModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTeamsModeButtonClick();
      }
    });
    target.checkedPeopleAllMode = Utils.findRequiredViewAsType(source, R.id.checked_people_all_mode, "field 'checkedPeopleAllMode'", ImageView.class);
    target.checkedPeopleTeamsMode = Utils.findRequiredViewAsType(source, R.id.checked_people_teams_mode, "field 'checkedPeopleTeamsMode'", ImageView.class);
    target.tvAllMode = Utils.findRequiredViewAsType(source, R.id.tv_bottom_sheet_all_mode, "field 'tvAllMode'", TextView.class);
    target.tvTeamMode = Utils.findRequiredViewAsType(source, R.id.tv_bottom_sheet_teams_mode, "field 'tvTeamMode'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomBottomSheetPeopleModeDialog target = this.target;
    // A second call to unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBottomSheetAllMode = null;
    target.llBottomSheetTeamsMode = null;
    target.checkedPeopleAllMode = null;
    target.checkedPeopleTeamsMode = null;
    target.tvAllMode = null;
    target.tvTeamMode = null;

    // Removing the listeners drops the references the views hold to this binding and, through it,
    // to the dialog.
    allModeView.setOnClickListener(null);
    allModeView = null;
    teamsModeView.setOnClickListener(null);
    teamsModeView = null;
  }
}
