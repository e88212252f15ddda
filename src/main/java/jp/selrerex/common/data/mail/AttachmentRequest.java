/*
 * Builds the parameters for downloading attachments of one mail. Enum values are sent by name and
 * file numbers as a comma list.
 */
package jp.selrerex.common.data.mail;

import android.text.TextUtils;

import java.util.ArrayList;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.NetRequest;

/**
 * 添付ファイルのダウンロードの要求: どこの(プロバイダ、フォルダ、メール・ファイルの ID)どのファイル(番号)か
 */
public class AttachmentRequest extends NetRequest {
	public AttachmentRequest(String sessionId, int providerNo, String folderId, FolderType folderType, MailType mailType,
							 String messageId, ArrayList<Integer> fileNos) {
		super(sessionId);
		setParameter("providerNo", String.valueOf(providerNo));
		setParameter("folderId", folderId);
		setParameter("folderType", folderType.name());
		setParameter("mailType", mailType.name());
		setParameter("messageId", messageId);
		// TextUtils.join gives "1,3" for [1, 3] and an empty string for an empty list.
		setParameter("fileNos", TextUtils.join(",", fileNos));
	}
}
