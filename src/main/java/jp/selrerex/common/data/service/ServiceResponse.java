/*
 * Carries what a service offers on this device: a map from function name to whether it is usable,
 * the signed-in user's account on the service, and the number of chats whose latest messages the
 * list reads.
 */
package jp.selrerex.common.data.service;

import java.util.HashMap;

import jp.selrerex.msteam.repository.MSTUser;

/**
 * サービスがこの端末で利用できる機能(機能名 → 利用可否)と、サインインしているユーザーのサービス上のアカウント
 */
public class ServiceResponse {
	private HashMap<String, Boolean> availableFunctions;
	private MSTUser user;
	private int latestMessagesChatsCount;

	/**
	 * A lookup of a function name that is not in the map returns null, not false.
	 */
	public HashMap<String, Boolean> getAvailableFunctions() {
		return availableFunctions;
	}

	public MSTUser getUser() {
		return user;
	}

	/** 一覧で最新メッセージを読むチャットの数 */
	public int getLatestMessagesChatsCount() {
		return latestMessagesChatsCount;
	}
}
