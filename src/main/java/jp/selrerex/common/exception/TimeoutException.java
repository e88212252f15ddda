/*
 * Thrown when a request fails because communication timed out.
 */
package jp.selrerex.common.exception;

/**
 * 通信タイムアウト
 */
public class TimeoutException extends RequestException {
	public TimeoutException(String message) {
		super(message);
	}

	public TimeoutException(String message, Throwable cause) {
		super(message, cause);
	}
}
