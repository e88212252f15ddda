/*
 * Certificate problems that validation may be told to tolerate.
 */
package jp.selrerex.common.security.certificate;

/**
 * 証明書の検証で許容する項目
 */
public enum CertificateFlag {
	ALLOW_EXPIRED,
	ALLOW_NOT_YET_VALID,
	ALLOW_UNTRUSTED,
	ALLOW_HOST_MISMATCH
}
