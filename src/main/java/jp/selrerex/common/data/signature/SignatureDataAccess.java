/*
 * Sends mail signature save requests to the server and turns each reply into a
 * SaveSignatureResult. Every checked exception that the shared post and fill steps can raise
 * passes straight to the caller.
 */
package jp.selrerex.common.data.signature;

import jp.selrerex.common.data.DataAccess;
import jp.selrerex.common.data.HttpTransport;
import jp.selrerex.common.exception.AuthException;
import jp.selrerex.common.exception.CertificateException;
import jp.selrerex.common.exception.DataException;
import jp.selrerex.common.exception.ParseException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.TimeoutException;
import jp.selrerex.common.net.protocol.ProtocolException;

/**
 * メール署名のデータアクセス
 */
public class SignatureDataAccess extends DataAccess {
	public SignatureDataAccess(HttpTransport transport) {
		super(transport);
	}

	public SaveSignatureResult saveMailSignatureData(SaveSignatureRequest request) throws ProtocolException,
			TimeoutException, AuthException, ServerException, ParseException, CertificateException,
			SessionException, DataException {
		// Posts the request to the SaveSignature.do endpoint, then fills a new, empty result from
		// the reply.
		return post("SaveSignature.do", request).fill(new SaveSignatureResult());
	}
}
