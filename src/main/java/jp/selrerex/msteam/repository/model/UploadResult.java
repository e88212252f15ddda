package jp.selrerex.msteam.repository.model;

/**
 * ファイルのアップロード結果
 */
public class UploadResult {
}
