package jp.selrerex.android.renew.addressbook.presentation.ui.edit;

import android.app.Activity;

import jp.selrerex.common.data.address.AddressGroup;

/**
 * Adding or editing a contact. Step 7 fills it in.
 */
public class EditContactActivity {
    public static void start(Activity activity, boolean isNew, int providerNo, String folderId, AddressGroup template, Object linkData) {
    }
}
