/*
 * Keeps the address slide menu's state as LiveData: the address book, whether the service has
 * address data (false at start), the avatar image path and the folder tree.
 */
package jp.selrerex.android.renew.addressbook.slidemenu.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import jp.selrerex.common.data.address.AddressBook
import jp.selrerex.common.data.mail.FolderItem

/**
 * アドレスViewModel
 */
class AddressViewModel : ViewModel() {
    /**
     * Starts null, and nothing in this class assigns it.
     */
    var addressMenuTreeController: AddressPresenter? = null
    // アドレスデータ
    val addressData = MutableLiveData<AddressBook>()
    // サービスに紐づくアドレスデータがあるか
    val addressDataExists = MutableLiveData(false)
    // アバター画像パス
    val avatarFilePath = MutableLiveData<String>()
    // フォルダTree
    val menuTreeData = MutableLiveData<List<FolderItem>>()
}
