/*
 * Makes views reachable by key focus.
 */
package jp.selrerex.android.renew.core.device;

import android.view.View;

/**
 * ガラホ(十字キーで操作する端末)向け: キーでフォーカスを当てられるようにする
 */
public class GalahoUtil {
    public static void setViewEnableForGalaho(View... views) {
        for (View view : views) {
            // Also focusable in touch mode, so a touch moves focus to the view as well.
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
        }
    }

    /** アプリバーの中のビュー: タッチ操作ではフォーカスを取らない */
    public static void setViewInAppBarEnableForGalaho(View... views) {
        for (View view : views) {
            // Only key focus; touch mode leaves focus where it is.
            view.setFocusable(true);
        }
    }
}
