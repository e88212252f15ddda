/*
 * Downloads attachment bytes from one fixed action URL. downloadAttach merges the request's
 * parameters with the optional extras and posts them. It then passes the parsed reply through
 * DataAccess.checked and Base64-decodes the data attribute of the file element into the response.
 */
package jp.selrerex.common.data.mail;

import android.util.Base64;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.selrerex.common.data.DataAccess;
import jp.selrerex.common.data.HttpTransport;
import jp.selrerex.common.data.XmlResponse;
import jp.selrerex.common.exception.RequestException;

/**
 * アクション(actionUrl)から添付ファイルをダウンロードする。応答の &lt;file data="(Base64)"/&gt; がファイルの中身
 */
public class AttachmentFetcher {
	private final XmlPullParser parser;
	private final HttpTransport transport;
	private final String actionUrl;

	public AttachmentFetcher(XmlPullParser parser, HttpTransport transport, String actionUrl) {
		this.parser = parser;
		this.transport = transport;
		this.actionUrl = actionUrl;
	}

	/** request に optionParameter を足して送る */
	public AttachmentResponse downloadAttach(AttachmentRequest request, HashMap<String, String> optionParameter) throws RequestException {
		// The parameters are copied into a LinkedHashMap, so the request's own map is untouched.
		// putAll runs last, so an extra with the same key replaces the request's value.
		Map<String, String> parameters = new LinkedHashMap<>(request.getParameters());
		parameters.putAll(optionParameter);
		XmlResponse xml = DataAccess.checked(XmlResponse.parse(parser, transport.post(actionUrl, parameters)));
		AttachmentResponse response = xml.fill(new AttachmentResponse());
		XmlResponse.Element file = xml.getElement("file");
		// A reply without a file element gives null data rather than an empty array.
		response.setData(file == null ? null : Base64.decode(file.get("data"), Base64.DEFAULT));
		return response;
	}
}
