/*
 * Holds one use case's in-memory address book state: the loaded folder menu tree, the functions
 * offered with it, and the user's own profile, which the use case reads to decide whether to
 * answer from memory or call the repository.
 */
package jp.selrerex.android.renew.addressbook.entity

import jp.selrerex.android.renew.addressbook.holder.ProfileHolder
import jp.selrerex.android.renew.core.menu.state.FolderMenuState
import jp.selrerex.common.data.FunctionInfo
import jp.selrerex.common.data.address.AddressBook
import jp.selrerex.common.data.mail.FolderItem

/**
 * Holds no fields of its own: menuFolder and availableFunctions read and write through
 * folderMenuState, and myProfile through profileHolder.
 */
class HierarchyAddressEntity {
    /**
     * Exposed as well as wrapped, so code holding this state object sees the same menus and
     * functions as the properties below.
     */
    val folderMenuState = FolderMenuState()
    var menuFolder: List<FolderItem>?
        get() = folderMenuState.menus
        set(menus) {
            folderMenuState.menus = menus
        }

    var availableFunctions: List<FunctionInfo>?
        get() = folderMenuState.availableFunctions
        set(availableFunctions) {
            folderMenuState.availableFunctions = availableFunctions
        }

    val profileHolder = ProfileHolder()

    var myProfile: AddressBook?
        get() = profileHolder.myProfile
        set(myProfile) {
            profileHolder.myProfile = myProfile
        }
}
