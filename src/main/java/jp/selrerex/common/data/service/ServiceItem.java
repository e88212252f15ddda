/*
 * Describes one service the signed-in user can use. The provider number, service id, name and
 * action URL are fixed when the object is built. Only the chat page size can change after that.
 */
package jp.selrerex.common.data.service;

import java.io.Serializable;

/**
 * ログインユーザーが利用できるサービス(プロバイダ番号、サービスID、名前、アクションURL)
 */
public class ServiceItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private final int providerNo;
	private final int serviceId;
	private final String name;
	private final String serviceUrl;
	/** チャットのサービス: 個人・グループのチャットの一覧の1ページの件数(-1: サーバーに任せる) */
	private int privateGroupChatsPageSize = -1;

	public ServiceItem(int providerNo, int serviceId, String name, String serviceUrl) {
		this.providerNo = providerNo;
		this.serviceId = serviceId;
		this.name = name;
		this.serviceUrl = serviceUrl;
	}

	public int getProviderNo() {
		return providerNo;
	}

	public int getServiceId() {
		return serviceId;
	}

	public String getName() {
		return name;
	}

	public String getServiceUrl() {
		return serviceUrl;
	}

	public int getPrivateGroupChatsPageSize() {
		return privateGroupChatsPageSize;
	}

	public void setPrivateGroupChatsPageSize(int privateGroupChatsPageSize) {
		this.privateGroupChatsPageSize = privateGroupChatsPageSize;
	}
}
