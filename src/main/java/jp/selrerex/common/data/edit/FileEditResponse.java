/*
 * Holds the editing-screen URL that an external service returns, which is null when the reply has
 * no edit element.
 */
package jp.selrerex.common.data.edit;

import jp.selrerex.common.data.NetResponse;

/**
 * 外部サービスでの編集の開始(編集画面のURL)
 */
public class FileEditResponse extends NetResponse {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
