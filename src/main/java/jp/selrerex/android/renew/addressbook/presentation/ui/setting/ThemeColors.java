/*
 * Hands out fixed address book resource ids through one shared instance: two colour resources and
 * a dialog style, the last returned by a method named for a date picker.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.setting;

import jp.selrerex.android.renew.addressbook.R;

/**
 * The address book's theme: colour resources and the dialog theme.
 */
public class ThemeColors {
    private static final ThemeColors INSTANCE = new ThemeColors();

    public static ThemeColors getInstance() {
        return INSTANCE;
    }

    public int getPrimaryColorRes() {
        return R.color.address_primary;
    }

    public int getSecondaryColorRes() {
        return R.color.address_secondary;
    }

    public int getDialogDatePickerTheme() {
        return R.style.AddressDialogTheme;
    }
}
