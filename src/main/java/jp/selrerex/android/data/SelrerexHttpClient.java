/*
 * Sends a form-encoded POST to the application's context URI plus "/" plus the action, and returns
 * the whole response body as bytes. Parameters become UTF-8 URL-encoded key=value pairs joined
 * with '&', in the map's iteration order. Every failure comes back as one of three exceptions:
 * socket timeouts as TimeoutException, SSL errors as CertificateException, and any other I/O or
 * runtime error as ProtocolException.
 */
package jp.selrerex.android.data;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.net.ssl.SSLException;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.businesschat.utils.ChatRequestUtils;
import jp.selrerex.common.data.HttpTransport;
import jp.selrerex.common.exception.CertificateException;
import jp.selrerex.common.exception.TimeoutException;
import jp.selrerex.common.net.protocol.ProtocolException;

/**
 * 接続先(アプリ設定のコンテキストURI)のアクションにフォーム形式でPOSTするHTTPクライアント
 */
public class SelrerexHttpClient implements HttpTransport {
	/**
	 * Thirty seconds, applied separately to connecting and to each read.
	 */
	private static final int TIMEOUT_MILLIS = 30000;

	private final SelrerexApplication application;

	public SelrerexHttpClient(SelrerexApplication application) {
		this.application = application;
	}

	@Override
	public byte[] post(String action, Map<String, String> parameters) throws ProtocolException, TimeoutException, CertificateException {
		StringBuilder body = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : parameters.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				// A null value is sent as an empty string. For example, {"a":"x y","b":null}
				// encodes to "a=x+y&b=".
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(application.getContextUri() + "/" + action).openConnection();
			connection.setConnectTimeout(TIMEOUT_MILLIS);
			connection.setReadTimeout(TIMEOUT_MILLIS);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			// For an HTTP error status, getInputStream throws an IOException instead of returning
			// the body, so such responses surface as ProtocolException.
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				ChatRequestUtils.copyStream(in, bytes, 0, null);
				return bytes.toByteArray();
			} finally {
				// Runs after the body is copied and also when copying fails.
				connection.disconnect();
			}
		} catch (SocketTimeoutException e) {
			// SocketTimeoutException and SSLException are both IOExceptions, so these clauses must
			// stay ahead of the general one to keep their own exception types.
			throw new TimeoutException(e.getMessage(), e);
		} catch (SSLException e) {
			throw new CertificateException(e.getMessage(), e);
		} catch (IOException | RuntimeException e) {
			// Runtime failures, such as a null parameter key reaching URLEncoder.encode, are
			// reported through the same ProtocolException as I/O errors.
			throw new ProtocolException(e.getMessage(), e);
		}
	}
}
