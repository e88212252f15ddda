package jp.selrerex.msteam.repository.model;

/**
 * ファイルのアップロードセッション
 */
public class UploadSession {
}
