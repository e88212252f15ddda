package jp.selrerex.android.renew.addressbook.presentation.util;

import android.content.Context;

import java.io.File;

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

    /** Whether the service reads business cards (OCR). Step 7 adds the check; until then, no. */
    public static boolean isOcrEnabled(Context context, int providerNo) {
        return false;
    }
}
