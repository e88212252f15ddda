/*
 * The only file type is PHOTO.
 */
package jp.selrerex.msteam.presentation.base;

/**
 * チャットのファイルの種類
 */
public enum CommonFileType {
    PHOTO
}
