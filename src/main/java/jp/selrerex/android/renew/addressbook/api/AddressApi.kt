/*
 * Declares the address-book operations: folder menu tree, address detail and avatar retrieval.
 * Each operation reports its result through a callback instead of returning it, and cancel stops
 * pending work.
 */
package jp.selrerex.android.renew.addressbook.api

import jp.selrerex.android.renew.addressbook.callback.AddressCallback
import jp.selrerex.android.renew.addressbook.callback.AvatarCallback
import jp.selrerex.android.renew.addressbook.callback.FolderCallback
import jp.selrerex.common.data.address.AddressDetailRequest
import jp.selrerex.common.data.mail.FolderRequest

interface AddressApi {

    fun fetchMenuTree(folderRequest: FolderRequest, folderCallback: FolderCallback)

    fun getAddress(addressDetailRequest: AddressDetailRequest, addressCallback: AddressCallback)

    fun getAvatarInfo(addressDetailRequest: AddressDetailRequest, cachePath: String, avatarInfoCallback: AvatarCallback)

    fun cancel()

}
