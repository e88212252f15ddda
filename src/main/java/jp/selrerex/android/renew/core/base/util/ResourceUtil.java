package jp.selrerex.android.renew.core.base.util;

import androidx.core.content.ContextCompat;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;

/**
 * 画面を持たないクラスからリソースを読む(実行中のアプリケーションから)
 */
public class ResourceUtil {
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(SelrerexRenewApplicationCore.getInstance(), colorRes);
    }
}
