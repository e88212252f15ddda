/*
 * Defines the two sides of the group chat search screen: the presenter reports results, errors and
 * loading state back to the view.
 */
package jp.selrerex.msteam.presentation.ui.search

import jp.selrerex.android.renew.core.base.mvp.contract.BasePresenter
import jp.selrerex.android.renew.core.base.mvp.contract.BaseView
import jp.selrerex.msteam.repository.MSTChat

interface SearchGroupContract {

    interface View : BaseView {
        /**
         * token is the response's next page token and may be null; isClear echoes the flag given
         * to getGroupChat.
         */
        fun onSearchChatSuccess(
            search: String,
            response: List<MSTChat>,
            token: String?,
            isClear: Boolean
        )

        fun onSearchChatFailed(throwable: Throwable)
        fun showLoading()
        fun hideLoading()
    }

    interface Presenter : BasePresenter<View> {
        fun getGroupChat(search: String, nextToken: String?, isClear: Boolean)
        fun loadMore()
    }
}
