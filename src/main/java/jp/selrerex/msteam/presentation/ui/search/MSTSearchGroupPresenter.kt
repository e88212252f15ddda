/*
 * Runs group chat searches through Fetcher2 and hands results or errors to the view, with paging.
 * getGroupChat stores the query and starts a request, and its callbacks toggle a loading flag and
 * the view's loading state. loadMore repeats the stored query with the nextToken property and
 * isClear false.
 */
package jp.selrerex.msteam.presentation.ui.search

import javax.inject.Inject

import jp.selrerex.android.renew.core.network.fetcher.Fetcher2
import jp.selrerex.android.renew.core.network.fetcher.RequestCallback
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter
import jp.selrerex.msteam.repository.response.ChatListResponse
import jp.selrerex.msteam.usecase.GetChatPrivateUseCase

class MSTSearchGroupPresenter @Inject constructor(
    private val fetcherV2: Fetcher2,
    private val getChatPrivateUseCase: GetChatPrivateUseCase
) : MSTBaseApiPresenter<SearchGroupContract.View>(), SearchGroupContract.Presenter {

    private var search: String? = null
    var nextToken: String? = null
    /**
     * Set in onRequestStart and cleared in both outcome callbacks; while it is set, getGroupChat
     * returns without fetching.
     */
    private var isLoadingSearchChat = false
    /**
     * Passed unchanged as the page size argument to getChats, and stays -1 unless something
     * assigns it.
     */
    var groupChatsPageSize: Int = -1

    /**
     * isClear is not used here except to be handed back to the view along with the result.
     */
    override fun getGroupChat(search: String, nextToken: String?, isClear: Boolean) {
        if (isLoadingSearchChat)
            return
        this.search = search
        fetcherV2.fetch(
            getChatPrivateUseCase.getChats(
                6,
                groupChatsPageSize,
                nextToken,
                search
            ),
            object : RequestCallback<ChatListResponse>() {

                override fun onRequestStart() {
                    view?.showLoading()
                    isLoadingSearchChat = true
                }

                // Loading is hidden before the null check, so the view leaves its loading state on
                // every outcome.
                override fun onRequestSuccess(response: ChatListResponse?) {
                    view?.hideLoading()
                    isLoadingSearchChat = false
                    if (response == null) {
                        view?.onSearchChatFailed(Throwable("Reponse is null"))
                        return
                    }
                    view?.onSearchChatSuccess(search, response.chatList, response.nextToken, isClear)
                }

                override fun onRequestError(error: Throwable) {
                    view?.hideLoading()
                    isLoadingSearchChat = false
                    view?.onSearchChatFailed(error)
                }
            }
        )
    }

    private fun isValidDataLoadMore(): Boolean {
        // Example: nextToken "abc" with stored search "team" allows paging, while null or empty in
        // either one stops it.
        return !nextToken.isNullOrEmpty() && !search.isNullOrEmpty()
    }

    override fun loadMore() {
        if (!isValidDataLoadMore())
            return
        search?.let {
            getGroupChat(it, nextToken, false)
        }
    }
}
