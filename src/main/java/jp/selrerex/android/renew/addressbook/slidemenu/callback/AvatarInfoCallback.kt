/*
 * Returns an avatar lookup as a string, or its error.
 */
package jp.selrerex.android.renew.addressbook.slidemenu.callback

/**
 * アバター情報の取得結果をフラグメント側に返すためのコールバックインタフェース
 */
interface AvatarInfoCallback {
    fun onSuccess(data:String)
    fun onFailure(error: Throwable)
}
