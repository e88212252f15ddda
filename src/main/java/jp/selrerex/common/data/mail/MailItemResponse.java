/*
 * Single-mail response whose mail item stays null when the reply had no mail element.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.NetResponse;

/**
 * メール一件の応答(添付ファイルの一覧、添付されたメールなど)
 */
public class MailItemResponse extends NetResponse {
	private MailItem mailItem;

	public MailItem getMailItem() {
		return mailItem;
	}

	public void setMailItem(MailItem mailItem) {
		this.mailItem = mailItem;
	}
}
