package jp.selrerex.android.security;

import java.util.EnumSet;

import jp.selrerex.common.security.certificate.CertificateFlag;

/**
 * 接続先サービスごとの証明書アクセス制御
 */
public class CertificatePolicy {
	private final String serviceName;
	private final boolean verifyChain;
	private final boolean verifyHostname;
	private final EnumSet<CertificateFlag> allowedFlags;

	public CertificatePolicy(String serviceName, boolean verifyChain, boolean verifyHostname,
							 EnumSet<CertificateFlag> allowedFlags) {
		this.serviceName = serviceName;
		this.verifyChain = verifyChain;
		this.verifyHostname = verifyHostname;
		this.allowedFlags = allowedFlags;
	}

	public String getServiceName() {
		return serviceName;
	}

	public boolean isVerifyChain() {
		return verifyChain;
	}

	public boolean isVerifyHostname() {
		return verifyHostname;
	}

	public EnumSet<CertificateFlag> getAllowedFlags() {
		return allowedFlags;
	}
}
