/*
 * An immutable pair: the phone-book base URL and the dialing URI built from it with the number
 * appended.
 */
package jp.selrerex.android.ui.helper.action;

import android.net.Uri;

/**
 * 発信先のURI(baseUri: 電話帳のURL, uri: 番号を付けた発信用URI)
 */
public class UrlInfo {
	private final Uri baseUri;
	private final Uri uri;

	public UrlInfo(Uri baseUri, Uri uri) {
		this.baseUri = baseUri;
		this.uri = uri;
	}

	public Uri getBaseUri() {
		return baseUri;
	}

	public Uri getUri() {
		return uri;
	}
}
