/*
 * Receives a folder menu tree response, or the thrown error.
 */
package jp.selrerex.android.renew.addressbook.callback

import jp.selrerex.common.data.mail.FolderResponse

interface FolderCallback {

    fun onSuccess(folderResponse: FolderResponse)

    fun onFailure(throwable: Throwable)

}
