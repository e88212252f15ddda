/*
 * Result of a login, filled by the login data access: the session id, the server settings, the
 * service and account lists, and the mail signature. Both lists are created up front and filled
 * through their getters, since they have no setters.
 */
package jp.selrerex.common.data.login;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.settings.SettingsData;

/**
 * ログイン結果: セッション、サーバー設定、サービス一覧、アカウント設定、メール署名
 */
public class LoginResponse extends NetResponse {
	private String sessionId;
	private SettingsData settingsData;
	private List<ServiceItem> serviceList = new ArrayList<>();
	private List<ServiceAccount> accountList = new ArrayList<>();
	private boolean signatureEnable;
	private int signatureInsertPosition;
	/**
	 * Starts as an empty string, but setSignature replaces it with whatever value it is given.
	 */
	private String signature = "";

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public SettingsData getSettingsData() {
		return settingsData;
	}

	public void setSettingsData(SettingsData settingsData) {
		this.settingsData = settingsData;
	}

	public List<ServiceItem> getServiceList() {
		return serviceList;
	}

	public List<ServiceAccount> getAccountList() {
		return accountList;
	}

	public boolean isSignatureEnable() {
		return signatureEnable;
	}

	public int getSignatureInsertPosition() {
		return signatureInsertPosition;
	}

	public String getSignature() {
		return signature;
	}

	/**
	 * Sets all three signature values together, as they are read from the one signature element.
	 */
	public void setSignature(boolean enable, int insertPosition, String signature) {
		this.signatureEnable = enable;
		this.signatureInsertPosition = insertPosition;
		this.signature = signature;
	}
}
