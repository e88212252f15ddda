/*
 * Thrown when a server reply cannot be parsed into the expected result.
 */
package jp.selrerex.common.exception;

/**
 * 応答の解析エラー
 */
public class ParseException extends RequestException {
	public ParseException(String message) {
		super(message);
	}

	public ParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
