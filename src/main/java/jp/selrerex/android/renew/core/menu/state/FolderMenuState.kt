/*
 * Holds the folder items and available functions for a folder menu; both stay null until assigned.
 */
package jp.selrerex.android.renew.core.menu.state

import jp.selrerex.common.data.FunctionInfo
import jp.selrerex.common.data.mail.FolderItem

class FolderMenuState{
    var menus: List<FolderItem>? = null
    var availableFunctions: List<FunctionInfo>? = null
}
