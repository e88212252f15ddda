/*
 * Delivers address-book results to the fragment: a fetched detail, book data to save, or an error.
 */
package jp.selrerex.android.renew.addressbook.slidemenu.callback

import jp.selrerex.common.data.address.AddressBook
import jp.selrerex.common.data.address.AddressDetail

/**
 * アドレス帳の取得データをフラグメント側に返すためのコールバックインタフェース
 */
interface AddressDataCallback {
    fun onSuccess(data: AddressDetail)
    fun onFailure(error: Throwable)
    fun onSaveData(data: AddressBook)
}
