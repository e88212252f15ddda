/*
 * Device security states, declared as plain constants without fields.
 */
package jp.selrerex.android.ui.util;

/**
 * 端末のセキュリティ状態
 */
public enum SecurityState {
	SAFETY,
	USB_DEBUG_MODE,
	ROOTED,
	NOTRUNNIG_WHITE_LIST,
	NOEXIST_WHITE_LIST,
	EXIST_BLACK_LIST,
	SCREEN_MIRRORING_DISABLED
}
