/*
 * Thrown when a request fails because the input values are invalid.
 */
package jp.selrerex.common.exception;

/**
 * データエラー(入力値不正)
 */
public class DataException extends RequestException {
	public DataException(String message) {
		super(message);
	}

	public DataException(String message, Throwable cause) {
		super(message, cause);
	}
}
