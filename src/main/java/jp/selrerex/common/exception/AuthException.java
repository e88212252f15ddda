/*
 * Thrown when a request fails because the ID or password is wrong.
 */
package jp.selrerex.common.exception;

/**
 * 認証エラー(ID・パスワード不一致)
 */
public class AuthException extends RequestException {
	public AuthException(String message) {
		super(message);
	}

	public AuthException(String message, Throwable cause) {
		super(message, cause);
	}
}
