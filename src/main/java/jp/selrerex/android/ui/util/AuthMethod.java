/*
 * Login authentication methods; only NONE is declared.
 */
package jp.selrerex.android.ui.util;

/**
 * ログインの認証方式
 */
public enum AuthMethod {
	NONE
}
