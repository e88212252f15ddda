package jp.selrerex.msteam.presentation.ui.reaction.di;

import dagger.Module;

/**
 * MSTUsersReactionDialog の SubComponent に入れるもの(ダイアログはリアクションを引数で受け取るので、無し)
 */
@Module
public abstract class MSTUsersReactionDialogProviders {
}
