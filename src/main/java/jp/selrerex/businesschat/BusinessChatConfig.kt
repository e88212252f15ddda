package jp.selrerex.businesschat

/**
 * 開いているビジネスチャットサービスの設定(チャットのメイン画面が開く時に設定する)
 */
object BusinessChatConfig {
    /** サービスのプロバイダ番号 */
    var providerNo: Int = 0
}
