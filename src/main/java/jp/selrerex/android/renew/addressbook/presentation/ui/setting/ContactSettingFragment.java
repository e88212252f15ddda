/*
 * Shows a radio list with a title and one choice for each ViewScaler.ScaleSetting value. A tapped
 * choice is written straight into the shared AddressSettings instance, where later screens read
 * the level. Making the view also switches the toolbar of the host ListContactActivity, so the
 * host must be that activity.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import jp.selrerex.android.renew.addressbook.R;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.util.AddressSettings;
import jp.selrerex.android.ui.util.ViewScaler;

/**
 * Address book settings: the text size of its screens (AddressSettings' scale level), applied to
 * the screens opened after the choice.
 */
public class ContactSettingFragment extends Fragment {
    public static final String TAG = "ContactSettingFragment";

    /**
     * Indexed by ScaleSetting ordinal, so it needs one label per enum value, in enum order; an
     * extra setting would throw ArrayIndexOutOfBoundsException.
     */
    private static final int[] SCALE_LABELS = {R.string.contact_setting_small, R.string.contact_setting_medium, R.string.contact_setting_large};

    public static ContactSettingFragment newInstance() {
        return new ContactSettingFragment();
    }

    /** The list screen's settings toolbar shows, with the back arrow that closes the settings. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ListContactActivity) requireActivity()).setToolbarLayout(false, false, true);
        RadioGroup group = new RadioGroup(requireContext());
        group.setPadding(32, 32, 32, 32);
        group.setBackgroundResource(R.color.white);
        TextView title = new TextView(requireContext());
        title.setText(R.string.contact_setting_text_size);
        group.addView(title);
        for (final ViewScaler.ScaleSetting scale : ViewScaler.ScaleSetting.values()) {
            RadioButton choice = new RadioButton(requireContext());
            // Each button gets its own generated id so the RadioGroup can tell its buttons apart
            // and keep only one checked.
            choice.setId(View.generateViewId());
            choice.setText(SCALE_LABELS[scale.ordinal()]);
            group.addView(choice);
            // The button matching the current AddressSettings level starts checked.
            choice.setChecked(scale == AddressSettings.getInstance().getScaleLevel());
            // The level changes as soon as a button is tapped; there is no confirm step.
            choice.setOnClickListener(v -> AddressSettings.getInstance().setScaleLevel(scale));
        }
        return group;
    }
}
