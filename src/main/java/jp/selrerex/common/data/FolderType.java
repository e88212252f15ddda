package jp.selrerex.common.data;

/**
 * フォルダの種類
 */
public enum FolderType {
	MAIL,
	UNKNOWN,
	/** 全社アドレス帳(GAL)の連絡先 */
	GALCONTACT,
	/** 連絡先フォルダー */
	CONTACT,
	/** 予定表フォルダー */
	CALENDAR
}
