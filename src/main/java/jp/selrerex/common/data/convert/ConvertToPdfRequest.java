package jp.selrerex.common.data.convert;

import jp.selrerex.common.data.NetRequest;

/**
 * 添付ファイルをPDFに変換する要求
 */
public class ConvertToPdfRequest extends NetRequest {
	public ConvertToPdfRequest(String sessionId, ConvertMethod convertMethod, int providerNo, String folderId,
			String messageId, int fileNo, int quality) {
		super(sessionId);
		setParamter("method", "convert");
		setParamter("convertMethod", convertMethod.name());
		setParamter("providerNo", String.valueOf(providerNo));
		setParamter("folderId", folderId);
		setParamter("messageId", messageId);
		setParamter("fileNo", String.valueOf(fileNo));
		setParamter("quality", String.valueOf(quality));
	}

	public void setInZipFile(boolean inZipFile) {
		setParamter("inZipFile", String.valueOf(inZipFile));
	}

	public void setZipPassword(String zipPassword) {
		setParamter("zipPassword", zipPassword);
	}
}
