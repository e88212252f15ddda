/*
 * Holds decoded attachment bytes, which are null when the reply had no file element.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.NetResponse;

/**
 * 添付ファイルのダウンロードの応答(ファイルの中身)
 */
public class AttachmentResponse extends NetResponse {
	private byte[] data;

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
