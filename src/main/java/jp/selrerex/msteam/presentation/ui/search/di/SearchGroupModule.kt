/*
 * Dagger module that binds MSTSearchGroupPresenter as the SearchGroupContract.Presenter
 * implementation.
 */
package jp.selrerex.msteam.presentation.ui.search.di

import dagger.Binds
import dagger.Module

import jp.selrerex.android.renew.core.di.scope.FragmentScoped
import jp.selrerex.msteam.presentation.ui.search.MSTSearchGroupPresenter
import jp.selrerex.msteam.presentation.ui.search.SearchGroupContract

@Module
abstract class SearchGroupModule {

    /**
     * Within one FragmentScoped component, every injection shares one presenter and therefore its
     * paging state.
     */
    @FragmentScoped
    @Binds
    abstract fun provideSearchGroupChatPresenter(presenter: MSTSearchGroupPresenter): SearchGroupContract.Presenter
}
