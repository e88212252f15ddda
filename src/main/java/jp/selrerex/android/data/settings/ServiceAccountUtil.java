/*
 * Static helpers over account settings: a lookup by provider number, and a conversion of property
 * items into a map. A null list counts as empty.
 */
package jp.selrerex.android.data.settings;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;

/**
 * サービスごとのアカウント設定の検索
 */
public class ServiceAccountUtil {

	/** プロバイダ番号のアカウント(無ければ null) */
	public static ServiceAccount find(List<ServiceAccount> accountList, int providerNo) {
		if (accountList != null) {
			for (ServiceAccount account : accountList) {
				// Returns the first account with a matching number.
				if (account.getProviderNo() == providerNo) {
					return account;
				}
			}
		}
		return null;
	}

	/** プロパティの一覧をキーと値の表にする */
	public static Map<String, String> toStringMap(List<PropertyItem> propertyItemList) {
		// LinkedHashMap keeps the items' order. A repeated key keeps its first position but ends
		// up with the last item's text.
		Map<String, String> map = new LinkedHashMap<>();
		if (propertyItemList != null) {
			for (PropertyItem item : propertyItemList) {
				map.put(item.getKey(), item.getText());
			}
		}
		return map;
	}
}
