/*
 * Parses a proxy address into a host and port, resetting both on every parse, and checks whether
 * the result is usable.
 */
package jp.selrerex.android.ui.util;

import java.io.Serializable;

import jp.selrerex.common.util.TextUtil;

/**
 * プロキシの接続先 "[scheme://]host[:port][/path]" (ポートが無ければ既定のポート)
 */
public class ProxySettingInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private final int defaultPort;
	private String homeHost;
	private int port;

	public ProxySettingInfo(int defaultPort) {
		this.defaultPort = defaultPort;
		this.port = defaultPort;
	}

	public void parse(String hostUrl) {
		homeHost = null;
		port = defaultPort;
		if (hostUrl == null) {
			return;
		}
		String host = hostUrl.trim();
		int scheme = host.indexOf("://");
		if (scheme >= 0) {
			host = host.substring(scheme + 3);
		}
		int slash = host.indexOf('/');
		if (slash >= 0) {
			host = host.substring(0, slash);
		}
		int colon = host.lastIndexOf(':');
		if (colon >= 0) {
			port = TextUtil.toInt(host.substring(colon + 1), -1);
			host = host.substring(0, colon);
		}
		homeHost = host;
	}

	public String getHomeHost() {
		return homeHost;
	}

	/** ホスト名があり、ポートが 1〜65535 */
	public boolean isValidProxyInfo() {
		return !TextUtil.isEmpty(homeHost) && port > 0 && port <= 65535;
	}
}
