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
		setParamter("providerNo", String.valueOf(providerNo));
		setParamter("folderId", folderId);
		setParamter("folderType", folderType.name());
		setParamter("mailType", mailType.name());
		setParamter("messageId", messageId);
		setParamter("fileNos", TextUtils.join(",", fileNos));
	}
}
