package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.ui.SelrerexApplication;

/**
 * ビジネスチャットを含むアプリケーションクラス
 */
public class BusinessChatApplication extends SelrerexApplication {
}
