/*
 * Base for the client classes. post sends a request's parameters to a named action through the
 * transport, parses the reply bytes as XML and passes the result through checked. checked either
 * returns the reply or throws, so subclasses read elements only from successful replies.
 * Subclasses build a NetRequest, call post, and copy code and text into their own response type
 * with XmlResponse.fill.
 */
package jp.selrerex.common.data;

import android.util.Xml;

import jp.selrerex.common.exception.AuthException;
import jp.selrerex.common.exception.CertificateException;
import jp.selrerex.common.exception.DataException;
import jp.selrerex.common.exception.ParseException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.TimeoutException;
import jp.selrerex.common.net.protocol.ProtocolException;

/**
 * データアクセスの基底: アクションに要求を送り、XML応答の結果コードを例外に変換する
 */
public abstract class DataAccess {
	/** サーバーの結果コード */
	public static final int CODE_AUTH_ERROR = 1;
	public static final int CODE_SESSION_ERROR = 2;
	public static final int CODE_DATA_ERROR = 3;

	/**
	 * Shared by every call of one client; post uses it for each request.
	 */
	protected final HttpTransport transport;

	protected DataAccess(HttpTransport transport) {
		this.transport = transport;
	}

	protected XmlResponse post(String action, NetRequest request) throws ProtocolException, TimeoutException,
			CertificateException, ParseException, AuthException, SessionException, DataException, ServerException {
		// The order of failures follows the steps. Transport failures surface as protocol, timeout
		// or certificate exceptions. Malformed XML surfaces as ParseException. Only a parsed reply
		// reaches the code check.
		return checked(XmlResponse.parse(Xml.newPullParser(), transport.post(action, request.getParameters())));
	}

	/** 結果コードが成功なら応答を返し、それ以外はコードに応じた例外にする */
	public static XmlResponse checked(XmlResponse response) throws AuthException, SessionException, DataException, ServerException {
		// Example: code 2 throws SessionException with the server text. A reply without a code
		// attribute reads as -1 and falls to ServerException, as does any other unlisted code.
		switch (response.getCode()) {
			case NetResponse.CODE_SUCCESS:
				return response;
			case CODE_AUTH_ERROR:
				throw new AuthException(response.getText());
			case CODE_SESSION_ERROR:
				throw new SessionException(response.getText());
			case CODE_DATA_ERROR:
				throw new DataException(response.getText());
			default:
				throw new ServerException(response.getText());
		}
	}
}
