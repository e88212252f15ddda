package jp.selrerex.common.data.filemanager;

import jp.selrerex.common.data.NetResponse;

/**
 * ファイル管理へのアップロードの応答(639: 同じ名前のファイルがある)
 */
public class UploadFileResponse extends NetResponse {
}
