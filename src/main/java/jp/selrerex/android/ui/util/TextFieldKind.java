/*
 * Kinds of editable text field; only body is declared.
 */
package jp.selrerex.android.ui.util;

/**
 * テキスト入力画面で編集する項目の種類
 */
public enum TextFieldKind {
	body
}
