/*
 * Abstracts the network call: DataAccess.post passes an action name and a parameter map, then
 * parses the returned bytes as UTF-8 XML.
 */
package jp.selrerex.common.data;

import java.util.Map;

import jp.selrerex.common.exception.CertificateException;
import jp.selrerex.common.exception.TimeoutException;
import jp.selrerex.common.net.protocol.ProtocolException;

/**
 * サーバーのアクション(xxx.do)にパラメータを送り、応答本文を受け取る
 */
public interface HttpTransport {
	byte[] post(String action, Map<String, String> parameters) throws ProtocolException, TimeoutException, CertificateException;
}
