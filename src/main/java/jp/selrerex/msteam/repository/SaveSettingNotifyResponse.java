package jp.selrerex.msteam.repository;

/**
 * チャットの通知の設定を保存した結果
 */
public class SaveSettingNotifyResponse {
}
