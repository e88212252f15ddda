package jp.selrerex.android.renew.core.slidemenu.tree;

import jp.selrerex.common.data.mail.FolderItem;

/**
 * STAND-IN until Step 6: MenuTreeHolder.kt (on the pom's exclude list) is the real class; delete
 * this file when it comes off the list.
 */
public class MenuTreeHolder {
    public interface MenuTextClickListener {
        void onClick(FolderItem folderItem, MenuTreeHolder treeViewHolder);
    }

    public interface MenuFolderLongClickListener {
        void onClick(FolderItem folder);
    }
}
