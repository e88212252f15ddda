/*
 * Collects the parameters of one server request in insertion order, with sessionId first whenever
 * one is given, and hands the live map to the transport.
 */
package jp.selrerex.common.data;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * サーバーへの処理要求(セッションIDと送信パラメータ)
 */
public class NetRequest {
	public static final String SESSION_ID = "sessionId";

	private final Map<String, String> parameters = new LinkedHashMap<>();

	public NetRequest(String sessionId) {
		// A null session id leaves the key out entirely.
		if (sessionId != null) {
			parameters.put(SESSION_ID, sessionId);
		}
	}

	public void setParameter(String key, String value) {
		// Setting an existing key replaces its value but keeps its first position.
		parameters.put(key, value);
	}

	public Map<String, String> getParameters() {
		// Returns the map itself, not a copy, so changes made through it affect the request.
		return parameters;
	}
}
