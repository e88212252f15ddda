/*
 * Holds, for one service, whether to verify the certificate chain and which certificate flags are
 * allowed. Both are read through getters, and the flag set is returned as the same object that was
 * passed in.
 */
package jp.selrerex.android.security;

import java.util.EnumSet;

import jp.selrerex.common.security.certificate.CertificateFlag;

/**
 * 接続先サービスごとの証明書アクセス制御
 */
public class CertificatePolicy {
	private final boolean verifyChain;
	private final EnumSet<CertificateFlag> allowedFlags;

	public CertificatePolicy(String serviceName, boolean verifyChain, boolean verifyHostname,
							 EnumSet<CertificateFlag> allowedFlags) {
		this.verifyChain = verifyChain;
		this.allowedFlags = allowedFlags;
	}

	public boolean isVerifyChain() {
		return verifyChain;
	}

	public EnumSet<CertificateFlag> getAllowedFlags() {
		return allowedFlags;
	}
}
