/*
 * Thrown when connecting, sending or receiving fails, and always carries the cause.
 */
package jp.selrerex.common.net.protocol;

import jp.selrerex.common.exception.RequestException;

/**
 * 通信(接続・送受信)の失敗
 */
public class ProtocolException extends RequestException {
	public ProtocolException(String message, Throwable cause) {
		super(message, cause);
	}
}
