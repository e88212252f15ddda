package jp.selrerex.common.data.mail;

import java.util.List;

import jp.selrerex.common.data.NetResponse;

/**
 * フォルダー一覧の応答
 */
public class FolderResponse extends NetResponse {
	private List<FolderItem> menus;

	public List<FolderItem> getMenus() {
		return menus;
	}
}
