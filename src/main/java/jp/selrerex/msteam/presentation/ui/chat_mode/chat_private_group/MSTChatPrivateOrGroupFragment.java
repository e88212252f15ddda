/*
 * Shows one chat list (private, group or all chats) and hands loading, filtering, search, read
 * state and mute settings to an injected presenter, which reports back through the view callbacks
 * here. onCreate reads the mode type and feature flags and then registers two local broadcast
 * receivers and the event bus; onDestroy undoes these. onViewReady builds the list, adapter and
 * listeners, then asks for the first data. When all-chats mode is on, paging uses a next token: a
 * scroll near the end or the load-more button asks for more. The button is only offered when the
 * current rows fit inside the measured list height, which is stored in listHeight and
 * displayLimitItem. Search results build up in resultSearch across paged calls, and
 * numberOfAPISearch limits how many pages are fetched automatically.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.settings.AvailableFunctions;
import jp.selrerex.android.renew.addressbook.presentation.utils.KeyboardUtils;
import jp.selrerex.android.renew.presentation.utils.EventBus;
import jp.selrerex.businesschat.BusinessChatConfig;
import jp.selrerex.businesschat.utils.ChatModeTypes;
import jp.selrerex.businesschat.utils.ChatRequestUtils;
import jp.selrerex.android.R;
import jp.selrerex.common.util.TextUtil;
import jp.selrerex.msteam.data.ImageLoader;
import jp.selrerex.msteam.data.presence.PresenceManager;
import jp.selrerex.msteam.data.response.ChatHolder;
import jp.selrerex.msteam.presentation.base.MSTBaseActivity;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.chat_mode.adapter.ChatModeAdapterContract;
import jp.selrerex.msteam.presentation.ui.chat_mode.adapter.MSTChatModeAdapter;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTUser;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Chat list fragment for the private, group and all chat modes.
 */

