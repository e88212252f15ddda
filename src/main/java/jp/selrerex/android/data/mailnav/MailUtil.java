/*
 * Two static helpers for mail items: one builds an identifier from MD5 digests of the folder and
 * message ids, the other decides whether a mail should be marked read.
 */
package jp.selrerex.android.data.mailnav;

import jp.selrerex.android.ui.util.HashUtil;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.service.ServiceItem;

public class MailUtil {

    /**
     * The result is digest(folderId) + "-" + digest(messageId), skipping any null part. A mail
     * with only a folder id ends in "-", one with only a message id has no dash, and one with
     * neither gives an empty string.
     */
    public static String createMailId(MailItem pMailItem) {

		if (pMailItem == null) {
			throw new IllegalArgumentException();
		}

		StringBuilder builder = new StringBuilder();
        if (pMailItem.getFolderId() != null) {
            builder.append(HashUtil.getMD5DigestAsString(pMailItem.getFolderId()));
            builder.append("-");
        }
        if (pMailItem.getMessageId() != null) {
            builder.append(HashUtil.getMD5DigestAsString(pMailItem.getMessageId()));
        }
		return builder.toString();
	}
	
	/**
	 * Returns isReadEnabled only when both serviceItem and item are non-null. The mail's own
	 * fields are never consulted.
	 */
	public static boolean needUpdateToRead(ServiceItem serviceItem, boolean isReadEnabled, MailItem item) {
		if (!(serviceItem != null && item != null)) {
			return false;
		} else if (isReadEnabled) {
            return true;
        }
		return false;
	}

}
