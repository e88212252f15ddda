/*
 * Lets the user search group chats: it first lists the group chats held by a shared chat data
 * manager, then, on the keyboard's search action, asks the presenter for matching groups one page
 * at a time. Results come back through onSearchChatSuccess, which adds them to the running list,
 * switches between the empty label and the list, and stores the next-page token on the presenter.
 * Further pages are requested in three ways: automatically while the results still fit on screen,
 * by scrolling to the end, or by tapping the load-more text. Automatic fetching needs both
 * listHeight, taken from the first layout pass, and displayLimitItem, taken from an item height
 * callback. Tapping a result opens the chat detail screen.
 */
package jp.selrerex.msteam.presentation.ui.search

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable
import javax.inject.Inject
import jp.selrerex.android.renew.addressbook.presentation.utils.KeyboardUtils
import jp.selrerex.businesschat.utils.ChatModeTypes
import jp.selrerex.core.ui.R
import jp.selrerex.binding.FragmentMstSearchGroupBinding
import jp.selrerex.msteam.data.ImageLoader
import jp.selrerex.msteam.data.manager.ChatDataManager
import jp.selrerex.msteam.data.manager.ChatDataManagerProvider
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragmentV2
import jp.selrerex.msteam.presentation.ui.chat_mode.adapter.MSTChatModeAdapter
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity
import jp.selrerex.msteam.repository.MSTChat
import jp.selrerex.msteam.repository.MSTUser
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil

