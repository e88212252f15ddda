package jp.selrerex.common.data;

/**
 * フォルダーの種類
 */
public enum FolderType {
	/** 全社アドレス帳(GAL)の連絡先 */
	GALCONTACT,
	/** 連絡先フォルダー */
	CONTACT,
	/** 予定表フォルダー */
	CALENDAR
}
