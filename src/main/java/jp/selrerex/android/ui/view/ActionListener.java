/*
 * Single-method callback; ActionSheetItem holds one per item.
 */
package jp.selrerex.android.ui.view;

/**
 * アクションシートの項目が選ばれた時の処理
 */
public interface ActionListener {
	void onActionFired();
}
