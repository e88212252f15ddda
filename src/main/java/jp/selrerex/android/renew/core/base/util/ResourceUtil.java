/*
 * Reads strings and colours through the application held by SelrerexRenewApplicationCore, so
 * setInstance must have run first.
 */
package jp.selrerex.android.renew.core.base.util;

import androidx.core.content.ContextCompat;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;

/**
 * 画面を持たないクラス(Presenter等)からリソースを読む
 */
public class ResourceUtil {
    public static String getString(int resId) {
        return SelrerexRenewApplicationCore.getInstance().getString(resId);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(SelrerexRenewApplicationCore.getInstance(), colorRes);
    }
}
