/*
 * Each scheme type supplies four parts. A converter turns the URI into a launch config, two
 * filters choose the matching services and accounts, and a destination names the screen to start.
 */
package jp.selrerex.common.launch;

import jp.selrerex.android.launch.LaunchConfig;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.function.Function;
import jp.selrerex.common.util.function.Predicate;

/**
 * スキームの種類ごとの起動方法: URIの解釈、対象サービス・アカウントの条件、起動する画面
 */
public interface LaunchFunctions {
	/** スキームURIから起動指示を作る(扱えないURIは null) */
	Function<String, LaunchConfig> getUriConverter();

	/**
	 * Picks out the services that can handle this kind of scheme.
	 */
	Predicate<ServiceItem> getServiceFilter();

	/** アカウントの条件(アカウントが無いサービスには null が渡る) */
	Predicate<ServiceAccount> getAccountFilter();

	/**
	 * The screen started once a service and an account have been chosen.
	 */
	SelrerexApplication.ActivityType getDestination();
}
