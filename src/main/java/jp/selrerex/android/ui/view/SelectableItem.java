/*
 * An immutable, serializable holder of a display name, a value and a checked flag; changing the
 * checked state needs a new item.
 */
package jp.selrerex.android.ui.view;

import java.io.Serializable;

/**
 * 選択画面の一項目(表示名、値、選択状態)
 */
public class SelectableItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String name;
	private final String value;
	private final boolean checked;

	public SelectableItem(String name, String value, boolean checked) {
		this.name = name;
		this.value = value;
		this.checked = checked;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public boolean isChecked() {
		return checked;
	}
}
