/*
 * A mutable contact field, filled by readContacts and read by saveContact. For type IMG,
 * saveContact treats textValue as a file path.
 */
package jp.selrerex.common.data.address;

import java.io.Serializable;

/**
 * 連絡先の一項目(項目ID、種類、値)。例: id="lastname", textValue="Tanaka"
 */
public class AddressItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String type;
	private String textValue;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTextValue() {
		return textValue;
	}

	public void setTextValue(String textValue) {
		this.textValue = textValue;
	}
}
