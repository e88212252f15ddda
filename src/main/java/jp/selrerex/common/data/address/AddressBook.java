/*
 * Wraps a mutable contact list. Readers add to the list from getAddress instead of replacing it.
 */
package jp.selrerex.common.data.address;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 連絡先の集まり
 */
public class AddressBook implements Serializable {
	private static final long serialVersionUID = 1L;

	private final List<AddressGroup> address = new ArrayList<>();

	public List<AddressGroup> getAddress() {
		return address;
	}
}
