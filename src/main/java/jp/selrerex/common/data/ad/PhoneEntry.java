/*
 * An immutable entry. WidgetDataProvider builds one from each JSON object, using empty strings
 * rather than null for missing keys.
 */
package jp.selrerex.common.data.ad;

/**
 * ウィジェットに表示する電話帳の一件
 */
public class PhoneEntry {
	private final String label;
	private final String number;
	private final String url;

	public PhoneEntry(String label, String number, String url) {
		this.label = label;
		this.number = number;
		this.url = url;
	}

	public String getLabel() {
		return label;
	}

	public String getNumber() {
		return number;
	}

	public String getUrl() {
		return url;
	}
}
