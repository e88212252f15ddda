/*
 * Collects a provider number and string extras for a screen launched from a scheme, then copies
 * both into the launching Intent in writeTo.
 */
package jp.selrerex.android.launch;

import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * スキームから起動する画面への指示: 使うプロバイダ番号(未指定は null)と画面に渡す値
 */
public class LaunchConfig {
	public static final String EXTRA_PROVIDER_NO = "ProviderNo";

	private Integer providerNo;
	private final Map<String, String> extras = new LinkedHashMap<>();

	public LaunchConfig(Integer providerNo) {
		this.providerNo = providerNo;
	}

	public Integer getProviderNo() {
		return providerNo;
	}

	/**
	 * Takes a plain int, so once set the number cannot go back to null.
	 */
	public void setProviderNo(int providerNo) {
		this.providerNo = providerNo;
	}

	public LaunchConfig putExtra(String key, String value) {
		extras.put(key, value);
		return this;
	}

	/** 起動インテントにプロバイダ番号と値を書き込む */
	public void writeTo(Intent intent) {
		// Without a provider number the ProviderNo extra is left out entirely, and the receiving
		// screen falls back on its own default.
		if (providerNo != null) {
			intent.putExtra(EXTRA_PROVIDER_NO, providerNo.intValue());
		}
		// Extras are written in insertion order. A key put twice keeps its last value. A key equal
		// to "ProviderNo" would replace the number written above with a String.
		for (Map.Entry<String, String> extra : extras.entrySet()) {
			intent.putExtra(extra.getKey(), extra.getValue());
		}
	}
}
