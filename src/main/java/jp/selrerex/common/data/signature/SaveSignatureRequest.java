/*
 * A signature save request that carries only the session id given to NetRequest.
 */
package jp.selrerex.common.data.signature;

import jp.selrerex.common.data.NetRequest;

/**
 * メール署名の保存要求(enableFlag, insertPosition, signature)
 */
public class SaveSignatureRequest extends NetRequest {
	public SaveSignatureRequest(String sessionId) {
		super(sessionId);
	}
}
