package jp.selrerex.android.data.settings;

import java.util.List;

import jp.selrerex.common.data.service.ServiceItem;

/**
 * サービス一覧の検索
 */
public class AccountUtil {

	/** providerNo のサービス(無ければ null) */
	public static ServiceItem getServiceItem(List<ServiceItem> services, int providerNo) {
		if (services != null) {
			for (ServiceItem item : services) {
				if (item.getProviderNo() == providerNo) {
					return item;
				}
			}
		}
		return null;
	}

	/** 予定表の新しいインタフェースを使えるか(Step 6 が判定を入れるまで、使えないとする) */
	public static boolean isAvailableCalendarInterface2(List<ServiceItem> services, int providerNo) {
		return false;
	}
}
