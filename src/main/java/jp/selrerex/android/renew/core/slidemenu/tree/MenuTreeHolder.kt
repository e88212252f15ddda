/*
 * Draws one row of the folder tree and reports taps on it through the listener interfaces declared
 * here. The builder attaches a MenuTreeItem to each node. createNodeView reads its depth, folder,
 * default selection id and scale to lay out an arrow, icon and name, and wires the row's clicks to
 * the item's listeners. nodeArrow is set in createNodeView and reused by toggle to swap the arrow
 * image, so toggle depends on the view having been created first.
 */
package jp.selrerex.android.renew.core.slidemenu.tree

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.unnamed.b.atv.model.TreeNode
import jp.selrerex.android.renew.core.R
import jp.selrerex.android.ui.util.ViewScaler
import jp.selrerex.common.data.mail.FolderItem

class MenuTreeHolder(context: Context) : TreeNode.BaseNodeViewHolder<MenuTreeHolder.MenuTreeItem>(context) {

    override fun createNodeView(node: TreeNode, value: MenuTreeItem): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_address_tree_node, null, false)
        nodeArrow = view.findViewById(R.id.node_arrow)
        val params = nodeArrow.layoutParams as ViewGroup.MarginLayoutParams
        // The indent grows with depth: depth 1 gives 8, depth 2 gives 80 and depth 3 gives 120,
        // all passed to setMargins as pixels.
        val leftMargin = value.hierarchyCnt.run { if (this == 1) TOP_LEFT_MARGIN * this else OTHER_LEFT_MARGIN * this }
        params.setMargins(leftMargin, params.topMargin, params.rightMargin, params.bottomMargin)
        nodeArrow.layoutParams = params
        if (!value.folder.hasChild())
            // INVISIBLE rather than GONE keeps the arrow's space, so leaf names line up with
            // sibling folders.
            nodeArrow.visibility = View.INVISIBLE
        val nodeIcon: ImageView = view.findViewById(R.id.node_icon)
        // The empty handler makes the icon clickable without giving it an action; only a long
        // press does something.
        nodeIcon.setOnClickListener {  }
        nodeIcon.setOnLongClickListener {
            value.menuTreeFolderLongClickListener.onClick(value.folder)
            true
        }
        nodeIcon.setImageResource(if (value.folder.parent == null) R.drawable.ic_outline_folder_open else R.drawable.ic_outline_folder)
        val nodeText: TextView = view.findViewById(R.id.node_text)
        // The default folder is drawn bold on gray, and this holder is passed to
        // changeColorListener as soon as the view is built.
        if (value.defaultSelectionFolderId == value.folder.folderId) {
            nodeText.typeface = Typeface.DEFAULT_BOLD
            nodeText.setBackgroundColor(ContextCompat.getColor(context, R.color.color_bg_gray))
            value.changeColorListener.onChange(this)
        }
        //ノードテキスト
        nodeText.text = value.folder.name
        // クリック処理
        nodeText.setOnClickListener {
            value.menuTreeTextClickListener.onClick(value.folder, this@MenuTreeHolder)
        }
        // 長押し
        nodeText.setOnLongClickListener {
            // This listener is optional and MenuTreeBuilder never sets it, yet the long press is
            // still consumed by returning true.
            value.menuTreeTextLongClickListener?.onClick(value.folder)
            true
        }
        ViewScaler.addScaleTag(nodeText)
        ViewScaler.setViewStyle(nodeText, value.scale)
        return view
    }

    override fun toggle(active: Boolean) {
        nodeArrow.setImageResource(if (active) R.drawable.ic_outline_expand_more else R.drawable.ic_outline_navigate_next)
    }

    /**
     * Per-node data that the holder reads. hierarchyCnt is the depth set by MenuTreeBuilder, 1 for
     * top-level folders.
     */
    class MenuTreeItem(
        var hierarchyCnt: Int,
        var folder: FolderItem,
        val menuTreeTextClickListener: MenuTextClickListener,
        val menuTreeTextLongClickListener: MenuTextLongClickListener? = null,
        val menuTreeFolderLongClickListener: MenuFolderLongClickListener,
        val defaultSelectionFolderId: String,
        val changeColorListener: ColorChangeListener,
        val scale: ViewScaler.ScaleSetting,
    )

    interface MenuTextClickListener {
        fun onClick(folderItem: FolderItem, treeViewHolder: MenuTreeHolder)
    }

    interface MenuTextLongClickListener {
        fun onClick(folder: FolderItem)
    }

    interface MenuFolderLongClickListener {
        fun onClick(folder: FolderItem)
    }

    interface ColorChangeListener {
        fun onChange(treeViewHolder: MenuTreeHolder)
    }

    private lateinit var nodeArrow: ImageView

    companion object {
        const val TOP_LEFT_MARGIN = 8
        const val OTHER_LEFT_MARGIN = 40
    }
}
