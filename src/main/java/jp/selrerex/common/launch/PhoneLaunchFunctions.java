/*
 * Handles phone-call scheme URIs. It reads the number and an optional provider id, accepts only
 * services whose URL is UnifiedCom.do and that have an account, and sends the call screen the
 * number under the PhoneNumber extra.
 */
package jp.selrerex.common.launch;

import android.net.Uri;

import java.util.Map;

import jp.selrerex.android.launch.LaunchConfig;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.SchemeParamUtil;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.TextUtil;
import jp.selrerex.common.util.function.Function;
import jp.selrerex.common.util.function.Predicate;

/**
 * 電話(tel / UC)スキーム: "tel/?no=番号[&providerid=N]" を、アカウント設定のある UnifiedCom サービスで発信画面に渡す
 */
public class PhoneLaunchFunctions implements LaunchFunctions {
	/**
	 * The extra key under which the decoded phone number reaches the destination screen.
	 */
	public static final String EXTRA_PHONE_NUMBER = "PhoneNumber";
	/**
	 * The service URL that marks a service as able to place calls.
	 */
	private static final String UC_SERVICE = "UnifiedCom.do";

	@Override
	public Function<String, LaunchConfig> getUriConverter() {
		return new Function<String, LaunchConfig>() {
			@Override
			public LaunchConfig apply(String schemeUri) {
				// Splits the query into a map of parameter names to their raw values.
				Map<String, String> param = SchemeParamUtil.splitUrlParam(schemeUri);
				// 番号の "#" "*" はエンコードされて来る
				String number = Uri.decode(param.get("no"));
				// A URI whose number is empty or missing is rejected with null.
				if (TextUtil.isEmpty(number)) {
					return null;
				}
				// A missing or non-numeric providerid falls back to -1.
				int providerNo = TextUtil.toInt(param.get("providerid"), -1);
				// Only a positive provider id narrows the target. For
				// "tel/?no=%2A123&providerid=2" the config gets provider 2 and the number "*123",
				// while providerid=0 or -1 leaves the provider null.
				return new LaunchConfig(providerNo > 0 ? providerNo : null).putExtra(EXTRA_PHONE_NUMBER, number);
			}
		};
	}

	@Override
	public Predicate<ServiceItem> getServiceFilter() {
		return new Predicate<ServiceItem>() {
			@Override
			public boolean test(ServiceItem item) {
				return UC_SERVICE.equals(item.getServiceUrl());
			}
		};
	}

	@Override
	public Predicate<ServiceAccount> getAccountFilter() {
		return new Predicate<ServiceAccount>() {
			@Override
			public boolean test(ServiceAccount account) {
				// A service with no account settings receives null here and is excluded.
				return account != null;
			}
		};
	}

	@Override
	public SelrerexApplication.ActivityType getDestination() {
		return SelrerexApplication.ActivityType.PHONE_CALL_ACTIVITY;
	}
}
