/*
 * A LinearLayoutManager made from a context only, so it keeps the default vertical, non-reversed
 * layout and adds nothing.
 */
package jp.selrerex.msteam.presentation.ui.custom;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 中身の高さに合わせる縦の LinearLayoutManager
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }
}
