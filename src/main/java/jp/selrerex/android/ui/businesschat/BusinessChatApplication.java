/*
 * Extends the base application so dagger.android can inject chat screens. androidInjector hands
 * out the injector of the component that getMSTComponent returns from the AppGraph built in
 * onCreate.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import jp.selrerex.android.ui.SelrerexApplication;

/**
 * ビジネスチャットを含むアプリケーションクラス: チャットの画面にオブジェクトグラフから注入する
 */
public class BusinessChatApplication extends SelrerexApplication implements HasAndroidInjector {

	@Override
	public AndroidInjector<Object> androidInjector() {
		return getAppGraph().getMSTComponent().androidInjector();
	}
}
