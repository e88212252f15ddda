package jp.selrerex.android.renew.addressbook.model.option;

import jp.selrerex.android.renew.addressbook.presentation.adapter.menu.ContactMenuAdapter;

/**
 * One entry of the toolbar's "more" menu: label, icon and what a tap does.
 */
public class OptionMenuItem {
    public final String name;
    public final int iconRes;
    public final ContactMenuAdapter.OnClickMenuItem onClickMenuItem;

    public OptionMenuItem(String name, int iconRes, ContactMenuAdapter.OnClickMenuItem onClickMenuItem) {
        this.name = name;
        this.iconRes = iconRes;
        this.onClickMenuItem = onClickMenuItem;
    }
}
