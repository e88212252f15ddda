/*
 * Serializable mail record with its ids, provider number, type, subject, body and an attachment
 * list. There is no setter for the list, so it is filled in place through getAttachList.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.MailType;

/**
 * メール一件(フォルダID、メッセージID、プロバイダ番号、種類、件名、本文、添付ファイル)
 */
public class MailItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String folderId;
	private String messageId;
	private int providerNo;
	/**
	 * Stays UNKNOWN until setMailType is called. The mail data access replaces it with the parsed
	 * type.
	 */
	private MailType mailType = MailType.UNKNOWN;
	private String subject;
	private String body;
	private boolean gotAll;
	/**
	 * Starts empty. The mail data access appends the parsed attachments to it through the getter.
	 */
	private List<AttachItem> attachList = new ArrayList<>();

	public String getFolderId() {
		return folderId;
	}

	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public int getProviderNo() {
		return providerNo;
	}

	public void setProviderNo(int providerNo) {
		this.providerNo = providerNo;
	}

	public MailType getMailType() {
		return mailType;
	}

	public void setMailType(MailType mailType) {
		this.mailType = mailType;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	/** 本文・添付まで全て取得済みかどうか */
	public void setGotAll(boolean gotAll) {
		this.gotAll = gotAll;
	}

	public List<AttachItem> getAttachList() {
		return attachList;
	}
}
