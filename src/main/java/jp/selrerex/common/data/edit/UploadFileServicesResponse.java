/*
 * Collects the external services that can edit a file. The list is created once and is filled in
 * place through its getter, never replaced.
 */
package jp.selrerex.common.data.edit;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.NetResponse;

/**
 * 編集の方法を受け付ける外部サービスの一覧(無い時はサーバーの説明が text に入る)
 */
public class UploadFileServicesResponse extends NetResponse {
	private final List<UploadFileService> uploadFileServices = new ArrayList<>();

	public List<UploadFileService> getUploadFileServices() {
		return uploadFileServices;
	}
}
