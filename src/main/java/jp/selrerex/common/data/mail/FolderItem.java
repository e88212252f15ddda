package jp.selrerex.common.data.mail;

import java.io.Serializable;

/**
 * フォルダ(メール画面の状態として受け渡す)
 */
public class FolderItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String folderId;
	private String name;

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
}
