/*
 * Hosts the chat list page of the main screen in a FrameLayout it builds itself. It holds the
 * current mode and page visibility. The list fragment is created only after onServiceReady; until
 * then the mode and visibility are stored and used when the list is built. When the get-all-chats
 * function is on, one list is kept and filtered by mode. Otherwise each mode change builds a new
 * list for that mode.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import jp.selrerex.android.R;
import jp.selrerex.android.data.settings.AvailableFunctions;
import jp.selrerex.businesschat.BusinessChatConfig;
import jp.selrerex.businesschat.utils.ChatModeTypes;
import jp.selrerex.msteam.presentation.base.MSTBaseActivity;
import jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.MSTChatPrivateOrGroupFragment;
import jp.selrerex.msteam.presentation.ui.main.adapter.MainPagerAdapter;
import jp.selrerex.msteam.repository.MSTChat;

/**
 * チャットのページ: メイン画面で選んだモード(個人・グループ・すべて)のチャットの一覧(MSTChatPrivateOrGroupFragment)。
 * 一覧はサービスの機能(すべてのチャットをまとめて読むか、最新メッセージ)が分かってから置く。
 * まとめて読む時は一つの一覧をモードで絞り、そうでなければモードごとの一覧に置き換える
 */
public class MSTChatModeFragment extends Fragment implements MainPagerAdapter.PageListener {
    private static final String TAG_LIST = "chat_list";
    /**
     * ALL until showMode is called; the stored mode is also used when a list is built later.
     */
    private ChatModeTypes.ChatMode mode = ChatModeTypes.ChatMode.ALL;
    /** チャットのページはメイン画面の最初のページ */
    private boolean pageVisible = true;
    /**
     * Set only by onServiceReady; until then no list is placed, even when the view exists.
     */
    private boolean serviceReady;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout listContainer = new FrameLayout(inflater.getContext());
        // The container needs this id because showList puts the list into
        // R.id.chat_mode_container.
        listContainer.setId(R.id.chat_mode_container);
        return listContainer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (serviceReady) {
            // このページを置いている途中(ページの取り付け)が終わってから
            view.post(this::showList);
        }
    }

    /** サービスの機能が分かった: 一覧を置く */
    public void onServiceReady() {
        serviceReady = true;
        if (getView() != null) {
            showList();
        }
    }

    /** mode のチャットを表示する */
    public void showMode(ChatModeTypes.ChatMode mode) {
        // Stored first, so that a list built later starts in this mode even when no list exists
        // yet.
        this.mode = mode;
        MSTChatPrivateOrGroupFragment list = list();
        if (list == null) {
            return;
        }
        // With get-all-chats the data is already loaded, so the same list is filtered; otherwise
        // the list is rebuilt for the new mode.
        if (isGetAllChats()) {
            list.filterDataWithMode(mode, true, true);
            list.updateHintTextSearch(mode);
        } else {
            showList();
        }
    }

    @Override
    public void setPageVisible(boolean isVisible) {
        // Kept so that a list built later by showList starts with the right visibility.
        pageVisible = isVisible;
        MSTChatPrivateOrGroupFragment list = list();
        if (list != null) {
            list.setChatPageVisible(isVisible);
        }
    }

    /** 詳細画面から戻ったチャットで一覧を更新する */
    public void reloadData(MSTChat chat) {
        MSTChatPrivateOrGroupFragment list = list();
        if (list != null) {
            list.reloadData(chat);
        }
    }

    private void showList() {
        MSTChatPrivateOrGroupFragment list = MSTChatPrivateOrGroupFragment.newInstance(mode.getValue());
        // commitNow adds the list at once, so it can be set up in the next lines; commitNow throws
        // if called while the manager is already running transactions, which is why onViewCreated
        // posts this call.
        getChildFragmentManager().beginTransaction().replace(R.id.chat_mode_container, list, TAG_LIST).commitNow();
        list.setChatPageVisible(pageVisible);
        if (isGetAllChats()) {
            list.filterDataWithMode(mode, false, false);
        }
        list.updateHintTextSearch(mode);
    }

    private MSTChatPrivateOrGroupFragment list() {
        // getChildFragmentManager throws before attach, so the isAdded check returns null instead.
        return isAdded() ? (MSTChatPrivateOrGroupFragment) getChildFragmentManager().findFragmentByTag(TAG_LIST) : null;
    }

    private boolean isGetAllChats() {
        // Reads the flag from the app preferences for the current provider number; requireActivity
        // throws when detached, and the cast fails if the host is not an MSTBaseActivity.
        return AvailableFunctions.availableGetAllChats(((MSTBaseActivity) requireActivity()).getApplicationSharedPreference(),
                String.valueOf(BusinessChatConfig.INSTANCE.getProviderNo()));
    }
}
