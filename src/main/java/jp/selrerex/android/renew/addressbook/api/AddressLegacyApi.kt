package jp.selrerex.android.renew.addressbook.api

import jp.selrerex.android.renew.addressbook.callback.AddressCallback
import jp.selrerex.android.renew.addressbook.callback.AvatarCallback
import jp.selrerex.android.renew.addressbook.callback.FolderCallback

/**
 * The same operations keyed by raw ids; every callback may be null.
 */
interface AddressLegacyApi {

    fun fetuchMenuTree(userId: String, accountType: Int, accountId: String, callback: FolderCallback?)

    fun getAddress(userId: String, contactId: Int, callback: AddressCallback?)

    /**
     * path is where the fetched avatar image is to be stored.
     */
    fun getAvatarInfo(userId: String, contactId: Int, icon: String, path: String, callback: AvatarCallback?)

    fun cancel()

}
