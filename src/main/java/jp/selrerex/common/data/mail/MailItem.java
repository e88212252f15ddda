package jp.selrerex.common.data.mail;

import java.io.Serializable;

/**
 * メール一件(フォルダIDとメッセージID)
 */
public class MailItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String folderId;
	private String messageId;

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
}
