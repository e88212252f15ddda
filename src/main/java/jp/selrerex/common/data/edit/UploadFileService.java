/*
 * Immutable holder for one external editing service, identified only by its name.
 */
package jp.selrerex.common.data.edit;

/**
 * ファイルを編集できる外部サービス
 */
public class UploadFileService {
	private final String name;

	public UploadFileService(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
