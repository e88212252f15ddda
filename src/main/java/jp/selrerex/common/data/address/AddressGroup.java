/*
 * Holds one contact: its id, its items in reply order and the chat users linked to it. Both lists
 * are live, and readContacts fills them in place. getValue looks up an item's value by item id.
 */
package jp.selrerex.common.data.address;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.chat.BusinessChatUser;

/**
 * 連絡先一件: 連絡先IDと項目の並び
 */
public class AddressGroup implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String contactId;
	private final List<AddressItem> items = new ArrayList<>();
	private final List<BusinessChatUser> businessChats = new ArrayList<>();

	public AddressGroup(String contactId) {
		this.contactId = contactId;
	}

	public String getContactId() {
		return contactId;
	}

	/** 項目の並び(追加できる) */
	public List<AddressItem> getItems() {
		return items;
	}

	/** この連絡先とビジネスチャットできるユーザー */
	public List<BusinessChatUser> getBusinessChats() {
		return businessChats;
	}

	/** id の項目の値(無ければ null) */
	public String getValue(String id) {
		// A linear scan that returns the first match. id must not be null, and a matching item
		// with no value also gives null.
		for (AddressItem item : items) {
			if (id.equals(item.getId())) {
				return item.getTextValue();
			}
		}
		return null;
	}
}
