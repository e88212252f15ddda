/*
 * Represents one top-menu icon as a service plus an optional folder, and builds the icon list from
 * the application's global object store. loadNodeListObject reuses a stored list when one is
 * present, keeping only nodes whose service is still among the given services, and otherwise
 * creates one plain service node per service.
 */
package jp.selrerex.android.ui.top.icontop;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.settings.AccountUtil;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * トップメニューのアイコン: サービス、またはそのフォルダーへのショートカット
 */
public class IconTopNode implements Serializable {
	private static final long serialVersionUID = 1L;

	private final ServiceItem serviceItem;
	private final FolderItem folder;

	public IconTopNode(Context context, ServiceItem serviceItem, FolderItem folder, boolean isShortcut) {
		this.serviceItem = serviceItem;
		this.folder = folder;
	}

	/** 予定表フォルダーを新しいインタフェースで開くかどうか(このメニューは使わない) */
	public void setAsyncMode(boolean asyncMode) {
	}

	/** ショートカットのフォルダー(サービスのアイコンなら null) */
	public FolderItem getFolder() {
		return folder;
	}

	/**
	 * トップメニューのアイコン一覧: 保持している一覧(アプリの getIconNodeKey())のうち今のサービスのもの、
	 * まだ無ければサービスごとに一つ。書き換えてよい新しいリストを返す
	 */
	public static List<IconTopNode> loadNodeListObject(Context context, List<ServiceItem> services) {
		SelrerexApplication application = (SelrerexApplication) context.getApplicationContext();
		Object saved = application.getGlobalObject(application.getIconNodeKey());
		List<IconTopNode> nodes = new ArrayList<>();
		// A stored object that is not a List, null included, falls back to fresh nodes; a stored
		// empty list gives an empty result, not the fallback.
		if (saved instanceof List) {
			for (Object node : (List<?>) saved) {
				if (node instanceof IconTopNode
						&& AccountUtil.getServiceItem(services, ((IconTopNode) node).serviceItem.getProviderNo()) != null) {
					nodes.add((IconTopNode) node);
				}
			}
		} else {
			for (ServiceItem service : services) {
				nodes.add(new IconTopNode(context, service, null, false));
			}
		}
		return nodes;
	}
}
