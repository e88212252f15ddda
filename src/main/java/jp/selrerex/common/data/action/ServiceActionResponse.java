/*
 * Carries one service action's name and URL next to the inherited code and text; it is filled only
 * through its setters.
 */
package jp.selrerex.common.data.action;

import jp.selrerex.common.data.NetResponse;

/**
 * メールに対するサービスの操作(名前とURL)
 */
public class ServiceActionResponse extends NetResponse {
	private String name;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
