/*
 * Adapts AddressLegacyApi calls to AddressApi. Each call packs the session id, the provider number
 * and any call-specific values into a request object, then passes the caller's callback straight
 * through. No state is kept beyond the wrapped AddressApi, so results and errors reach the
 * callback exactly as AddressApi reports them, and cancel is delegated unchanged.
 */
package jp.selrerex.android.renew.addressbook.repository

import jp.selrerex.android.renew.addressbook.api.AddressApi
import jp.selrerex.android.renew.addressbook.api.AddressLegacyApi
import jp.selrerex.android.renew.addressbook.callback.AddressCallback
import jp.selrerex.android.renew.addressbook.callback.AvatarCallback
import jp.selrerex.android.renew.addressbook.callback.FolderCallback
import jp.selrerex.common.data.address.AddressDetailRequest
import jp.selrerex.common.data.mail.FolderRequest

class HierarchyAddressRepositoryImpl(
    val hierarchyAddressDataStore: AddressApi
) : AddressLegacyApi {
    override fun getAddress(sessionId: String, providerNo: Int, addressCallback: AddressCallback) {
        // The avatar lookup builds the same request, with a null third argument and true; only
        // that request also sets contactId.
        val requestDetail = AddressDetailRequest(sessionId, providerNo, null, true)
        hierarchyAddressDataStore.getAddress(requestDetail, addressCallback)
    }

    override fun fetchMenuTree(
        sessionId: String,
        providerNo: Int,
        searchRoot: String?,
        folderCallback: FolderCallback
    ) {
        val requestFolder = FolderRequest(sessionId, providerNo)
        // A null searchRoot leaves the request's default in place, which the use case uses for the
        // top-level tree; a folder id fetches that folder's children.
        searchRoot?.run { requestFolder.searchRoot = this }
        hierarchyAddressDataStore.fetchMenuTree(requestFolder, folderCallback)
    }

    override fun getAvatarInfo(
        sessionId: String,
        providerNo: Int,
        cachePath: String,
        contactId: String,
        avatarInfoCallback: AvatarCallback
    ) {
        val avatarInfoRequest = AddressDetailRequest(sessionId, providerNo, null, true)
        avatarInfoRequest.contactId = contactId
        hierarchyAddressDataStore.getAvatarInfo(avatarInfoRequest, cachePath, avatarInfoCallback)
    }

    override fun cancel() {
        hierarchyAddressDataStore.cancel()
    }
}
