/*
 * Gives chat components application-level values by reaching the application through
 * SelrerexRenewApplicationCore, so they need no Context of their own. Each call reads current
 * state instead of caching it.
 */
package jp.selrerex.android.ui.businesschat

import android.provider.Settings
import jp.selrerex.android.data.settings.AvailableFunctions
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore
import jp.selrerex.common.data.config.BusinessChatConfig

/**
 * ビジネスチャットの部品がアプリから受け取るもの: 開いているサービスの設定、チャットの要求を送る窓口、端末の ID
 */
object BusinessChatProvider {
    /** ピン留めできるチャットの数(0: ピン留めなし。このサーバーのチャットにピン留めは無い) */
    val maxPinChat: Int = 0

    /** 開いているビジネスチャットサービスの設定(メイン画面が受け取った利用できる機能から) */
    fun getBusinessChatConfig(): BusinessChatConfig {
        val app = SelrerexRenewApplicationCore.getInstance()
        // The flag is the negation of the stored permission to create private or group chats for
        // the chat provider number, so a stored true gives false.
        return BusinessChatConfig(!AvailableFunctions.isCreatePrivateOrGroupChat(app.appPreferences,
                jp.selrerex.businesschat.BusinessChatConfig.providerNo.toString()))
    }

    fun getSelrerexActivityInterface(): SelrerexActivityInterface {
        return SelrerexActivityInterface(SelrerexRenewApplicationCore.getInstance())
    }

    /** この端末の ID(チャットの機能を尋ねる時と同じ ANDROID_ID) */
    fun getUUID(): String {
        // A null ANDROID_ID from the platform becomes an empty string, so callers always get a
        // non-null value.
        return Settings.Secure.getString(SelrerexRenewApplicationCore.getInstance().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }
}
