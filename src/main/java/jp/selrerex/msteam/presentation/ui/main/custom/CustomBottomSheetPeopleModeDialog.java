/*
 * Bottom sheet that lets the user pick one of MSTMainActivity's two people modes, all or teams.
 * newInstance stores the current mode in the fragment arguments. onViewCreated reads the mode
 * back, takes the host activity, and marks the matching row with a visible check, blue text and no
 * click handling. Tapping the other row closes the sheet and passes the chosen mode constant to
 * the activity's performSwitchPeopleFragment.
 */
package jp.selrerex.msteam.presentation.ui.main.custom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import jp.selrerex.android.R;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;

public class CustomBottomSheetPeopleModeDialog extends BottomSheetDialogFragment {
    //region constants
    public static final String TAG = CustomBottomSheetPeopleModeDialog.class.getSimpleName();
    //endregion

    //region field
    @BindView(R.id.ll_bottom_sheet_all_mode) LinearLayout llBottomSheetAllMode;
    @BindView(R.id.ll_bottom_sheet_teams_mode) LinearLayout llBottomSheetTeamsMode;
    @BindView(R.id.checked_people_all_mode) ImageView checkedPeopleAllMode;
    @BindView(R.id.checked_people_teams_mode) ImageView checkedPeopleTeamsMode;
    @BindView(R.id.tv_bottom_sheet_all_mode) TextView tvAllMode;
    @BindView(R.id.tv_bottom_sheet_teams_mode) TextView tvTeamMode;

    private MSTMainActivity mstMainActivity;
    //endregion
    private String peopleMode;

    //region private method
    private void handleArgument(Bundle bundle) {
        // Without arguments, peopleMode keeps its current value. The key read here is the one
        // newInstance writes.
        if (bundle == null) {
            return;
        }
        peopleMode = bundle.getString("PEOPLE_MODE_KEY");
    }
    //endregion

    public static CustomBottomSheetPeopleModeDialog newInstance(String peopleMode) {
        Bundle bundle = new Bundle();
        bundle.putString("PEOPLE_MODE_KEY", peopleMode);
        CustomBottomSheetPeopleModeDialog dialog = new CustomBottomSheetPeopleModeDialog();
        dialog.setArguments(bundle);

        return dialog;
    }


    /**
     * The sheet is closed before the activity is asked to switch. mstMainActivity is set in
     * onViewCreated, so it already holds the activity by the time a row can be tapped.
     */
    @OnClick(R.id.ll_bottom_sheet_all_mode)
    public void onAllModeButtonClick() {
        dismiss();
        mstMainActivity.performSwitchPeopleFragment(MSTMainActivity.PEOPLE_MODE_ALL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_dialog_people_mode_layout, container, false);
        // Binding attaches the row click listeners, and setOnClickListener makes a view clickable.
        // The setClickable calls in onViewCreated therefore have to run after this point to take
        // effect.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.ll_bottom_sheet_teams_mode)
    public void onTeamsModeButtonClick() {
        dismiss();
        mstMainActivity.performSwitchPeopleFragment(MSTMainActivity.PEOPLE_MODE_TEAMS);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handleArgument(getArguments());
        // The cast assumes the sheet is hosted by MSTMainActivity; any other host throws
        // ClassCastException here.
        mstMainActivity = (MSTMainActivity) getActivity();

        // The selected mode's row stops taking clicks, so tapping the current mode does nothing. A
        // mode equal to neither constant leaves the layout's default look.
        switch (peopleMode) {
            case MSTMainActivity.PEOPLE_MODE_ALL:
                checkedPeopleAllMode.setVisibility(View.VISIBLE);
                checkedPeopleTeamsMode.setVisibility(View.GONE);
                tvAllMode.setTextColor(getResources().getColor(R.color.default_blue));
                tvTeamMode.setTextColor(getResources().getColor(R.color.black));
                llBottomSheetAllMode.setClickable(false);
                llBottomSheetTeamsMode.setClickable(true);
                break;
            case MSTMainActivity.PEOPLE_MODE_TEAMS:
                checkedPeopleAllMode.setVisibility(View.GONE);
                checkedPeopleTeamsMode.setVisibility(View.VISIBLE);
                tvAllMode.setTextColor(getResources().getColor(R.color.black));
                tvTeamMode.setTextColor(getResources().getColor(R.color.default_blue));
                llBottomSheetAllMode.setClickable(true);
                llBottomSheetTeamsMode.setClickable(false);
                break;
        }
    }
}
