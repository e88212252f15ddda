/*
 * Callback for a tapped list row, given the row view and its item.
 */
package jp.selrerex.android.renew.core.base.listener;

import android.view.View;

/**
 * 一覧の行が押された(view: 押された行、item: その行の項目)
 */
public interface ItemClickListener<T> {
    void onItemClick(View view, T item);
}
