package jp.selrerex.msteam.presentation.ui.addmention.di;

import dagger.Module;

/**
 * MSTSelectionMentionDialog の SubComponent に入れるもの(ダイアログは参加者を引数で受け取るので、無し)
 */
@Module
public abstract class MSTSelectionMentionDialogProviders {
}
