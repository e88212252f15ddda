/*
 * Holds one immutable flag, set at construction and returned as given.
 */
package jp.selrerex.common.data.config;

/**
 * 開いているビジネスチャットサービスの設定
 */
public class BusinessChatConfig {
	private final boolean createGroupChatDisable;

	public BusinessChatConfig(boolean createGroupChatDisable) {
		this.createGroupChatDisable = createGroupChatDisable;
	}

	/** グループチャットを作れない(サービスが createChat の機能を持たない) */
	public boolean isCreateGroupChatDisable() {
		return createGroupChatDisable;
	}
}
