/*
 * Holds the result code and server text that XmlResponse.fill copies from the reply root;
 * subclasses add data for their own action.
 */
package jp.selrerex.common.data;

/**
 * サーバーの応答(結果コード 0 が正常、text はサーバーのメッセージ)
 */
public class NetResponse {
	/**
	 * For replies that come through DataAccess.post, checked has already turned every other code
	 * into an exception before a response is filled.
	 */
	public static final int CODE_SUCCESS = 0;

	private int code;
	private String text;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
