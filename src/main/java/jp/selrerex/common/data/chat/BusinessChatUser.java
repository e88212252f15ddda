package jp.selrerex.common.data.chat;

import java.io.Serializable;

/**
 * ビジネスチャットのユーザー(プロバイダ番号とユーザーID)
 */
public class BusinessChatUser implements Serializable {
	private static final long serialVersionUID = 1L;

	private int providerNo;
	private String userID;

	public int getProviderNo() {
		return providerNo;
	}

	public String getUserID() {
		return userID;
	}
}
