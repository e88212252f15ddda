/*
 * Builds a login request with null where other requests pass a session id, carrying the user ID
 * and password as parameters.
 */
package jp.selrerex.common.data.login;

import jp.selrerex.common.data.NetRequest;

/**
 * ログイン要求(ユーザーIDとパスワード)
 */
public class LoginRequest extends NetRequest {
	public LoginRequest(String userId, String password) {
		super(null);
		setParameter("userId", userId);
		setParameter("password", password);
	}
}
