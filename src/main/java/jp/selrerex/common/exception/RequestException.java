/*
 * Base of the request failures; the other exceptions shown here extend it.
 */
package jp.selrerex.common.exception;

/**
 * 通信処理で発生する例外の基底
 */
public class RequestException extends Exception {
	public RequestException(String message) {
		super(message);
	}

	public RequestException(String message, Throwable cause) {
		super(message, cause);
	}
}
