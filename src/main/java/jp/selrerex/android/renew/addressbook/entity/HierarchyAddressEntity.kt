package jp.selrerex.android.renew.addressbook.entity

import jp.selrerex.android.renew.addressbook.holder.ProfileHolder
import jp.selrerex.android.renew.core.menu.state.FolderMenuState
import jp.selrerex.common.data.FunctionInfo
import jp.selrerex.common.data.address.AddressBook
import jp.selrerex.common.data.mail.FolderItem

/**
 * Holds no fields of its own: menuFolder and availableFunctions read and write through
 * menuFolderTreeData, and myProfile through hierarchyAddressEntityData.
 */
class HierarchyAddressEntity {
    val menuFolderTreeData = FolderMenuState()
    var menuFolder: List<FolderItem>?
        get() = menuFolderTreeData.menus
        set(menus) {
            menuFolderTreeData.menus = menus
        }

    var availableFunctions: List<FunctionInfo>?
        get() = menuFolderTreeData.availableFunctions
        set(availableFunctions) {
            menuFolderTreeData.availableFunctions = availableFunctions
        }

    val hierarchyAddressEntityData = ProfileHolder()

    var myProfile: AddressBook?
        get() = hierarchyAddressEntityData.myProfile
        set(myProfile) {
            hierarchyAddressEntityData.myProfile = myProfile
        }
}
