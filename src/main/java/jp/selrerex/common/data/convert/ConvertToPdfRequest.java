/*
 * Builds the parameters to convert one attachment to PDF. method is always convert, and
 * convertMethod is the enum name. The file is located by provider, folder, message and file
 * number, and a quality value is sent with it. The optional setters add inZipFile and zipPassword
 * for an attachment inside a zip file; without them, those keys are not sent.
 */
package jp.selrerex.common.data.convert;

import jp.selrerex.common.data.NetRequest;

/**
 * 添付ファイルをPDFに変換する要求
 */
public class ConvertToPdfRequest extends NetRequest {
	public ConvertToPdfRequest(String sessionId, ConvertMethod convertMethod, int providerNo, String folderId,
			String messageId, int fileNo, int quality) {
		super(sessionId);
		setParameter("method", "convert");
		// name() gives the constant's identifier, e.g. PDF.
		setParameter("convertMethod", convertMethod.name());
		setParameter("providerNo", String.valueOf(providerNo));
		setParameter("folderId", folderId);
		setParameter("messageId", messageId);
		setParameter("fileNo", String.valueOf(fileNo));
		setParameter("quality", String.valueOf(quality));
	}

	public void setInZipFile(boolean inZipFile) {
		setParameter("inZipFile", String.valueOf(inZipFile));
	}

	public void setZipPassword(String zipPassword) {
		setParameter("zipPassword", zipPassword);
	}
}
