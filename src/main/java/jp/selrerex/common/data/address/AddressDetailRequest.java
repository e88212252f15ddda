/*
 * Builds the parameters for the detail and image actions. providerNo and myAddress are always
 * sent, and contactId only when one is given. The field mirrors the parameter, so the request can
 * report which contact it asks for.
 */
package jp.selrerex.common.data.address;

import jp.selrerex.common.data.NetRequest;

/**
 * 連絡先詳細・アバター画像の要求: 連絡先ID、または myAddress でログインユーザー自身の連絡先
 */
public class AddressDetailRequest extends NetRequest {
	private String contactId;

	public AddressDetailRequest(String sessionId, int providerNo, String contactId, boolean myAddress) {
		super(sessionId);
		setParameter("providerNo", String.valueOf(providerNo));
		setParameter("myAddress", String.valueOf(myAddress));
		// A null contactId sends no contactId key.
		if (contactId != null) {
			setContactId(contactId);
		}
	}

	public String getContactId() {
		return contactId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
		// Keeps the field and the sent parameter in step; a later call replaces the earlier id.
		setParameter("contactId", contactId);
	}
}
