/*
 * Holds one nullable AddressBook, which stays null until assigned.
 */
package jp.selrerex.android.renew.addressbook.holder

import jp.selrerex.common.data.address.AddressBook

class ProfileHolder {
    var myProfile: AddressBook? = null
}
