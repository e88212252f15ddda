package jp.selrerex.android.ui.top.icontop;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * トップメニューのアイコン(サービスまたはフォルダーへのショートカット)。中身は Step 6 で入れる
 */
public class IconTopNode {
	public IconTopNode(Context context, ServiceItem serviceItem, FolderItem folder, boolean isShortcut) {
	}

	public void setAsyncMode(boolean asyncMode) {
	}

	public static List<IconTopNode> loadNodeListObject(Context context, List<ServiceItem> services) {
		return new ArrayList<>();
	}
}
