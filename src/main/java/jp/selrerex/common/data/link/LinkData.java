/*
 * Immutable, serializable value with a contact's ID, name, mail address and phone number. All four
 * are set once in the constructor, and any of them may be null.
 */
package jp.selrerex.common.data.link;

import java.io.Serializable;

/**
 * 他サービスに渡す連絡先の連携データ(連絡先ID、名前、メールアドレス、電話番号)
 */
public class LinkData implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String contactId;
	private final String name;
	private final String mail;
	private final String phone;

	public LinkData(String contactId, String name, String mail, String phone) {
		this.contactId = contactId;
		this.name = name;
		this.mail = mail;
		this.phone = phone;
	}

	public String getContactId() {
		return contactId;
	}

	public String getName() {
		return name;
	}

	public String getMail() {
		return mail;
	}

	public String getPhone() {
		return phone;
	}
}
