/*
 * An immutable pair of provider number and user id. Readers use providerNo 0 when a reply omits
 * it.
 */
package jp.selrerex.common.data.chat;

import java.io.Serializable;

/**
 * ビジネスチャットのユーザー(プロバイダ番号とユーザーID)
 */
public class BusinessChatUser implements Serializable {
	private static final long serialVersionUID = 1L;

	private final int providerNo;
	private final String userID;

	public BusinessChatUser(int providerNo, String userID) {
		this.providerNo = providerNo;
		this.userID = userID;
	}

	public int getProviderNo() {
		return providerNo;
	}

	public String getUserID() {
		return userID;
	}
}
