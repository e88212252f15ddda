/*
 * Holds the item list and a logout-entry flag for an action sheet, with no behavior of its own.
 */
package jp.selrerex.android.ui.view;

import java.util.ArrayList;
import java.util.List;

/**
 * 画面下から選ぶ項目の一覧(ログアウト項目を付けることもできる)
 */
public class ActionSheet {
	private List<ActionSheetItem> items = new ArrayList<>();
	private boolean logoutButtonEnable;

	public void setActionSheetItems(List<ActionSheetItem> items) {
		// Keeps the caller's list itself, so later changes to it show through getActionSheetItems.
		this.items = items;
	}

	public List<ActionSheetItem> getActionSheetItems() {
		return items;
	}

	public void setLogoutButtonEnable(boolean enable) {
		this.logoutButtonEnable = enable;
	}

	public boolean isLogoutButtonEnable() {
		return logoutButtonEnable;
	}
}
