/*
 * Builds the list request with providerNo and folderId always present. set adds optional search,
 * sort and filter parameters and returns this, so calls can chain.
 */
package jp.selrerex.common.data.address;

import jp.selrerex.common.data.NetRequest;

/**
 * 連絡先一覧の要求: フォルダー(空ならサービスの既定のフォルダー)、キーワード、項目検索、並べ替え、絞り込み
 */
public class AddressListRequest extends NetRequest {
	public AddressListRequest(String sessionId, int providerNo, String folderId) {
		super(sessionId);
		setParameter("providerNo", String.valueOf(providerNo));
		setParameter("folderId", folderId == null ? "" : folderId);
	}

	/** 値が空なら送らない */
	public AddressListRequest set(String key, String value) {
		// Null or empty values are skipped, so set with "" neither sends the key nor removes a
		// value set earlier.
		if (value != null && value.length() > 0) {
			setParameter(key, value);
		}
		return this;
	}
}
