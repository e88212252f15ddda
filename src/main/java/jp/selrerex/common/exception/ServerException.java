/*
 * Thrown when a request fails because of an error on the server.
 */
package jp.selrerex.common.exception;

/**
 * サーバーエラー
 */
public class ServerException extends RequestException {
	public ServerException(String message) {
		super(message);
	}

	public ServerException(String message, Throwable cause) {
		super(message, cause);
	}
}
