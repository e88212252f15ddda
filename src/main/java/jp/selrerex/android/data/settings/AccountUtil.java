/*
 * Static lookups over a user's service list, matched either by provider number or by action URL,
 * where a null list counts as empty. The two feature checks build on these lookups. New mail needs
 * a service whose URL is New.do. Attachment upload needs both the provider's own service and one
 * with FileManager.do.
 */
package jp.selrerex.android.data.settings;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.function.Predicate;

/**
 * ログインユーザーのサービス一覧・アカウント一覧の検索
 */
public class AccountUtil {
	private static final String NEW_MAIL_SERVICE = "New.do";
	private static final String FILE_MANAGER_SERVICE = "FileManager.do";

	/** プロバイダ番号が一致するサービス(null なら全て) */
	public static Predicate<ServiceItem> createProviderNoFilter(final Integer providerNo) {
		// With a null providerNo every item passes. Otherwise the item's provider number is
		// compared against providerNo.
		return new Predicate<ServiceItem>() {
			@Override
			public boolean test(ServiceItem item) {
				return providerNo == null || item.getProviderNo() == providerNo;
			}
		};
	}

	/** アクションURLが url のサービス */
	public static List<ServiceItem> getServiceItems(List<ServiceItem> serviceList, String url) {
		List<ServiceItem> result = new ArrayList<>();
		if (serviceList != null) {
			for (ServiceItem item : serviceList) {
				// The comparison is called on url, so url must not be null, and items whose
				// service URL is null never match. Example: for items A(New.do),
				// B(FileManager.do), C(New.do) and url "New.do", the result is [A, C] in list
				// order.
				if (url.equals(item.getServiceUrl())) {
					result.add(item);
				}
			}
		}
		return result;
	}

	/** プロバイダ番号のサービス(無ければ null) */
	public static ServiceItem getServiceItem(List<ServiceItem> serviceList, int providerNo) {
		if (serviceList != null) {
			for (ServiceItem item : serviceList) {
				// When several items share a provider number, the first one wins.
				if (item.getProviderNo() == providerNo) {
					return item;
				}
			}
		}
		return null;
	}

	/** 新規メール(New.do)のサービスがあるかどうか */
	public static boolean enableNewMail(List<ServiceAccount> accountList, List<ServiceItem> serviceList) {
		return !getServiceItems(serviceList, NEW_MAIL_SERVICE).isEmpty();
	}

	/** メール(providerNo)の添付ファイルをアップロードできるか: そのサービスとファイル管理(FileManager.do)の両方がある */
	public static boolean isAvailableAttachmentUpload(List<ServiceItem> serviceList, int providerNo) {
		// Example: if provider 3's service exists but no service has the URL FileManager.do, the
		// result is false.
		return getServiceItem(serviceList, providerNo) != null && !getServiceItems(serviceList, FILE_MANAGER_SERVICE).isEmpty();
	}

	/** 予定表の新しいインタフェースを使えるか(この版のサービスには無いので、使えない) */
	public static boolean isAvailableCalendarInterface2(List<ServiceItem> services, int providerNo) {
		return false;
	}
}
