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
        get() = menuFolderTreeData.getMenus()
        set(menus) {
            menuFolderTreeData.setMenus(menus)
        }

    var availableFunctions: List<FunctionInfo>?
        get() = menuFolderTreeData.getAvailableFunctions()
        set(availableFunctions) {
            menuFolderTreeData.setAvailableFunctions(availableFunctions)
        }

    val hierarchyAddressEntityData = ProfileHolder()

    var myProfile: AddressBook?
        get() = hierarchyAddressEntityData.getMyProfile()
        set(myProfile) {
            hierarchyAddressEntityData.setMyProfile(myProfile)
        }
}
