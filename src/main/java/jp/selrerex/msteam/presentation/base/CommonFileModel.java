/*
 * Immutable pair of a file id and a file type.
 */
package jp.selrerex.msteam.presentation.base;

/**
 * チャットのファイル: サーバーでの ID(保存する時のファイル名にもなる)と種類(写真なら PHOTO、それ以外は null)
 */
public class CommonFileModel {
    /**
     * Both fields are final and set only in the constructor.
     */
    public final String commonFileID;
    public final CommonFileType commonFileType;

    public CommonFileModel(String commonFileID, CommonFileType commonFileType) {
        this.commonFileID = commonFileID;
        this.commonFileType = commonFileType;
    }
}
