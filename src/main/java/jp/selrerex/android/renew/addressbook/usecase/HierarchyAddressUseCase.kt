/*
 * Serves address book data for one provider number. It caches the profile and folder menu tree in
 * its HierarchyAddressEntity, and avatar paths in CacheManager. Each getter first checks its cache
 * and, on a hit, answers without a request. Otherwise it asks the repository, stores the result on
 * success and forwards it. fetchMenuTree must have loaded the tree before fetchChildMenuTree can
 * graft children into the stored nodes. Failures are forwarded unchanged and leave cached data as
 * it was.
 */
package jp.selrerex.android.renew.addressbook.usecase

import jp.selrerex.android.renew.addressbook.api.AddressLegacyApi
import jp.selrerex.android.renew.addressbook.callback.AddressCallback
import jp.selrerex.android.renew.addressbook.callback.AvatarCallback
import jp.selrerex.android.renew.addressbook.callback.FolderCallback
import jp.selrerex.android.renew.addressbook.entity.HierarchyAddressEntity
import jp.selrerex.android.renew.addressbook.slidemenu.callback.AddressDataCallback
import jp.selrerex.android.renew.addressbook.slidemenu.callback.AvatarInfoCallback
import jp.selrerex.android.renew.addressbook.slidemenu.callback.FolderDataCallback
import jp.selrerex.android.renew.core.data.cache.CacheManager
import jp.selrerex.common.data.address.AddressDetail
import jp.selrerex.common.data.mail.FolderItem
import jp.selrerex.common.data.mail.FolderResponse

class HierarchyAddressUseCase(
    val repository: AddressLegacyApi,
    val providerNo: Int
) {
    val hierarchyAddressEntity = HierarchyAddressEntity()

    fun getAddress(sessionId: String, addressDataCallback: AddressDataCallback) {
        // The profile is fetched once; later calls reuse it, since this class never sets it back
        // to null.
        if (hierarchyAddressEntity.myProfile == null) {
            repository.getAddress(sessionId, providerNo, object : AddressCallback {
                override fun onSuccess(addressResponse: AddressDetail) {
                    // An empty or missing address list is not cached, so the next call asks the
                    // server again, but the caller still gets this response.
                    if (addressResponse.addresses?.address?.isNotEmpty() == true)
                        hierarchyAddressEntity.myProfile = addressResponse.addresses
                    addressDataCallback.onSuccess(addressResponse)
                }

                override fun onFailure(throwable: Throwable) {
                    addressDataCallback.onFailure(throwable)
                }
            })
        } else addressDataCallback.onSaveData(hierarchyAddressEntity.myProfile!!)
    }

    fun fetchChildMenuTree(folderId: String, sessionId: String, folderDataCallback: FolderDataCallback) {
        val menuFolder = hierarchyAddressEntity.menuFolder
        // The folder is looked up at every depth of the loaded tree. When nothing matches, the
        // children are dropped.
        val parentFolder = menuFolder?.let { findFolder(it, folderId) }
        // With no tree loaded, or a response whose menus are null, the fetched children are
        // neither stored nor reported to folderDataCallback.
        val callBackFolder = object : FolderCallback {
            override fun onSuccess(folderResponse: FolderResponse) {
                folderResponse.menus?.let {
                    for (menuItem in it)
                        parentFolder?.addChild(menuItem)
                    menuFolder?.let { menus ->
                        hierarchyAddressEntity.menuFolder = menus
                        folderDataCallback.onSaveData(menus)
                    }
                }
            }

            override fun onFailure(throwable: Throwable) {
                folderDataCallback.onFailure(throwable)
            }
        }
        repository.fetchMenuTree(sessionId, providerNo, folderId, callBackFolder)
    }

    fun fetchMenuTree(forceRefresh: Boolean = false, sessionId: String, folderDataCallback: FolderDataCallback) {
        val menus = hierarchyAddressEntity.menuFolder
        // Goes to the server when the tree is null or empty or forceRefresh is set; for example, a
        // stored 3-item tree with forceRefresh false is returned at once through onSaveData.
        if (menus?.isNotEmpty() != true || forceRefresh) {
            repository.fetchMenuTree(sessionId, providerNo, null, object : FolderCallback {
                override fun onFailure(throwable: Throwable) {
                    folderDataCallback.onFailure(throwable)
                }

                override fun onSuccess(folderResponse: FolderResponse) {
                    // Null fields in the response keep the previous values, so a refresh without
                    // menus leaves the old tree in place.
                    folderResponse.menus?.run { hierarchyAddressEntity.menuFolder = this }
                    folderResponse.availableFunctions?.run { hierarchyAddressEntity.availableFunctions = this }
                    folderDataCallback.onSuccess(folderResponse)
                }
            })
        } else folderDataCallback.onSaveData(menus)
    }

    fun getAvatarInfo(
        contactId: String,
        sessionId: String,
        cachePath: String,
        avatarInfoDataCallback: AvatarInfoCallback
    ) {
        // Keyed by contact id alone; for example, contact 42 uses key_cache_list_avatar_42.
        val keyCache = "key_cache_list_avatar_" + contactId
        val responseAvatar = object : AvatarCallback {
            override fun onFailure(throwable: Throwable) {
                avatarInfoDataCallback.onFailure(throwable)
            }

            override fun onSuccess(path: String) {
                CacheManager.getInstance().put(keyCache, path)
                avatarInfoDataCallback.onSuccess(path)
            }
        }
        // A hit answers synchronously with the stored path and sends no request; a miss stores the
        // path only after the repository succeeds.
        if (CacheManager.getInstance().hasCacheFor(keyCache))
            avatarInfoDataCallback.onSuccess(CacheManager.getInstance().getCacheForKey(keyCache) as String)
        else repository.getAvatarInfo(sessionId, providerNo, cachePath, contactId, responseAvatar)
    }

    fun cancel() {
        repository.cancel()
    }

    /**
     * Searches depth-first, checking each folder before its children, and returns the first match;
     * with a tree A(B, C(D)), looking for D checks A, B, C, then D.
     */
    private fun findFolder(folders: List<FolderItem>, folderId: String): FolderItem? {
        for (folder in folders) {
            if (folder.folderId == folderId) return folder
            folder.childList?.let { findFolder(it, folderId) }?.let { return it }
        }
        return null
    }
}
