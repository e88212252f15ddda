package jp.selrerex.msteam.presentation.ui.utils;

import android.view.View;

/**
 * 番号の ID で結ばれる画面の部品: レイアウトの名前の ID を、結ぶ側が書いている番号に付け替える
 */
public class ViewIds {
    /** nameAndNumber: 名前の ID と番号の組を並べたもの */
    public static void give(View root, int... nameAndNumber) {
        for (int i = 0; i < nameAndNumber.length; i += 2) {
            View view = root.findViewById(nameAndNumber[i]);
            if (view != null) {
                view.setId(nameAndNumber[i + 1]);
            }
        }
    }
}
