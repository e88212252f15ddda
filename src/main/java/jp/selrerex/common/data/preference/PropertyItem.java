/*
 * Serializable settings item of text, radio or password type, with optional fixed text and, for
 * radio items, a list of choices created on first use. The type string is mapped to PropertyType
 * by upper-casing it, so "radio" becomes RADIO. The login data access builds one text item for
 * each server property.
 */
package jp.selrerex.common.data.preference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 設定項目(ラジオ選択・テキスト入力)。type は "radio" / "text" / "password"
 */
public class PropertyItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public enum PropertyType {
		TEXT, RADIO, PASSWORD
	}

	/** ラジオ選択肢の一つ */
	public static class PropertyValueItem implements Serializable {
		private static final long serialVersionUID = 1L;

		private final String name;
		private final boolean checked;
		private final String value;

		/**
		 * This constructor is package-private, so choices are added through addValueItem.
		 */
		PropertyValueItem(String name, boolean checked, String value) {
			this.name = name;
			this.checked = checked;
			this.value = value;
		}

		public String getName() {
			return name;
		}

		public boolean isChecked() {
			return checked;
		}

		public String getValue() {
			return value;
		}
	}

	private final int id;
	private final String key;
	private final String name;
	private final PropertyType type;
	private final boolean require;
	private final boolean editable;
	private final boolean secret;
	private final String text;
	private List<PropertyValueItem> valueList;

	public PropertyItem(int id, String key, String name, String type, boolean require, boolean editable, boolean secret) {
		// Delegates to the full constructor with null text.
		this(id, key, name, type, require, editable, secret, null);
	}

	public PropertyItem(int id, String key, String name, String type, boolean require, boolean editable, boolean secret,
						String text) {
		this.id = id;
		this.key = key;
		this.name = name;
		// Any letter case is accepted. An unknown name throws IllegalArgumentException and a null
		// type throws NullPointerException. toUpperCase here uses the device's default locale.
		this.type = PropertyType.valueOf(type.toUpperCase());
		this.require = require;
		this.editable = editable;
		this.secret = secret;
		this.text = text;
	}

	public void addValueItem(String name, boolean checked, String value) {
		// The list stays null until the first choice is added, so getValueList returns null for
		// items without choices.
		if (valueList == null) {
			valueList = new ArrayList<>();
		}
		valueList.add(new PropertyValueItem(name, checked, value));
	}

	public int getId() {
		return id;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public PropertyType getType() {
		return type;
	}

	public boolean isRequire() {
		return require;
	}

	public String getText() {
		return text;
	}

	public List<PropertyValueItem> getValueList() {
		return valueList;
	}
}