class MSTSearchGroupFragment : MSTNewBaseFragmentV2<SearchGroupContract.View, SearchGroupContract.Presenter>(),
    SearchGroupContract.View, MSTChatModeAdapter.ItemClickListener {

    private lateinit var binding: FragmentMstSearchGroupBinding

    private lateinit var adapter: MSTChatModeAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private var dataManager: ChatDataManager? = null
    /**
     * Blocks repeat scroll-triggered loads while one page is in flight; it is cleared on both
     * success and failure.
     */
    private var isLoadMore = false
    
    @Inject
    lateinit var mstSearchGroupPresenter: MSTSearchGroupPresenter

    /**
     * Group chats from the data manager, shown again when a search is submitted with an empty
     * keyword.
     */
    private var cache: List<MSTChat> = listOf()
    /**
     * Counts requests for the current keyword. It is reset to 1 on each new search, and automatic
     * fetching stops once it reaches 2, so each keyword gets at most one automatic extra page.
     */
    private var numberOfAPISearch = START_COUNT_SEARCH_API
    /**
     * Stays -1 until the first layout pass measures the list; displayLimitItem likewise stays -1
     * until onCallbackGetHeightItem runs.
     */
    private var listHeight = INT_VALUE_DEFAULT
    private var displayLimitItem = INT_VALUE_DEFAULT
    private val resultSearch = ArrayList<MSTChat>()

    override fun initPresenter(): SearchGroupContract.Presenter {
        return mstSearchGroupPresenter
    }

    /**
     * Number of rows that fit in the list; for example, a height of 1200 and rows of 100 give 12.
     * If the list is not yet measured, integer division of -1 by a row height above 1 gives 0.
     */
    override fun onCallbackGetHeightItem(height: Int) {
        displayLimitItem = listHeight / height
    }

    override fun getResourceLayout(): Int {
        return R.layout.fragment_mst_search_group
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMstSearchGroupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        adapter = MSTChatModeAdapter(ChatModeTypes.ChatMode.GROUP, this, ImageLoader.getInstance(), false)
        adapter.setDisplayMSTMode(ChatModeTypes.DisplayMode.SEARCH)
        // The page size comes from the main activity's service item. It falls back to -1 when
        // there is no service item or when reading it throws; if no main activity is found, the
        // value is left unchanged.
        try {
            val mainActivity = getMSTMainActivity()
            if (mainActivity != null) {
                val serviceItem = mainActivity.getServiceItem()
                mstSearchGroupPresenter.groupChatsPageSize = serviceItem?.getPrivateGroupChatsPageSize() ?: -1
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mstSearchGroupPresenter.groupChatsPageSize = -1
        }
        setupView()
        // The manager is looked up by a fixed key and filtered to group chats; if no manager is
        // returned, the list starts empty.
        dataManager = ChatDataManagerProvider.getInstance().getManager("all_chat_key")
        dataManager?.let {
            cache = it.getOrigins().filter { chat -> chat.type == ChatModeTypes.ChatMode.GROUP.value }
            adapter.setChatModeList(cache)
        }
    }

    override fun onClickItem(mstChat: MSTChat?, nameGroupChat: String?, list: List<MSTUser>?, isInGroupChat: Boolean) {
        val bundle = Bundle()
        val intent = Intent(activity, MSTDetailChatModeActivity::class.java)
        // Throws if the adapter passes a null chat.
        bundle.putInt("chat_id", mstChat!!.id)
        bundle.putSerializable("messages", mstChat)
        bundle.putInt("mst_mode_chat_type", 6)
        bundle.putString("name_chat_group", nameGroupChat)
        bundle.putSerializable("list_user", list as Serializable?)
        bundle.putBoolean(
            "is_in_group_chat",
            isInGroupChat
        )
        bundle.putBoolean(
            "is_private_chat",
            false
        )
        intent.putExtras(bundle)
        val activity = getMSTMainActivity()
        if (activity != null) {
            // Started from the main activity, so the result is delivered there under
            // REQUEST_DETAIL_CHAT; cancelCreateChat then runs on the main thread 300 ms later.
            activity.startActivityForResult(intent, MSTMainActivity.REQUEST_DETAIL_CHAT)
            Handler(Looper.getMainLooper()).postDelayed({
                activity.cancelCreateChat()
            }, 300)
        }
    }

    override fun onLongClickItem(mstChat: MSTChat?, position: Int, chatName: String?) {
    }

    override fun onSwipeClickItem(mstChat: MSTChat?, position: Int, chatName: String?) {
    }

    /**
     * isClear is true for a new keyword, which replaces earlier results; follow-up pages pass
     * false and are appended.
     */
    override fun onSearchChatSuccess(search: String, response: List<MSTChat>, token: String?, isClear: Boolean) {
        isLoadMore = false
        if (isClear) {
            resultSearch.clear()
        }
        resultSearch.addAll(response)
        // The empty label appears only when there are no results and no next token; with empty
        // results but a token the list stays visible so more pages can still be loaded.
        binding.tvNoItem.visibility = if (resultSearch.isEmpty()) {
            if (!token.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        } else {
            View.GONE
        }

        binding.recyclerView.visibility = if (resultSearch.isEmpty()) {
            if (!token.isNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            View.VISIBLE
        }
        adapter.setChatModeList(resultSearch)
        // The scroll listener reads this token from the presenter to decide whether another page
        // exists.
        mstSearchGroupPresenter.nextToken = token
        handleLoadMoreSearch(search, resultSearch.size, token)
    }

    override fun onSearchChatFailed(throwable: Throwable) {
        isLoadMore = false
    }

    /**
     * Example: with 12 rows fitting and a first page of 10 rows plus a token, the count goes from
     * 1 to 2 and the next page is fetched. If the total is then 11, no further automatic fetch
     * happens and the load-more text shows if a token remains. Once results exceed the limit, the
     * text's visibility is left as is.
     */
    private fun handleLoadMoreSearch(search: String, currentSize: Int, token: String?) {
        // While the results still fit on the screen, fetch the next page automatically
        if (displayLimitItem != INT_VALUE_DEFAULT && currentSize <= displayLimitItem) {
            if (numberOfAPISearch < MAX_COUNT_SEARCH_API && !token.isNullOrEmpty()) {
                numberOfAPISearch++
                mstSearchGroupPresenter.getGroupChat(search, token, false)
            } else {
                binding.tvLoadMore.visibility =
                    if (token.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        } else if (displayLimitItem == INT_VALUE_DEFAULT) {
            binding.tvLoadMore.visibility =
                if (token.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun setupView() {
        layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        // Records the list height once and then removes itself, so later layouts do not overwrite
        // it.
        binding.recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (listHeight == INT_VALUE_DEFAULT) {
                    listHeight = binding.recyclerView.height
                }
                binding.recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                // Fires when the last item is visible while scrolling down; for example, with 20
                // items this is position 19.
                if (lastVisibleItemPosition > adapter.itemCount - 2 && !isLoadMore && dy > 0) {
                    val nextToken = mstSearchGroupPresenter.nextToken
                    if (!nextToken.isNullOrEmpty()) {
                        isLoadMore = true
                        binding.tvLoadMore.visibility = View.GONE
                        mstSearchGroupPresenter.loadMore()
                    }
                }
            }
        })

        binding.toolbar.tvPageName.text = getString(R.string.search)
        binding.layoutSearch.edtSearchChat.hint = getString(R.string.text_hint_search_group_chat)

        binding.layoutSearch.ivClearSearch.setOnClickListener {
            binding.layoutSearch.edtSearchChat.setText("")
            KeyboardUtils.showKeyboard(activity, binding.layoutSearch.edtSearchChat)
        }

        binding.toolbar.ivBack.setOnClickListener {
            back()
        }

        binding.toolbar.tvBack.setOnClickListener {
            back()
        }

        binding.tvLoadMore.setOnClickListener {
            mstSearchGroupPresenter.loadMore()
        }

        binding.layoutSearch.edtSearchChat.requestFocus()
        // A non-empty trimmed keyword resets the request counter and asks for the first page with
        // clearing. An empty keyword restores the cached group list. Returning false leaves the
        // event unconsumed.
        binding.layoutSearch.edtSearchChat.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keyword = textView.text.toString().trim()
                UIUtil.hideKeyboard(requireActivity())
                binding.tvLoadMore.visibility = View.GONE
                if (keyword.isNotEmpty()) {
                    numberOfAPISearch = START_COUNT_SEARCH_API
                    mstSearchGroupPresenter.getGroupChat(keyword, null, true)
                } else {
                    binding.tvNoItem.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                    adapter.setChatModeList(cache)
                }
            }
            return@setOnEditorActionListener false
        }

        binding.layoutSearch.edtSearchChat.addTextChangedListener(SearchClearWatcher(binding))
    }

    /**
     * Hides the keyboard before popping this fragment off the activity's back stack.
     */
    private fun back() {
        UIUtil.hideKeyboard(requireActivity())
        activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * The loading indicator lives on the main activity; both calls do nothing when
     * getMSTMainActivity returns null.
     */
    override fun showLoading() {
        getMSTMainActivity()?.showProgressBarFragment()
    }

    override fun hideLoading() {
        getMSTMainActivity()?.hideProgressBarFragment()
    }

    /**
     * Shows the clear button only while the search field has text.
     */
    private class SearchClearWatcher(val binding: FragmentMstSearchGroupBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            binding.layoutSearch.ivClearSearch.visibility =
                if (s.toString().isEmpty()) View.GONE else View.VISIBLE
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    companion object {
        private const val START_COUNT_SEARCH_API = 1
        private const val MAX_COUNT_SEARCH_API = 2
        private const val INT_VALUE_DEFAULT = -1
    }
}
