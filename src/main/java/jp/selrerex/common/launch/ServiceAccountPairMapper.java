/*
 * Maps each service to a pair of the service and the stored account with the same provider number.
 * Because it implements Function, it can be passed to ItemStream.map.
 */
package jp.selrerex.common.launch;

import androidx.core.util.Pair;

import java.util.List;

import jp.selrerex.android.data.settings.ServiceAccountUtil;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.function.Function;

/**
 * サービスと、同じプロバイダ番号のアカウント(無ければ null)を組にする
 */
public class ServiceAccountPairMapper implements Function<ServiceItem, Pair<ServiceItem, ServiceAccount>> {
	private final List<ServiceAccount> accountList;

	public ServiceAccountPairMapper(List<ServiceAccount> accountList) {
		this.accountList = accountList;
	}

	@Override
	public Pair<ServiceItem, ServiceAccount> apply(ServiceItem item) {
		// The second element is null when no account matches, which an account filter such as the
		// phone one then rejects.
		return new Pair<>(item, ServiceAccountUtil.find(accountList, item.getProviderNo()));
	}
}
