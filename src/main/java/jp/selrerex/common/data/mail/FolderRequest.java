/*
 * Folder tree request for one provider. Setting searchRoot also adds it as a parameter, so the
 * stored field and the sent value stay the same.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.NetRequest;

/**
 * フォルダーツリーの要求: サービスの最上位フォルダー、または searchRoot の下位フォルダー
 */
public class FolderRequest extends NetRequest {
	private String searchRoot;

	public FolderRequest(String sessionId, int providerNo) {
		super(sessionId);
		setParameter("providerNo", String.valueOf(providerNo));
	}

	public String getSearchRoot() {
		return searchRoot;
	}

	public void setSearchRoot(String searchRoot) {
		this.searchRoot = searchRoot;
		setParameter("searchRoot", searchRoot);
	}
}
