/*
 * Carries the bytes of a converted PDF, decoded from the reply's file element, next to the
 * inherited response fields.
 */
package jp.selrerex.common.data.convert;

import jp.selrerex.common.data.NetResponse;

/**
 * 変換したPDFファイルの応答
 */
public class PdfFileResponse extends NetResponse {
	private byte[] data;

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
