/*
 * Thrown when a request fails because the server certificate is rejected.
 */
package jp.selrerex.common.exception;

/**
 * 証明書エラー
 */
public class CertificateException extends RequestException {
	public CertificateException(String message) {
		super(message);
	}

	public CertificateException(String message, Throwable cause) {
		super(message, cause);
	}
}
