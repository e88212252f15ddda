package jp.co.recomot.android.pdfrenderingservice;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * STAND-IN for the PDF rendering companion app's helper (the companion is another app, installed
 * on its own; its library can't be had). It answers the one question the mail screens ask: is the
 * companion installed? It asks the package manager for the companion's package.
 */
public class PDFRenderingServiceUtil {
    public static final String PACKAGE_NAME = "jp.co.recomot.android.pdfrenderingservice";

    public static boolean isPDFRenderingServiceInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
