package jp.selrerex.android.renew.addressbook.impl;

import jp.selrerex.common.data.address.AddressClient;

/**
 * STAND-IN until Step 6: AddressRepository.kt (on the pom's exclude list) is the real class;
 * delete this file when it comes off the list.
 */
public class AddressRepository {
    public AddressRepository(AddressClient address) {
    }
}
