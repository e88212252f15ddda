/*
 * Wraps one AddressGroup as a list row and builds its display name from the lastname and firstname
 * values.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.contact;

import jp.selrerex.common.data.address.AddressGroup;

/**
 * One row of a contact list.
 */
public class ContactListItem {
    private final AddressGroup item;

    public ContactListItem(AddressGroup item) {
        this.item = item;
    }

    public AddressGroup getItem() {
        return item;
    }

    /** "lastname firstname", e.g. "Tanaka Ichiro". */
    public String getName() {
        String lastname = item.getValue("lastname");
        String firstname = item.getValue("firstname");
        // A missing part is dropped. Only a lastname gives "Tanaka", only a firstname gives "
        // Ichiro" with a leading space, and neither gives "".
        return (lastname == null ? "" : lastname) + (firstname == null ? "" : " " + firstname);
    }
}
