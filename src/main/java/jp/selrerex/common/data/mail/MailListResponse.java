/*
 * Mail list response whose list starts empty and gets one item per mail element.
 */
package jp.selrerex.common.data.mail;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.NetResponse;

/**
 * フォルダのメール一覧の応答
 */
public class MailListResponse extends NetResponse {
	private final List<MailItem> mailList = new ArrayList<>();

	public List<MailItem> getMailList() {
		return mailList;
	}
}
