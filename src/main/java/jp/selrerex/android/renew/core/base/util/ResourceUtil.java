package jp.selrerex.android.renew.core.base.util;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;

/**
 * 画面以外(Presenter等)からアプリのリソースを読む
 */
public class ResourceUtil {
    public static String getString(int resId) {
        return SelrerexRenewApplicationCore.getInstance().getString(resId);
    }
}
