package jp.selrerex.android.renew.addressbook.presentation.ui.setting;

import androidx.fragment.app.Fragment;

/**
 * Address book settings. Step 6 fills it in.
 */
public class ContactSettingFragment extends Fragment {
    public static final String TAG = "ContactSettingFragment";

    public static ContactSettingFragment newInstance() {
        return new ContactSettingFragment();
    }
}
