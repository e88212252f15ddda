/*
 * Thrown when a request fails because the session is no longer valid.
 */
package jp.selrerex.common.exception;

/**
 * セッションエラー(無効なセッション)
 */
public class SessionException extends RequestException {
	public SessionException(String message) {
		super(message);
	}

	public SessionException(String message, Throwable cause) {
		super(message, cause);
	}
}
