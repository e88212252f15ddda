/*
 * Lets the user pick chat partners from the cached team users, leaving out the current user, and
 * asks the presenter to create the chat. The users field and the list rows share indexes, so a
 * checked row position maps straight to a user id. On success the new chat is posted as a
 * ChatHolder event, cancelCreateChat is called on the main activity, and the chat screen is opened
 * for a result. On failure a generic network alert is shown. A search button stacks a group search
 * page over the same container instead.
 */
package jp.selrerex.msteam.presentation.ui.createchat;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.R;
import jp.selrerex.android.renew.presentation.utils.EventBus;
import jp.selrerex.businesschat.utils.ChatRequestUtils;
import jp.selrerex.msteam.data.response.ChatHolder;
import jp.selrerex.msteam.data.user.MstUserCache;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.search.MSTSearchGroupFragment;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTUser;

/**
 * チャットを作る画面(メイン画面の mst_container に重なる): チームのユーザーから相手を選び、
 * できたチャットを一覧に知らせて(ChatHolder)開く。今あるグループチャットを探して開くこともできる
 */
public class MSTCreateChatFragment extends MSTNewBaseFragment<MSTCreateChatContract.View, MSTCreateChatContract.Presenter>
        implements MSTCreateChatContract.View {
    public static final String TAG = MSTCreateChatFragment.class.getSimpleName();

    @Inject
    MSTCreateChatPresenter presenter;
    /**
     * Users shown in the list, in the same order as the adapter's names, so row i is users.get(i);
     * filled once in onViewReady.
     */
    private final List<MSTUser> users = new ArrayList<>();
    private ListView userList;

    @Override
    protected MSTCreateChatContract.Presenter initPresenter() {
        return presenter;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_mst_create_chat;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // A null current user filters no one out; otherwise the matching id is skipped, e.g. ids
        // 1, 2, 3 with me = 2 give rows for 1 and 3.
        MSTUser me = ChatRequestUtils.getMSTUser();
        List<String> names = new ArrayList<>();
        for (MSTUser user : MstUserCache.getInstance().getMstUserListValue()) {
            if (me == null || user.getId() != me.getId()) {
                users.add(user);
                names.add(user.getNameDisplay());
            }
        }
        userList = getView().findViewById(R.id.lv_create_chat_users);
        userList.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_multiple_choice, names));
        final TextView done = getView().findViewById(R.id.tv_create_chat_done);
        // Done is re-evaluated after each tap and is enabled only while at least one row is
        // checked.
        userList.setOnItemClickListener((parent, view, position, id) -> done.setEnabled(userList.getCheckedItemCount() > 0));
        done.setOnClickListener(view -> presenter.createChat(checkedUserIds()));
        getView().findViewById(R.id.tv_create_chat_cancel).setOnClickListener(view -> getMSTMainActivity().cancelCreateChat());
        // 作る代わりに、今あるグループチャットを探して開く
        getView().findViewById(R.id.tv_create_chat_search_group).setOnClickListener(view -> getParentFragmentManager()
                .beginTransaction().add(R.id.mst_container, new MSTSearchGroupFragment()).addToBackStack(null).commit());
    }

    /**
     * Walks positions 0 to users.size() - 1; SparseBooleanArray.get gives false for positions
     * never touched, so both unchecked and untouched rows are skipped.
     */
    private List<Integer> checkedUserIds() {
        List<Integer> ids = new ArrayList<>();
        SparseBooleanArray checked = userList.getCheckedItemPositions();
        for (int i = 0; i < users.size(); i++) {
            if (checked.get(i)) {
                ids.add(users.get(i).getId());
            }
        }
        return ids;
    }

    @Override
    public void showLoading() {
        getMSTBaseActivity().showProgressBarFragment();
    }

    @Override
    public void hideLoading() {
        getMSTBaseActivity().hideProgressBarFragment();
    }

    /** 一覧に新しいチャットを知らせ、この画面を閉じてチャットを開く */
    @Override
    public void onCreateChatSuccess(MSTChat chat) {
        // The event goes out before the page is closed and the chat opened; the chat screen's
        // result returns to the main activity under REQUEST_DETAIL_CHAT.
        EventBus.post(new ChatHolder(chat));
        MSTMainActivity activity = getMSTMainActivity();
        activity.cancelCreateChat();
        activity.startActivityForResult(MSTDetailChatModeActivity.intent(activity, chat), MSTMainActivity.REQUEST_DETAIL_CHAT);
    }

    @Override
    public void onCreateChatError(Throwable throwable) {
        // The throwable is not inspected, so every failure shows the same alert.
        getMSTBaseActivity().showAlert(getString(R.string.Generic_Error), getString(R.string.Alert_NetAlertDefault));
    }
}
