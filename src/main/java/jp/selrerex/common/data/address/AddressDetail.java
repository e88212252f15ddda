/*
 * The reply of the detail and new-contact calls. addresses is null when a detail reply had no
 * contacts.
 */
package jp.selrerex.common.data.address;

import jp.selrerex.common.data.NetResponse;

/**
 * 連絡先詳細の応答
 */
public class AddressDetail extends NetResponse {
	private AddressBook addresses;

	public AddressBook getAddresses() {
		return addresses;
	}

	public void setAddresses(AddressBook addresses) {
		this.addresses = addresses;
	}
}
