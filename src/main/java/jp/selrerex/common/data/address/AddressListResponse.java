/*
 * The result of getAddressList: the listed folder, its contacts in reply order and the sort
 * choices. contacts starts empty and is filled in place. sortHolder stays null unless the reply
 * had sort elements.
 */
package jp.selrerex.common.data.address;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.mail.FolderItem;

/**
 * 連絡先一覧の応答: 一覧したフォルダー、連絡先、フォルダーの並べ替えの選択肢(無ければ null)
 */
public class AddressListResponse extends NetResponse {
	private FolderItem folder;
	private final List<AddressGroup> contacts = new ArrayList<>();
	private SortHolder sortHolder;

	public FolderItem getFolder() {
		return folder;
	}

	public void setFolder(FolderItem folder) {
		this.folder = folder;
	}

	public List<AddressGroup> getContacts() {
		return contacts;
	}

	public SortHolder getSortHolder() {
		return sortHolder;
	}

	public void setSortHolder(SortHolder sortHolder) {
		this.sortHolder = sortHolder;
	}
}
