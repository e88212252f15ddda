/*
 * Turns a nested list of folder items into a tree view with one node per item. createMenuTree
 * builds the nodes through createNode, which wraps each item with createTreeNode and applies
 * setExpanded, and then attaches a click listener to the tree. activeFolderIds is the state these
 * steps share. The click listener adds folders whose children are not loaded yet and removes
 * folders being collapsed. A later createMenuTree call on the same builder opens those folders
 * again.
 */
package jp.selrerex.android.renew.core.slidemenu.tree

import android.content.Context
import android.view.View
import com.unnamed.b.atv.model.TreeNode
import com.unnamed.b.atv.view.AndroidTreeView
import jp.selrerex.android.ui.util.ViewScaler
import jp.selrerex.common.data.mail.FolderItem

class MenuTreeBuilder(
    val context: Context,
    val defaultSelectionFolderId: String,
    val textClickListener: MenuTreeHolder.MenuTextClickListener,
    val folderLongClickListener: MenuTreeHolder.MenuFolderLongClickListener,
    val changeColorListener: MenuTreeHolder.ColorChangeListener,
) {
    /**
     * Folder ids to show as open when the tree is next built. The list lives as long as this
     * builder, so it carries over between createMenuTree calls.
     */
    private var activeFolderIds = mutableListOf<String>()

    fun createMenuTree(
        folderItems: List<FolderItem>,
        onFolderClickAction: ((FolderItem) -> Unit)?,
        scale: ViewScaler.ScaleSetting,
    ): View {
        // ツリー生成
        val root = TreeNode.root()
        createNode(root, folderItems, scale)
        // ツリー表示設定
        val treeView = AndroidTreeView(context, root)
        treeView.setDefaultNodeClickListener { node, value ->
            run {
                val dirItem = (value as MenuTreeHolder.MenuTreeItem).folder
                // If the node reports itself expanded when the click arrives, its id is dropped so
                // that a rebuild leaves it closed.
                if (node.isExpanded)
                    activeFolderIds.remove(dirItem.folderId)

                // A folder flagged with hasChild but whose child list is null or empty is marked
                // active, so a rebuild opens it, and is passed to onFolderClickAction. Folders
                // whose children are already present trigger neither step.
                if (dirItem.hasChild() && dirItem.childList?.isNotEmpty() != true) {
                    activeFolderIds.add(dirItem.folderId)
                    onFolderClickAction?.invoke(dirItem)
                }
            }
        }
        return treeView.view
    }

    /**
     * Adds every item under parent at the given depth (1 for the top), its children one deeper.
     * Items without children become leaves, and the loop moves on.
     */
    private fun createNode(parent: TreeNode, list: List<FolderItem>, scale: ViewScaler.ScaleSetting, depth: Int = 1) {
        for (item in list) {
            // 親要素設定
            val parentNode = createTreeNode(depth, item, textClickListener, folderLongClickListener, defaultSelectionFolderId, changeColorListener, scale)
            setExpanded(parentNode, item)
            parent.addChild(parentNode)

            // 子要素設定
            if (item.childList == null || item.childList!!.size == 0)
                continue

            for (childItem in item.childList!!) {
                if (childItem.childList != null && childItem.childList!!.size != 0) {
                    val childNode = createTreeNode(depth + 1, childItem, textClickListener, folderLongClickListener, defaultSelectionFolderId, changeColorListener, scale)
                    setExpanded(childNode, childItem)
                    parentNode.addChild(childNode)
                    // Grandchildren are added at depth + 2, one level below this child. Starting
                    // from depth 1, the levels run 1, 2, 3 and so on.
                    createNode(childNode, childItem.childList!!, scale, depth + 2)
                } else {
                    val childNode = createTreeNode(depth + 1, childItem, textClickListener, folderLongClickListener, defaultSelectionFolderId, changeColorListener, scale)
                    setExpanded(childNode, childItem)
                    parentNode.addChild(childNode)
                }
            }
        }
    }

    /**
     * Pairs the item with its depth, listeners and default selection id in a MenuTreeItem, and
     * gives each node its own MenuTreeHolder to draw it.
     */
    private fun createTreeNode(
        depth: Int, item: FolderItem,
        textClick: MenuTreeHolder.MenuTextClickListener,
        folderLong: MenuTreeHolder.MenuFolderLongClickListener,
        defaultId: String,
        changeColor: MenuTreeHolder.ColorChangeListener,
        scale: ViewScaler.ScaleSetting,
    ): TreeNode = TreeNode(MenuTreeHolder.MenuTreeItem(
        hierarchyCnt = depth, folder = item,
        menuTreeTextClickListener = textClick,
        menuTreeFolderLongClickListener = folderLong,
        defaultSelectionFolderId = defaultId,
        changeColorListener = changeColor,
        scale = scale
    )).setViewHolder(MenuTreeHolder(context))

    /**
     * This only opens nodes: a folder not in activeFolderIds keeps the node's default expansion
     * state.
     */
    private fun setExpanded(node: TreeNode, item: FolderItem) {
        if (activeFolderIds.contains(item.folderId))
            node.isExpanded = true
    }
}
