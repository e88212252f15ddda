/*
 * Summary of server-rendered attachment pages: how many page elements came back and the format
 * named by the first page, or null when there are none.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.NetResponse;

/**
 * サーバーで変換した添付ファイルのページ(ページ数と画像の形式 jpeg/svgt)
 */
public class ViewAttachResponse extends NetResponse {
	private int pageCount;
	private String format;

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}
}
