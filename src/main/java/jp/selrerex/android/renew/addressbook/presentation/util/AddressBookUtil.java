package jp.selrerex.android.renew.addressbook.presentation.util;

import android.content.Context;

import java.io.File;

import jp.selrerex.android.data.settings.ServiceAccountUtil;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.preference.ServiceAccount;

/**
 * Address book helpers.
 */
public class AddressBookUtil {
    /** Deletes the file, or the directory with everything in it. */
    public static void deleteDir(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        file.delete();
    }

    /** Tablets (smallest width 600dp and up) place the floating buttons higher. */
    public static boolean isTabletAddressBook(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Whether the service reads business cards (OCR): its account setting enableBusinessCardOcr is "1". */
    public static boolean isOcrEnabled(Context context, int providerNo) {
        ServiceAccount account = ServiceAccountUtil.find(((SelrerexApplication) context.getApplicationContext()).getAccountList(), providerNo);
        return account != null && "1".equals(ServiceAccountUtil.toStringMap(account.getList()).get("enableBusinessCardOcr"));
    }
}
