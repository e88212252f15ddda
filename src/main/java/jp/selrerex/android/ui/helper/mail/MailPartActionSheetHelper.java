/*
 * Builds an action sheet with one item per ShareMailPart value, in enum order, each labeled with
 * that part's display name, and shows it through the activity. Picking an item passes its part to
 * the callback, and the logout entry is turned off for this sheet.
 */
package jp.selrerex.android.ui.helper.mail;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.helper.action.ShareUrlHelper.ShareMailPart;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ActionSheet;
import jp.selrerex.android.ui.view.ActionSheetItem;

/**
 * 共有されたテキストをメールのどの部分(宛先・件名・本文…)に入れるかを選ばせる
 */
public class MailPartActionSheetHelper {

	public interface MailPartCallback {
		void execute(ShareMailPart mailPart);
	}

	public static void showMailPartActionSheet(TimerBaseActivity activity, final MailPartCallback callback,
			Context context) {
		List<ActionSheetItem> items = new ArrayList<>();
		// The loop variable is final so that each anonymous listener captures its own part.
		for (final ShareMailPart mailPart : ShareMailPart.values()) {
			ActionSheetItem item = new ActionSheetItem(mailPart.getDispName(context));
			item.setActionListener(new ActionListener() {
				@Override
				public void onActionFired() {
					callback.execute(mailPart);
				}
			});
			items.add(item);
		}
		ActionSheet actionSheet = activity.createActionSheet();
		actionSheet.setActionSheetItems(items);
		actionSheet.setLogoutButtonEnable(false);
		activity.showActionSheet(actionSheet);
	}
}
