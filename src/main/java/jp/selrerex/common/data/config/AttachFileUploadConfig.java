/*
 * Uses public fields with defaults of 0 for enable and an empty serviceID array, so an unset
 * config reads as disabled with no target services.
 */
package jp.selrerex.common.data.config;

import java.io.Serializable;

/**
 * 添付ファイルのアップロード設定(サーバー設定): enable が 1 なら有効、serviceID はアップロード先のサービスID
 */
public class AttachFileUploadConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	public int enable;
	public String[] serviceID = new String[0];
}
