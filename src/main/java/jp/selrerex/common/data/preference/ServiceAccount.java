/*
 * Holds one service's account settings as a provider number plus its property list. The list is
 * stored and returned as passed in, with no copy, so a caller's later changes to it show through.
 */
package jp.selrerex.common.data.preference;

import java.io.Serializable;
import java.util.List;

/**
 * サービスごとのアカウント設定(プロパティの一覧)
 */
public class ServiceAccount implements Serializable {
	private static final long serialVersionUID = 1L;

	private final int providerNo;
	private final List<PropertyItem> list;

	public ServiceAccount(int providerNo, List<PropertyItem> list) {
		this.providerNo = providerNo;
		this.list = list;
	}

	public int getProviderNo() {
		return providerNo;
	}

	public List<PropertyItem> getList() {
		return list;
	}
}
