package jp.selrerex.common.data.mail;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.NetResponse;

/**
 * フォルダの一覧(メニュー)の応答
 */
public class FolderResponse extends NetResponse {
	private final List<FolderItem> menus = new ArrayList<>();

	public List<FolderItem> getMenus() {
		return menus;
	}
}
