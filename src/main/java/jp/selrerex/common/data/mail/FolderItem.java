/*
 * Serializable folder node with an id, name, type and two permission flags, linked into a tree
 * through parent and child links. Children are attached only through addChild, which creates the
 * child list on first use and sets the child's parent. A folder with no added children therefore
 * has a null child list, while hasChild holds what the server reported.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.FolderType;

/**
 * フォルダ(ID、名前、種類、新規作成・グループ名編集の可否)。メール画面の状態としても受け渡す
 */
public class FolderItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String folderId;
	private String name;
	private FolderType folderType;
	private boolean canNew;
	private boolean canEditGroupFlag;
	/** サーバーが下位フォルダーありとしたか(読み込み済みの下位は childList) */
	private boolean hasChild;
	private List<FolderItem> childList;
	private FolderItem parent;

	/**
	 * Used when fields are set one by one, as the mail data access does for file manager folders.
	 * The type stays null and both flags stay false.
	 */
	public FolderItem() {
	}

	public FolderItem(String folderId, String name, FolderType folderType, boolean canNew, boolean canEditGroupFlag) {
		this.folderId = folderId;
		this.name = name;
		this.folderType = folderType;
		this.canNew = canNew;
		this.canEditGroupFlag = canEditGroupFlag;
	}

	public String getFolderId() {
		return folderId;
	}

	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public FolderType getFolderType() {
		return folderType;
	}

	public boolean isCanNew() {
		return canNew;
	}

	public boolean isCanEditGroupFlag() {
		return canEditGroupFlag;
	}

	public boolean hasChild() {
		return hasChild;
	}

	public void setHasChild(boolean hasChild) {
		this.hasChild = hasChild;
	}

	/** 読み込み済みの下位フォルダー(無ければ null) */
	public List<FolderItem> getChildList() {
		return childList;
	}

	/** 上位フォルダー(最上位なら null) */
	public FolderItem getParent() {
		return parent;
	}

	/** 下位フォルダーとして加える */
	public void addChild(FolderItem child) {
		if (childList == null) {
			childList = new ArrayList<>();
		}
		// The parent is set before the child is added, so getParent on any added child returns
		// this folder. Adding the same child twice puts it in the list twice.
		child.parent = this;
		childList.add(child);
	}
}
