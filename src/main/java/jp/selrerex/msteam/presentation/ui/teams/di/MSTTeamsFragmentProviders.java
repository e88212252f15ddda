package jp.selrerex.msteam.presentation.ui.teams.di;

import dagger.Module;

/**
 * MSTTeamsFragment の SubComponent が持つ提供(画面の Presenter は @Inject のコンストラクタから作る)
 */
@Module
public class MSTTeamsFragmentProviders {
}
