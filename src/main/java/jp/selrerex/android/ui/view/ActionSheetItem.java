/*
 * An immutable label with a replaceable listener, which stays null until setActionListener is
 * called.
 */
package jp.selrerex.android.ui.view;

/**
 * アクションシートの一項目
 */
public class ActionSheetItem {
	private final String label;
	private ActionListener listener;

	public ActionSheetItem(String label) {
		this.label = label;
	}

	public void setActionListener(ActionListener listener) {
		this.listener = listener;
	}

	public String getLabel() {
		return label;
	}

	public ActionListener getListener() {
		return listener;
	}
}
