package jp.selrerex.android.renew.addressbook.model.option;

/**
 * Item ids of a contact's fields.
 */
public enum AddressFieldId {
    imageId("image");

    private final String id;

    AddressFieldId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
