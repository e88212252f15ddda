/*
 * Holds one connection configuration and derives the proxy mode from connectType: "2" selects the
 * new proxy implementation, while "1" or null selects the reverse proxy. Setting the host URL also
 * parses it into a ProxySettingInfo. New-proxy mode uses that parsed info both to build its home
 * URL and to validate the setting. isValidSetting combines a home URL check that applies only in
 * new-proxy mode with a host check that uses either the parsed info or a plain scheme test on
 * hostUrl.
 */
package jp.selrerex.android.data.settings;

import java.io.Serializable;

import jp.selrerex.android.ui.util.ProxySettingInfo;

public class ConnectionSettings implements Serializable {
	private static final long serialVersionUID = 1L;
	private String connectType;
	private String directView;
	private String homeUrl;
	private String hostUrl;
	private String userId;
	private String password;
	private int mTargetProviderNo;
    private String useSfSafariView;
    private ProxySettingInfo proxySettingInfo;

    /**
     * Relies on proxySettingInfo, which only setHostUrl assigns. If called before setHostUrl, this
     * throws a NullPointerException.
     */
    private String getBaseUrlForNewProxy(){
		return "https://" + proxySettingInfo.getHomeHost() + "/";
	}

	private boolean isValidHomeUrl() {
		// 旧プロキシの場合はこのテストはせず、
		// 新プロキシの場合はホームURLの妥当性を調べる
		if (useNewProxyImpl()) {
			return isValidUrl(homeUrl);
		}
		return true;
	}

	private boolean isValidUrl(String url) {
		return (url != null &&
				(url.startsWith("http://") || url.startsWith("https://"))
		);
	}
	
	private boolean isValidHostUrl() {
		// 旧プロキシの場合にはURL形式をチェックする。
		// 新プロキシの場合には ProxySettingInfo の妥当性を調べる
		if (useNewProxyImpl()) {
			// Has the same precondition: setHostUrl must have run, or proxySettingInfo is null.
			return proxySettingInfo.isValidProxyInfo();
		} else {
			return isValidUrl(hostUrl);
		}
	}

	public String getConnectType() {
		return connectType;
	}

	public String getHomeUrlForNewProxy() {
		return getBaseUrlForNewProxy() + "proxyhome";
	}

	public String getHomeUrl() {
		return homeUrl;
	}

	public String getHostUrl() {
		return hostUrl;
	}

	public String getPassword() {
		return password;
	}

	public ProxySettingInfo getProxySettingInfo(){
		return proxySettingInfo;
	}

	public String getUserId() {
		return userId;
	}

	public int getmTargetProviderNo() {
		return mTargetProviderNo;
	}

	/**
	 * Only the exact string "1" counts; null, "0" or " 1" give false.
	 */
	public boolean isDirectView() {
		if (null == directView) return false;
		return directView.equals("1");
	}

	public boolean isValidSetting(){
		return isValidHomeUrl() && isValidHostUrl();
	}

	public void setConnectType(String connectType) {
		this.connectType = connectType;
	}

	public void setDirectView(String directView) {
		this.directView = directView;
	}

	public void setHomeUrl(String homeUrl) {
		this.homeUrl = homeUrl;
	}

	public void setHostUrl(String hostUrl) {
		this.hostUrl = hostUrl;
		// Every call re-parses into a new ProxySettingInfo built with 8080, so the host URL and
		// the parsed info stay in step.
		ProxySettingInfo info = new ProxySettingInfo(8080);
		info.parse(hostUrl);
		proxySettingInfo = info;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	
	public void setUseSfSafariView(String useSfSafariView) { this.useSfSafariView = useSfSafariView; }



	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setmTargetProviderNo(int mTargetProviderNo) {
		this.mTargetProviderNo = mTargetProviderNo;
	}

	// プロキシの実装として新旧どちらを使うか。
	// true なら、新プロキシ実装を使う。
	public boolean useNewProxyImpl() {
		return "2".equals(connectType);
	}

    // プロキシを使うかどうか。
	// true なら、使う
	public boolean useReverseProxy() {
		// "1" and null make this true, and "2" never does. Any other value, such as "0", makes
		// both this and useNewProxyImpl false.
		return ("1".equals(connectType) || connectType == null);
	}

	//SFSafariViewの利用設定が"1"の場合はtrueを返す
	public boolean useSFSafariView() {
		// As with isDirectView, only the exact string "1" turns this on.
		if (null == useSfSafariView) return false;
		return useSfSafariView.equals("1");
	}

}
