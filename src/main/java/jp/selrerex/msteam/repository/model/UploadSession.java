/*
 * A single public field, uploadUrl, set directly with no accessors.
 */
package jp.selrerex.msteam.repository.model;

/**
 * ファイルのアップロードセッション: 中身を送る先
 */
public class UploadSession {
    public String uploadUrl;
}