public class MSTChatPrivateOrGroupFragment extends MSTNewBaseFragment<ChatPrivateGroupContract.ChatPrivateGroupView,
        ChatPrivateGroupContract.ChatPrivateGroupPresenterBase> implements SwipeRefreshLayout.OnRefreshListener,
        MSTChatModeAdapter.ItemClickListener, ChatModeAdapterContract.ChatModeItemListener, ChatPrivateGroupContract.ChatPrivateGroupView {

    /**
     * Made visible only when the search-group-chat function is enabled for the current provider;
     * nothing here hides it again.
     */
    @BindView(R.id.layout_search)
    View layoutSearch;
    @BindView(R.id.edt_search_chat)
    EditText edtSearchChat;
    @BindView(R.id.iv_clear_search)
    ImageView ivClearSearch;
    /**
     * Current filter mode; it starts as PRIVATE and filterDataWithMode replaces it, and later
     * count checks in onCallbackGetHeightItem and the token success callback reuse it.
     */
    private ChatModeTypes.ChatMode mode = ChatModeTypes.ChatMode.PRIVATE;
    private MSTMainActivity activity;

    @BindView(R.id.rcv_chat_list)
    RecyclerView rcvChatList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_msg_empty)
    TextView tvMsgEmpty;
    @BindView(R.id.tv_load_more)
    TextView btnLoadMore;

    @Inject
    MSTChatPrivateOrGroupPresenter presenter;

    private MSTChatModeAdapter mstChatModeAdapter;
    private BroadcastReceiver teamPushReceiver;
    /**
     * Stays -1 until the first global layout pass records the list's pixel height.
     */
    private int listHeight = -1;
    /**
     * Number of rows that fit in the list; -1 means not yet measured, and the load-more decisions
     * in handleLoadMoreData, handleLoadMoreSearchData and filterDataWithMode are skipped while it
     * is -1.
     */
    private int displayLimitItem = -1;

    /**
     * Set by setChatPageVisible; filterDataWithMode only pushes rows to the adapter while this is
     * true and the fragment is visible.
     */
    private boolean isPrivateGroupVisible = false;

    /**
     * Search hits merged across every page for the current keyword, with no two sharing a chatId;
     * cleared when a new search starts.
     */
    private final ArrayList<MSTChat> resultSearch = new ArrayList<>();
    /**
     * Counts search requests for the current keyword, starting at 1, so only one follow-up page is
     * fetched without the user asking.
     */
    private int numberOfAPISearch = 1;

    private LinearLayoutManager layoutManager;
    /**
     * Guards scroll paging so a second request is not sent while one is pending; both the success
     * and failure callbacks clear it.
     */
    private boolean isLoadMore;
    /**
     * Read from AvailableFunctions in initData; when true, the token-based all-chats path is used
     * instead of the plain private-chat path.
     */
    private boolean enableGetAllChats;
    /**
     * Id of the chat last opened in detail; onResume marks it read once and then empties it.
     */
    private String chatIdOpenDetailChatLatest;

    /**
     * The type is stored under "type" and read by initData, which defaults to 5 (private) when the
     * key is missing.
     */
    public static MSTChatPrivateOrGroupFragment newInstance(int type) {
        Bundle args = new Bundle();
        MSTChatPrivateOrGroupFragment fragment = new MSTChatPrivateOrGroupFragment();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ChatPrivateGroupContract.ChatPrivateGroupPresenterBase initPresenter() {
        return presenter;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_mst_chat_private_group;
    }

    /**
     * Runs after onCreate, so enableGetAllChats is already set here. The presenter is configured
     * before the adapter is built because the adapter takes presenter.getDisplayChatMode(), and
     * fetchData runs only after the adapter is attached.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rcvChatList.setLayoutManager(layoutManager);
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.setAvatarUseCase(presenter.getAvatarUseCase);
        presenter.setPresenceOnOff(isPresenceOnOff());
        // All-chats mode forces mode type 7 and a starting token of "0", overriding the type taken
        // from the arguments.
        if (enableGetAllChats) {
            presenter.setModeChatType(7);
            presenter.setNextToken("0");
        }

        // Page size comes from the main activity's service item; any exception, such as a failed
        // cast, falls back to -1.
        try {
            MSTMainActivity mstMainActivity = (MSTMainActivity) requireActivity();
            presenter.setPrivateGroupChatsPageSize(mstMainActivity.getServiceItem().getPrivateGroupChatsPageSize());
        } catch (Exception e) {
            e.printStackTrace();
            presenter.setPrivateGroupChatsPageSize(-1);
        }
        mstChatModeAdapter = new MSTChatModeAdapter(presenter.getDisplayChatMode(), this, imageLoader, isPrivateGroupNotify());
        rcvChatList.setAdapter(mstChatModeAdapter);
        presenter.fetchData();
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }

        rcvChatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!enableGetAllChats) {
                    return;
                }
                // Fires only while scrolling down with the last row shown: with 20 items it needs
                // position 19, since 19 > 18. It is skipped when a load is pending or the
                // presenter has no next token.
                if (layoutManager.findLastVisibleItemPosition() > mstChatModeAdapter.getItemCount() - 2 && !isLoadMore && dy > 0) {
                    if (presenter.unavailableNextToken()) {
                        return;
                    }
                    // Set before the request, and the button is hidden, so further scroll events
                    // do not send the same request again.
                    isLoadMore = true;
                    handleBtnLoadMore(false);
                    presenter.loadMoreData();
                }
            }
        });

        rcvChatList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The height is taken once, on the first layout pass, and the listener then
                // removes itself. Later layouts do not change listHeight.
                if (listHeight == -1) {
                    listHeight = rcvChatList.getHeight();
                }
                rcvChatList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Any presence change redraws the whole list so status icons refresh.
        if (presenter.isPresenceOnOff()) {
            PresenceManager.getInstance().setOnPresenceChange(this, () -> mstChatModeAdapter.notifyDataSetChanged());
        }
        edtSearchChat.setHint(R.string.text_hint_search_chat);
        if (AvailableFunctions.isSearchGroupChat(getMSTBaseActivity().getApplicationSharedPreference(),
                String.valueOf(BusinessChatConfig.INSTANCE.getProviderNo()))) {
            layoutSearch.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // initData must run before the receivers and the event bus are registered; onDestroy
        // unregisters them.
        super.onCreate(savedInstanceState);
        activity = (MSTMainActivity) getActivity();
        initData();
        registerPushReceiver();
        registerResetAllBadgeCountReceiver();
        EventBus.register(this);
    }

    private void initData() {
        Bundle args = getArguments();
        if (args != null) {
            // A missing "type" falls back to 5, the private-chat mode type.
            int modeChatType = args.getInt("type", 5);
            presenter.setModeChatType(modeChatType);
        }
        // Without a base activity the flag stays false, and the presenter is still told that
        // value.
        if(getMSTBaseActivity() != null) {
            enableGetAllChats = AvailableFunctions.availableGetAllChats(getMSTBaseActivity().getApplicationSharedPreference(),
                    String.valueOf(BusinessChatConfig.INSTANCE.getProviderNo()));
        }

        presenter.setEnableGetAllChats(enableGetAllChats);
        presenter.setLoadLatestMessage(activity.isEnableLatestMessage());
        presenter.setLatestMessageChatCount(activity.getLatestMessagesChatsCount());
    }

    @Override
    public void onDestroy() {
        // Clears the static open-chat id to 0, which the push receiver compares against.
        MSTBaseActivity.setChatId(0);
        unregisterPushReceiver();
        unregisterResetAllBadgeCountReceiver();
        EventBus.unregister(this);
        super.onDestroy();
    }

    private void registerPushReceiver() {
        IntentFilter filter = new IntentFilter("PushIntentAction");
        teamPushReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Refreshes only for pushes from the same provider that are not about the chat
                // currently open, so a push for open chat 12 with chat_id "12" is ignored. The
                // chat_id is converted by TextUtil.toInt with a fallback argument of 0.
                if (intent.hasExtra("provider_no")
                        && intent.getIntExtra("provider_no", 0) == BusinessChatConfig.INSTANCE.getProviderNo()
                        && TextUtil.toInt(intent.getExtras().getString("chat_id"), 0) != MSTBaseActivity.getChatId()) {
                    presenter.refreshData(true);
                }
            }
        };
        // Registered only when isPrivateGroupNotify() is true; unregisterPushReceiver uses the
        // same check so the two calls pair up.
        if (isPrivateGroupNotify()) {
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(teamPushReceiver, filter);
        }
    }

    private void unregisterPushReceiver() {

        if (isPrivateGroupNotify()) {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(teamPushReceiver);
        }
    }

    private void registerResetAllBadgeCountReceiver() {
        // Nothing is registered without an attached activity; unregistering checks the same thing.
        if (getActivity() == null) {
            return;
        }
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(resetAllBadgeCountReceiver,
                new IntentFilter("reset_all_badge_count_action"));
    }

    private void unregisterResetAllBadgeCountReceiver() {
        if (getActivity() == null) {
            return;
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(resetAllBadgeCountReceiver);
    }

    /**
     * Built at field initialization, so it exists before onCreate registers it.
     */
    private final BroadcastReceiver resetAllBadgeCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a private-chat reset with a non-empty chat_id marks a single chat read. A reset
            // without a chat_id marks all chats read; a team channel's (not private) leaves them.
            if (intent.getBooleanExtra("is_private", false) && intent.hasExtra("chat_id")
                    && !TextUtils.isEmpty(intent.getStringExtra("chat_id"))) {
                presenter.makeReaded(intent.getStringExtra("chat_id"));
            } else if (TextUtils.isEmpty(intent.getStringExtra("chat_id"))) {
                presenter.makeAllReaded();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Only while visible: it requests last messages through the API that matches the all-chats
        // flag, then marks the chat just returned from as read once.
        if (isVisible()) {
            if (enableGetAllChats) {
                presenter.getLastMessages();
            } else {
                presenter.getPrivateLastMessageChat();
            }
            if (!TextUtils.isEmpty(chatIdOpenDetailChatLatest)) {
                presenter.makeReadedNotSaveTemp(chatIdOpenDetailChatLatest);
                chatIdOpenDetailChatLatest = "";
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels pending work in the activity and the presenter's last-message requests while the
        // fragment is paused.
        MSTMainActivity activity = (MSTMainActivity) getActivity();
        if (activity != null) activity.doCancel();
        presenter.cancelLastMessages();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh leaves search: it hides the keyboard, empties the query, restores the
        // normal display, hides the button and resets the badge count.
        UIUtil.hideKeyboard(requireActivity(), edtSearchChat);
        mstChatModeAdapter.setDisplayMSTMode(ChatModeTypes.DisplayMode.NORMALLY);
        edtSearchChat.setText("");
        edtSearchChat.clearFocus();
        handleBtnLoadMore(false);
        presenter.refreshData(false);
        MSTMainActivity.resetBadgeCount(getContext(), true);

    }

    @OnClick(R.id.iv_clear_search)
    public void onClearSearch() {
        // Keeps the keyboard open so a new query can be typed at once.
        edtSearchChat.setText("");
        KeyboardUtils.showKeyboard(activity, edtSearchChat);
    }

    @OnEditorAction(R.id.edt_search_chat)
    public boolean editorAction(EditText textView, int actionId, KeyEvent event) {
        // Only the search IME action is handled; returning false lets the system finish its own
        // handling of the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            tvMsgEmpty.setVisibility(View.GONE);
            String textSearch = textView.getText().toString().trim();
            UIUtil.hideKeyboard(requireActivity(), edtSearchChat);
            // An empty or blank query leaves search mode and reloads the normal list.
            if (TextUtils.isEmpty(textSearch)) {
                mstChatModeAdapter.setDisplayMSTMode(ChatModeTypes.DisplayMode.NORMALLY);
                presenter.setInSearchMode(false);
                presenter.fetchData();
                edtSearchChat.clearFocus();
                rcvChatList.setVisibility(View.VISIBLE);
            } else {
                // A new keyword resets the page counter, empties the adapter and resultSearch,
                // then asks for the first page with a null token.
                numberOfAPISearch = 1;
                mstChatModeAdapter.setDisplayMSTMode(ChatModeTypes.DisplayMode.SEARCH);
                mstChatModeAdapter.setChatModeList(new ArrayList<>());
                resultSearch.clear();
                presenter.setInSearchMode(true);
                presenter.searchTopicChat(textSearch, null);
                handleBtnLoadMore(false);
            }
        }
        return false;
    }

    @Override
    public void onCallbackGetHeightItem(int heightItem) {
        // Rows that fit in the measured list height, by integer division: a 1200 px list with 150
        // px rows gives 8. While listHeight is still -1, any row taller than 1 px gives 0, and
        // no button is shown.
        displayLimitItem = listHeight / heightItem;
        // filterDataWithMode is called for its count, but it also ends search mode and may replace
        // the adapter rows. The button appears only if those rows fit and a next token exists.
        if (filterDataWithMode(mode, false, false).size() <= displayLimitItem) {
            handleBtnLoadMore(!presenter.unavailableNextToken());
        }
    }

    /**
     * Click item to detail page
     *
     * @param item     - chat item to display, members of chat
     * @param nameChat is name of chat group
     * @param members  is members of chat
     */
    @Override
    public void onClickItem(MSTChat item, String nameChat, List<MSTUser> members, boolean isMemberInRoom) {
        // Handle case search (keyword,...)
        MSTChat chatSearch = presenter.getMSTChatById(item.chatId);
        if (chatSearch != null && presenter.isInSearchMode()) {
            isMemberInRoom = false;
            if (null != chatSearch && chatSearch.getMembers() != null) {
                for (MSTUser user : chatSearch.getMembers()) {
                    if (String.valueOf(user.getId()).equals(ChatRequestUtils.getUserId())) {
                        isMemberInRoom = true;
                        break;
                    }
                }
            }
            item = chatSearch;
        }
        // These keys are what the detail activity receives; list_user is cast to Serializable as
        // given.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getActivity(), MSTDetailChatModeActivity.class);
        bundle.putInt("chat_id", item.getId());
        bundle.putSerializable("messages", item);
        bundle.putInt("mst_mode_chat_type", presenter.getModeChatType());
        bundle.putString("name_chat_group", nameChat);
        bundle.putSerializable("list_user", (Serializable) members);
        bundle.putBoolean("is_in_group_chat", isMemberInRoom);

        // Mode 5 is private chats, mode 7 is all chats
        boolean isPrivateChat = false;
        if (presenter.getModeChatType() == 5) {
            isPrivateChat = true;
        } else {
            if (presenter.getModeChatType() == 7) {
                // In all-chats mode, privacy is decided per chat by comparing its type with the
                // PRIVATE value.
                if (item.getType() == ChatModeTypes.ChatMode.PRIVATE.getValue()) {
                    isPrivateChat = true;
                }
            }
        }
        bundle.putBoolean("is_private_chat", isPrivateChat);

        intent.putExtras(bundle);
        // Started from the activity with REQUEST_DETAIL_CHAT, so the result goes to the activity,
        // not this fragment.
        getActivity().startActivityForResult(intent, MSTMainActivity.REQUEST_DETAIL_CHAT);
        // Stored so onResume marks this chat read after returning from the detail screen.
        chatIdOpenDetailChatLatest = String.valueOf(item.getId());

    }

    @Override
    public void onSwipeClickItem(MSTChat item, int position, String chatName) {
        if (isVisible()) {
            if (getMSTBaseActivity() != null) {
                getMSTBaseActivity().showProgressBarFragment();
            }
            presenter.saveSettingNotify(item, position, chatName);
        }
    }

    @Override
    public void onLongClickItem(MSTChat item, int position, String chatName) {
        if (isVisible()) {

            // The label follows the current mute state, and Save uses the same presenter call as a
            // swipe, so both toggle the setting.
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.SheetDialog);
            View bottomSheetView = getLayoutInflater().inflate(R.layout.dialog_private_group_setting_notify, null);
            TextView tvMuteUnmute = bottomSheetView.findViewById(R.id.tv_mute_unmute);
            tvMuteUnmute.setText(item.isMuteNotify() ?
                    R.string.unmute_chat_notifications : R.string.mute_chat_notifications);
            bottomSheetView.findViewById(R.id.btn_save).setOnClickListener(v -> {
                if (getMSTBaseActivity() != null) {
                    getMSTBaseActivity().showProgressBarFragment();
                }
                presenter.saveSettingNotify(item, position, chatName);
                bottomSheetDialog.dismiss();
            });
            bottomSheetView.findViewById(R.id.btn_cancel).setOnClickListener(v -> bottomSheetDialog.dismiss());

            bottomSheetDialog.setContentView(bottomSheetView);
            bottomSheetDialog.show();
        }
    }

    @Override
    public void onGetPrivateChatSuccess(List<MSTChat> chatModeList) {
        if (refreshLayout == null) {
            return;
        }
        if (!presenter.isInSearchMode()) {
            if (enableGetAllChats) {
                filterDataWithMode(mode, false, false);
                isLoadMore = false;
            } else {
                mstChatModeAdapter.setChatModeList(chatModeList);
                mstChatModeAdapter.setChatMode(presenter.getDisplayChatMode());
            }
        }
        refreshLayout.setRefreshing(false);
        // In non-all mode every successful load chains a last-message request while visible.
        if (isVisible() && !enableGetAllChats) {
            presenter.getPrivateLastMessageChat();
        }

    }

    @Override
    public void onGetPrivateChatSuccess(List<MSTChat> chatModeList, String nextToken) {
        if (refreshLayout == null) {
            return;
        }
        isLoadMore = false;
        presenter.setNextToken(nextToken);
        List<MSTChat> mstChats = filterDataWithMode(mode, false, false);
        presenter.updateListIdChat(chatModeList);
        presenter.setLoadList(false);
        presenter.getLastMessages();
        handleLoadMoreData(mstChats);
        refreshLayout.setRefreshing(false);

    }

    @Override
    public void onGetPrivateChatFailed(Throwable errorBody) {
        // On failure the loading flags are still cleared, so a later scroll asks again, and last
        // messages are still requested.
        isLoadMore = false;
        presenter.setLoadList(false);
        presenter.getLastMessages();
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
    }

    @Override
    public void showTooManyRequest() {
        if (isVisible()) {
            getMSTBaseActivity().showAlert(getString(R.string.Generic_Error), getString(R.string.error_too_many_request));
        }
    }

    @Override
    public void onSearchChatSuccess(String textSearch, List<MSTChat> chats, String nextToken) {
        if (refreshLayout == null) {
            return;
        }

        refreshLayout.setRefreshing(false);
        for (MSTChat chat : chats) {
            if (!ChatRequestUtils.isExistsMSTChatById(resultSearch, chat.chatId)) {
                resultSearch.add(chat);
            }
        }
        // With no hits but a next token, the empty message stays hidden because a later page may
        // still bring results.
        if (resultSearch.size() == 0) {
            if (TextUtils.isEmpty(nextToken)) {
                tvMsgEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            tvMsgEmpty.setVisibility(View.GONE);
            mstChatModeAdapter.setChatModeList(resultSearch);
        }

        handleLoadMoreSearchData(textSearch, resultSearch.size(), nextToken);
    }

    @Override
    public void onSearchChatFailed(Throwable e) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setRefreshing(false);
    }

    /**
     * Shows the button when the rows fit the measured height; it does nothing before measurement
     * or when the rows overflow.
     */
    public void handleLoadMoreData(List<MSTChat> mstChats) {
        if (displayLimitItem != -1 && mstChats.size() <= displayLimitItem) {
            handleBtnLoadMore(!presenter.unavailableNextToken());
        }
    }

    /**
     * One follow-up page is fetched automatically: the first small result with a token raises the
     * counter from 1 to 2 and searches again. On the second, with 5 hits, a limit of 8 and token
     * "t2", the token is saved and the button shown. An empty token stops the chain.
     */
    public void handleLoadMoreSearchData(String textSearch, int currentItem, String nextToken) {
        if (displayLimitItem != -1 && currentItem <= displayLimitItem && !TextUtils.isEmpty(nextToken)) {
            if (numberOfAPISearch >= 2) {
                presenter.updateTokenSearch(nextToken);
                handleBtnLoadMore(true);
            } else {
                numberOfAPISearch++;
                presenter.searchTopicChat(textSearch, nextToken);
            }

        }
    }

    @Override
    public void setModePageInChatPageVisible(boolean isVisible) {
        if (isVisible) {
            setModeToShow();
            presenter.fetchData();
        }
    }

    @Override
    public void setChatPageVisible(boolean visible) {
        isPrivateGroupVisible = visible;
        if (visible) {
            presenter.fetchData();
            if (presenter.isFetchFirstData()) {
                MSTMainActivity.resetBadgeCount(getContext(), true);
            }
        }
    }

    @Override
    public void onSaveSettingNotifySuccess(int position) {
        mstChatModeAdapter.updateSettingNotify(position);
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().hideProgressBarFragment();
        }
    }

    @Override
    public void onSaveSettingNotifyFailure(int position) {
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().hideProgressBarFragment();
        }
    }

    private void setModeToShow() {
        // Mode chat types: 7 all, 5 private, 6 group
        int mode;
        if (presenter.getModeChatType() == 7) {
            presenter.setModeChatType(7);
            mode = R.string.mode_all;
        } else if (presenter.getModeChatType() == 5) {
            presenter.setModeChatType(5);
            mode = R.string.mode_private;
        } else {
            presenter.setModeChatType(6);
            mode = R.string.mode_group;
        }
        String modeToShow = getString(mode);
        activity.setDisplayChatMode(modeToShow);
        activity.setTextPeopleMode(modeToShow);

        // In non-all mode, pending last-message requests are dropped and a new one is sent for the
        // new mode while visible.
        if (!enableGetAllChats) {
            presenter.cancelLastMessages();
            if (isVisible()) {
                presenter.getPrivateLastMessageChat();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatHolder event) {
        if (event.getMstChat() == null) {
            return;
        }
        if (!presenter.isExistItemMSTChat(event.getMstChat())) {
            presenter.addItemChat(0, event.getMstChat());
        }
    }

    /**
     * Returns null when there is no presenter. from marks a request made by the caller, which may
     * page automatically or show the button; isRefresh also clears the query and aborts a running
     * search.
     */
    public List<MSTChat> filterDataWithMode(ChatModeTypes.ChatMode chatMode, boolean from, boolean isRefresh) {
        if(presenter == null) {
            return null;
        }

        presenter.setInSearchMode(false);
        if(edtSearchChat != null && isRefresh) {
            edtSearchChat.setText("");
            edtSearchChat.clearFocus();
            UIUtil.hideKeyboard(requireActivity(), edtSearchChat);
        }

        if(mstChatModeAdapter != null) {
            mstChatModeAdapter.setDisplayMSTMode(ChatModeTypes.DisplayMode.NORMALLY);
        }

        if (tvMsgEmpty != null) {
            tvMsgEmpty.setVisibility(View.GONE);
        }

        if(refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        if (isRefresh) {
            presenter.abortSearchProcess();
        }

        mode = chatMode;
        List<MSTChat> chats = presenter.filterDataWithMode(mode);
        if (chats != null && mstChatModeAdapter != null) {
            // When hidden, the adapter is left as it is but the filtered list is still returned
            // and counted.
            if (isVisible() && isPrivateGroupVisible)
                mstChatModeAdapter.setChatModeList(chats);
            // If the rows fit on screen, a from-call with a token loads more at once; otherwise
            // loading ends and the button is shown only for from-calls. If the rows overflow, the
            // button is hidden.
            if (displayLimitItem != -1 && chats.size() <= displayLimitItem) {
                if (from && !presenter.unavailableNextToken()) {
                    presenter.loadMoreData();
                } else {
                    presenter.setLoadList(false);
                    if (from) {
                        handleBtnLoadMore(!presenter.unavailableNextToken());
                    }
                }
            } else {
                handleBtnLoadMore(false);
            }
        }

        return chats;
    }

    @OnClick(R.id.tv_load_more)
    public void onButtonLoadMore() {
        // Hidden first, so it comes back only when a later callback decides there is still room
        // and a token.
        handleBtnLoadMore(false);
        presenter.loadMoreData();
    }

    private void handleBtnLoadMore(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        btnLoadMore.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @OnTextChanged(value = R.id.edt_search_chat, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void searchTextChange(CharSequence sequence, int start, int before, int count) {

        // The clear icon is shown only while the query has text.
        ivClearSearch.setVisibility(TextUtils.isEmpty(sequence) ? View.GONE : View.VISIBLE);

    }

    @Override
    public void reloadData(MSTChat item) {
        // The stored chat is replaced before fetchData, so the refetched list shows the change.
        presenter.updateMSTChat(item);
        presenter.fetchData();
    }

    public void updateHintTextSearch(ChatModeTypes.ChatMode chatMode) {
        if(edtSearchChat == null) {
            return;
        }

        // Each mode gets its own hint; any other mode value leaves the current hint unchanged.
        switch (chatMode) {
            case PRIVATE:
                edtSearchChat.setHint(R.string.text_hint_search_private_chat);
                break;
            case GROUP:
                edtSearchChat.setHint(R.string.text_hint_search_group_chat);
                break;
            case ALL:
                edtSearchChat.setHint(R.string.text_hint_search_chat);
                break;
            default:
                break;
        }
    }
}
