/*
 * Declares the two activities that receive members through dagger-android;
 * @ContributesAndroidInjector asks Dagger for an injector per activity type.
 */
package jp.selrerex.msteam.di;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;

/**
 * ビジネスチャットの画面(Activity)への注入
 */
@Module
public abstract class MSTModule {
    @ContributesAndroidInjector
    abstract MSTMainActivity mstMainActivity();

    @ContributesAndroidInjector
    abstract MSTDetailChatModeActivity mstDetailChatModeActivity();
}
