package jp.selrerex.common.data;

/**
 * フォルダの種類
 */
public enum FolderType {
	MAIL,
	UNKNOWN
}
