/*
 * Returns folder fetches to the fragment: the raw response, a folder item list to save, or an
 * error.
 */
package jp.selrerex.android.renew.addressbook.slidemenu.callback

import jp.selrerex.common.data.mail.FolderItem
import jp.selrerex.common.data.mail.FolderResponse

/**
 * フォルダー情報の取得データをフラグメント側に返すためのコールバックインタフェース
 */
interface FolderDataCallback {
    fun onSuccess(data: FolderResponse)
    fun onSaveData(data: List<FolderItem>)
    fun onFailure(error: Throwable)
}
