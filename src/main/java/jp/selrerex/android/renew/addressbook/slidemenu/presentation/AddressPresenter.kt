/*
 * Passes each slide-menu request from the view to HierarchyAddressUseCase unchanged, together with
 * the session ID and the caller's callback. Results come back only through those callbacks,
 * because no method here returns data.
 */
package jp.selrerex.android.renew.addressbook.slidemenu.presentation

import jp.selrerex.android.renew.addressbook.slidemenu.callback.AddressDataCallback
import jp.selrerex.android.renew.addressbook.slidemenu.callback.AvatarInfoCallback
import jp.selrerex.android.renew.addressbook.slidemenu.callback.FolderDataCallback
import jp.selrerex.android.renew.addressbook.usecase.HierarchyAddressUseCase

class AddressPresenter(
    val addressUseCase: HierarchyAddressUseCase) {

    /**
     * forceRefresh is passed through untouched; the use case alone decides what it changes.
     */
    fun fetchMenuTree(forceRefresh:Boolean, sessionId:String, folderDataCallback: FolderDataCallback){
        addressUseCase.fetchMenuTree(forceRefresh,sessionId,folderDataCallback)

    }

    fun getAddress(sessionId: String, addressDataCallback: AddressDataCallback){
        addressUseCase.getAddress(sessionId,addressDataCallback)

    }

    fun fetchChildMenuTree(folderId:String, sessionId:String, folderDataCallback: FolderDataCallback){
        addressUseCase.fetchChildMenuTree(folderId,sessionId,folderDataCallback)

    }

    /**
     * cachePath is handed on as given; the presenter neither reads nor checks it.
     */
    fun getAvatarInfo(contactId:String, sessionId: String, cachePath: String, avatarInfoDataCallback: AvatarInfoCallback){
        addressUseCase.getAvatarInfo(contactId,sessionId, cachePath,avatarInfoDataCallback)
    }

    /**
     * Cancellation is delegated too; which pending requests it stops is decided by the use case.
     */
    fun cancel() = addressUseCase.cancel()


}
