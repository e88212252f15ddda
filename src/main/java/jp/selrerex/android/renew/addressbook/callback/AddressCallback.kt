/*
 * Receives an address detail on success, or the thrown error.
 */
package jp.selrerex.android.renew.addressbook.callback

import jp.selrerex.common.data.address.AddressDetail

interface AddressCallback {

    fun onSuccess(address: AddressDetail)

    fun onFailure(throwable: Throwable)

}
