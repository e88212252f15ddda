package jp.selrerex.android.renew.addressbook.presentation.ui.detail;

import android.app.Activity;

import jp.selrerex.common.data.address.AddressGroup;

/**
 * A contact's detail. Step 6 fills it in.
 */
public class DetailContactActivity {
    public static void start(Activity activity, int providerNo, String folderId, AddressGroup addressHolder, boolean isEditable) {
    }
}
