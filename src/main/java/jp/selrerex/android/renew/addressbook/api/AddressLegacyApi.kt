package jp.selrerex.android.renew.addressbook.api

import jp.selrerex.android.renew.addressbook.callback.AddressCallback
import jp.selrerex.android.renew.addressbook.callback.AvatarCallback
import jp.selrerex.android.renew.addressbook.callback.FolderCallback

/**
 * The same operations keyed by session, provider number and ids.
 */
interface AddressLegacyApi {

    fun fetchMenuTree(sessionId: String, providerNo: Int, searchRoot: String?, folderCallback: FolderCallback)

    fun getAddress(sessionId: String, providerNo: Int, addressCallback: AddressCallback)

    /**
     * cachePath is the directory the fetched avatar image of contactId is stored in.
     */
    fun getAvatarInfo(sessionId: String, providerNo: Int, cachePath: String, contactId: String, avatarInfoCallback: AvatarCallback)

    fun cancel()

}
