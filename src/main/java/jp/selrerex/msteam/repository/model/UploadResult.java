package jp.selrerex.msteam.repository.model;

/**
 * ファイルのアップロード結果: 全部届くと、できたファイル(id, name, size)
 */
public class UploadResult {
    public String id;
    public String name;
    public long size;
}
