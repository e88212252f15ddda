/*
 * Folder menu response. The folder list is created empty and is filled in place through getMenus,
 * while availableFunctions starts as null.
 */
package jp.selrerex.common.data.mail;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.NetResponse;

/**
 * フォルダの一覧(メニュー)の応答
 */
public class FolderResponse extends NetResponse {
	private final List<FolderItem> menus = new ArrayList<>();
	/** サービスで使える機能(応答に無ければ null) */
	private List<FunctionInfo> availableFunctions;

	public List<FolderItem> getMenus() {
		return menus;
	}

	public List<FunctionInfo> getAvailableFunctions() {
		return availableFunctions;
	}
}
