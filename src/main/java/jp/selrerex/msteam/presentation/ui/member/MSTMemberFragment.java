/*
 * Shows the members of one team or channel in a single list with an All tab and an Owner tab.
 * Owners can also change roles, remove members and open the add and search screens.
 * handleArguments decides between team and channel, onViewReady sets up the list and asks
 * mstMemberPresenter for members, and the presenter answers through the MemberView callbacks.
 * Those callbacks append to mstUserListAll and mstUserListOwner and push the selected tab's list
 * into memberAdapter. Members added on another screen come back as ResponseData events on the
 * event bus, matched by the request code that clickAdd hands on.
 */
package jp.selrerex.msteam.presentation.ui.member;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.presentation.utils.EventBus;
import jp.selrerex.businesschat.BusinessChatConfig;
import jp.selrerex.businesschat.utils.ChatRequestUtils;
import jp.selrerex.businesschat.utils.FragmentUtils;
import jp.selrerex.android.R;
import jp.selrerex.msteam.data.Channel;
import jp.selrerex.msteam.data.ImageLoader;
import jp.selrerex.msteam.data.response.ResponseData;
import jp.selrerex.msteam.data.response.ResultCodes;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions.BottomSheetOption;
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions.BottomSheetOptions;
import jp.selrerex.msteam.presentation.ui.member.contract.MemberPresenter;
import jp.selrerex.msteam.presentation.ui.member.contract.MemberView;
import jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddFragment;
import jp.selrerex.msteam.presentation.ui.member.adapter.MemberAdapter;
import jp.selrerex.msteam.presentation.ui.member.adapter.MemberAdapterListener;
import jp.selrerex.msteam.presentation.ui.member.search.MSTMemberSearchFragment;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTUser;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MSTMemberFragment extends MSTNewBaseFragment<MemberView, MemberPresenter> implements SwipeRefreshLayout.OnRefreshListener, MemberView, MemberAdapterListener {

    @Inject
    MSTMemberPresenter mstMemberPresenter;
    /**
     * This is the largest count written into the title. Above it, the title switches to the "max"
     * string and shows 99.
     */
    private static final int MAX_COUNT_TITLE = 99;
    //region widgets
    @BindView(R.id.srl_refresh) SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rv_member) RecyclerView rvMember;

    @BindView(R.id.tv_all) Button tvAll;
    @BindView(R.id.tv_owner) Button tvOwner;


    @BindView(R.id.tv_title) TextView tvTitle;

    @BindView(R.id.ib_search) AppCompatImageButton ibSearch;
    @BindView(R.id.ib_add) AppCompatImageButton ibAdd;
    //endregion

    //region fields
    private final List<MSTUser> mstUserListAll = new ArrayList<>();
    /**
     * Holds only owners and feeds the Owner tab. onUpdateMemberSuccess keeps it in step with role
     * changes.
     */
    private final List<MSTUser> mstUserListOwner = new ArrayList<>();
    private MSTChat currentTeam;
    private Channel currentChannel;
    private String teamId;
    private boolean isChannel;
    /**
     * Taken from the arguments when the screen opens. Later role changes update the team or
     * channel object, not this field.
     */
    private boolean isOwner;
    private boolean isPublic;
    private String chatId;
    /**
     * Read once, when the fragment is constructed. It is used to compare ids with list entries.
     */
    private final MSTUser currentMSTUser = ChatRequestUtils.getMSTUser();
    private MemberAdapter memberAdapter;
    /**
     * Saved layout-manager state for each tab, swapped by onTabChange. Both start as null.
     */
    private Parcelable stateAll;
    private Parcelable stateOwner;
    //endregion

    //region private method
    private void adjustTitle() {
        // When the add button is visible, start and end get the same padding; when it is gone, the
        // padding is removed. Either way the title text area stays symmetric.
        int padding = 0;
        if (ibAdd.getVisibility() == View.VISIBLE) {
            padding = (int) getResources().getDimension(R.dimen.menu_height);
        }
        tvTitle.setPaddingRelative(padding, 0, padding, 0);
    }

    private void displayTitle() {
        // For example, 150 members gives the max string with 99, and exactly 99 gives the total
        // string with 99. isChannel picks the channel or the team wording.
        if (mstUserListAll.size() > MAX_COUNT_TITLE) {
            tvTitle.setText(
                    String.format(
                            getString(
                                    isChannel ? R.string.channel_members_max : R.string.team_members_max
                            ), MAX_COUNT_TITLE
                    )
            );
        } else {
            tvTitle.setText(
                    String.format(
                            getString(
                                    isChannel ? R.string.channel_total_format : R.string.total_format
                            ), mstUserListAll.size()
                    )
            );
        }
    }

    private void onItemClickChangePermission(MSTUser mstUser) {
        mstMemberPresenter.updateMember(mstUser, chatId);
    }

    private void onItemClickRemove(MSTUser mstUser) {
        mstMemberPresenter.deleteMember(mstUser, chatId);
    }

    /**
     * Both tabs share one RecyclerView and layout manager. The outgoing tab's scroll state is
     * saved before the incoming tab's is restored; re-applying the shown tab keeps its position.
     * The first switch restores a null state.
     */
    private void onTabChange(boolean isAll) {
        // Halting any fling first means the state saved below holds a settled position.
        rvMember.stopScroll();
        if (isAll) {
            if (rvMember.getLayoutManager() != null && !tvAll.isSelected()) {
                stateOwner = rvMember.getLayoutManager().onSaveInstanceState();
                rvMember.getLayoutManager().onRestoreInstanceState(stateAll);
            }
            tvAll.setSelected(true);
            tvOwner.setSelected(false);
            // The flag tells the adapter whether it is showing the All list (true) or the Owner
            // list (false).
            memberAdapter.updateData(mstUserListAll, true);
        } else {
            if (rvMember.getLayoutManager() != null && tvAll.isSelected()) {
                stateAll = rvMember.getLayoutManager().onSaveInstanceState();
                rvMember.getLayoutManager().onRestoreInstanceState(stateOwner);
            }
            tvAll.setSelected(false);
            tvOwner.setSelected(true);
            memberAdapter.updateData(mstUserListOwner, false);
        }
    }

    private void openUserProfile(MSTUser mstUser) {
        Intent intent = new Intent(getMSTMainActivity(), MSTUserProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("MST_USER_KEY", mstUser);
        bundle.putString("provider_no", String.valueOf(BusinessChatConfig.INSTANCE.getProviderNo()));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void updateCurrentUserRole(MSTUser mstUser) {
        // Acts only when the screen was opened as an owner and the updated member is the signed-in
        // user. The new owner flag goes to the team object if there is one, otherwise to the
        // channel.
        boolean isCurrentUser = TextUtils.equals(mstUser.getUserId(), ChatRequestUtils.getUserId());
        if (isOwner && isCurrentUser) {
            boolean isCurrentOwner = mstUser.getRoles() != null && mstUser.getRoles().contains("owner");
            if (currentTeam != null) {
                currentTeam.isOwner = isCurrentOwner;
            } else if (currentChannel != null) {
                currentChannel.isOwner = isCurrentOwner;
            }
        }
    }

    private boolean validOwner(final List<String> roles) {
        // Null or empty roles give false. Any role equal to "owner" in any letter case gives true.
        if (CollectionUtils.isEmpty(roles)) return false;
        for (String role : roles) {
            if (role.equalsIgnoreCase("owner")) {
                return true;
            }
        }
        return false;
    }

    //region Event
    @OnClick(R.id.ib_back)
    void clickBack() {
        FragmentUtils.popBackStack(getParentFragmentManager());
    }

    @OnClick(R.id.ib_search)
    void clickSearch() {
        // Does nothing before members have loaded. Otherwise it passes a new list of every member
        // except the signed-in user.
        if (!CollectionUtils.isEmpty(mstUserListAll)) {
            List<MSTUser> data = new ArrayList<>();
            for (MSTUser mstUser : mstUserListAll) {
                if (currentMSTUser.getId() != mstUser.getId()) {
                    data.add(mstUser);
                }
            }
            FragmentUtils.add(getParentFragmentManager(), R.id.mst_container, MSTMemberSearchFragment.newInstance(data));
        }
    }

    @OnClick(R.id.ib_add)
    void clickAdd() {
        // The set drops duplicate ids and keeps list order. It is passed along with the request
        // code that onEvent later filters on.
        LinkedHashSet<Integer> ids = new LinkedHashSet<>();
        for (MSTUser mstUser : mstUserListAll) {
            ids.add(mstUser.getId());
        }

        FragmentUtils.add(getParentFragmentManager(), R.id.mst_container, MSTMemberAddFragment.newInstance(teamId, chatId, ids, isChannel, ResultCodes.REQUEST_CODE_MEMBER_MSTMEMBERFRAGMENT));
    }

    @OnClick(R.id.tv_all)
    void clickTabAll() {
        // Tapping the tab that is already selected does nothing.
        if (!tvAll.isSelected()) {
            onTabChange(true);
        }
    }

    @OnClick(R.id.tv_owner)
    void clickTabOwner() {
        if (!tvOwner.isSelected()) {
            onTabChange(false);
        }
    }
    //endregion
    //endregion

    public static MSTMemberFragment newInstance(String teamId, Channel mstChannel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MST_CHANNEL", mstChannel);
        // teamId is stored as text under team_id; handleArguments reads it back with an empty
        // default.
        bundle.putString("team_id", String.valueOf(teamId));
        MSTMemberFragment fragment = new MSTMemberFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static MSTMemberFragment newInstance(MSTChat mstChat) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("chat", mstChat);
        MSTMemberFragment fragment = new MSTMemberFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onClickItem(final int position, final MSTUser item) {
        // With the member feature off, every tap just opens the profile.
        if (getMSTMainActivity().isEnableTeamChannelMember()) {
            // The profile opens directly in two cases: the user taps their own row while the owner
            // list has one entry, or the adapter does not mark the viewer as an owner.
            if (mstUserListOwner.size() == 1 && item.getId() == currentMSTUser.getId()) {
                openUserProfile(item);
            } else if (!memberAdapter.isCurrentOwner()) {
                openUserProfile(item);
            } else if (memberAdapter.isCurrentOwner()) {
                // Owners get a sheet. The profile option is always shown, the role toggle unless
                // the member is a guest, and removal unless the member is an owner. For example, a
                // guest who is not an owner shows profile and remove.
                BottomSheetOption openUserProfile = new BottomSheetOption(getString(R.string.member_view_profile), R.drawable.ic_identify_card, () -> openUserProfile(item));
                BottomSheetOption changePermission = new BottomSheetOption(getString(item.isOwner() ? R.string.member_make_person : R.string.member_make_owner), item.isOwner() ? R.drawable.ic_member : R.drawable.ic_medal, () -> onItemClickChangePermission(item));
                BottomSheetOption delete = new BottomSheetOption(getString(isChannel ? R.string.member_remove_from_channel : R.string.member_remove_from_team), R.drawable.ic_member_remove, () -> onItemClickRemove(item));
                ArrayList<BottomSheetOption> options = new ArrayList<>();
                options.add(openUserProfile);
                if (!item.isGuest()) {
                    options.add(changePermission);
                }
                if (!item.isOwner()) {
                    options.add(delete);
                }
                BottomSheetOptions
                        .newInstance(options, item.getNameDisplay())
                        .show(getParentFragmentManager());
            }
        } else {
            openUserProfile(item);
        }
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_member;
    }

    @Override
    protected void handleArguments(Bundle args) {
        super.handleArguments(args);
        if (args == null) return;
        Serializable chat = args.getSerializable("chat");
        Serializable channel = args.getSerializable("MST_CHANNEL");
        // A team under "chat" wins over a channel, and for a team the chat id doubles as teamId.
        // If neither is present, the ids stay null.
        if (chat instanceof MSTChat) {
            currentTeam = (MSTChat) chat;
            chatId = String.valueOf(currentTeam.getId());
            isOwner = currentTeam.isOwner;
            isChannel = false;
            teamId = chatId;
            isPublic = currentTeam.isPublicChat();
        } else if (channel instanceof Channel) {
            currentChannel = (Channel) channel;
            chatId = String.valueOf(currentChannel.getChatId());
            teamId = args.getString("team_id", "");
            isOwner = currentChannel.isOwner;
            isChannel = true;
            isPublic = currentChannel.isPublic();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays registered from here until onDestroy, not only while the view exists.
        EventBus.register(this);
    }

    @Override
    protected void onViewReady(final Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvMember.setLayoutManager(linearLayoutManager);

        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.setAvatarUseCase(mstMemberPresenter.getAvatarUseCase);

        // The adapter starts empty. Rows reach it through onTabChange once members load.
        memberAdapter = new MemberAdapter(new ArrayList<>(), imageLoader, this, 2);
        rvMember.setAdapter(memberAdapter);

        // Selects the All tab. There is nothing to save yet, and stateAll is still null.
        onTabChange(true);
        // Search stays disabled until a load returns at least one member.
        ibSearch.setEnabled(false);
        // The add button needs the member feature plus either a public chat or owner rights from
        // the arguments. Later callbacks recheck this using the adapter's owner flag instead.
        ibAdd.setVisibility(getMSTMainActivity().isEnableTeamChannelMember() && (isPublic || isOwner) ? View.VISIBLE : View.GONE);
        adjustTitle();
        srlRefresh.setOnRefreshListener(this);

        mstMemberPresenter.getMemberOfTeam(chatId, "");
    }

    //region override
    @Override
    protected MemberPresenter initPresenter() {
        return mstMemberPresenter;
    }

    @Override
    public void showLoading(boolean isPullToRefresh) {
        // Pull-to-refresh shows the swipe spinner and disables search and add while loading. Other
        // loads use the base class loader.
        if (isPullToRefresh) {
            srlRefresh.setRefreshing(true);
            ibSearch.setEnabled(false);
            ibAdd.setEnabled(false);
        } else {
            super.showLoading();
        }
    }

    @Override
    public void hideLoading(boolean isPullToRefresh) {
        if (isPullToRefresh) {
            srlRefresh.setRefreshing(false);
            ibSearch.setEnabled(true);
            ibAdd.setEnabled(true);
        } else {
            super.hideLoading();
        }
    }

    @Override
    public void onRefresh() {
        // Both lists must be emptied because onGetMemberOfTeamSuccess appends to them; without
        // this, a refresh would list every member twice.
        mstUserListAll.clear();
        mstUserListOwner.clear();
        memberAdapter.clearData();
        mstMemberPresenter.getMemberOfTeam(chatId, "");
    }

    @Override
    public void onUpdateMemberError(final String message) {
        if (getMSTMainActivity() != null) {
            // onRefresh is passed as the alert's callback so the list can be reloaded from the
            // server.
            getMSTBaseActivity().showAlert(getString(R.string.error), getString(R.string.mst_not_process_request), this::onRefresh);
        }
    }

    @Override
    public void onUpdateMemberSuccess(MSTUser mstUser, List<String> roles) {
        // If the new roles include owner, the member is added to the owner list; otherwise the
        // member is removed from it. The adapter is redrawn here only while the Owner tab is
        // showing.
        memberAdapter.updateRoles(mstUser, roles);
        if (validOwner(roles)) {
            mstUser.setRoles(roles);
            mstUserListOwner.add(mstUser);
        } else {
            mstUserListOwner.remove(mstUser);
        }
        if (!tvAll.isSelected()) {
            memberAdapter.notifyDataSetChanged();
        }
        // Uses the adapter's owner flag, so a role change for the signed-in user can show or hide
        // the add button.
        ibAdd.setVisibility(getMSTMainActivity().isEnableTeamChannelMember() && (isPublic || memberAdapter.isCurrentOwner()) ? View.VISIBLE : View.GONE);
        adjustTitle();
        updateCurrentUserRole(mstUser);
    }

    @Override
    public void onDeleteMemberError(final int errorCode, final String message) {
        if (getMSTMainActivity() != null) {
            String dialogTitle = getString(R.string.error);
            String dialogMessage = getString(R.string.mst_not_process_request);
            // Codes 1024 and 1031 get their own messages and a plain alert. Any other code shows
            // the generic message and reloads the list from the alert callback.
            switch (errorCode) {
                case 1024:
                    dialogMessage = getString(R.string.mst_member_not_found_error);
                    break;
                case 1031:
                    dialogMessage = getString(R.string.mst_remove_member_error);
                    break;
                default:
                    getMSTMainActivity().showAlert(dialogTitle, dialogMessage, this::onRefresh);
                    return;
            }
            getMSTMainActivity().showAlert(dialogTitle, dialogMessage);
        }
    }

    @Override
    public void onDeleteMemberSuccess(MSTUser mstUser) {
        // Removes the member's row from the adapter, then rewrites the title.
        memberAdapter.removeItem(mstUser);
        displayTitle();
    }

    @Override
    public void onGetMemberOfTeamSuccess(List<MSTUser> mstUserList, List<MSTUser> mstOwnerList) {
        // Results are appended, and null or empty lists are skipped. A reload must clear the lists
        // first, as onRefresh does.
        if (!CollectionUtils.isEmpty(mstUserList)) {
            mstUserListAll.addAll(mstUserList);
        }
        if (!CollectionUtils.isEmpty(mstOwnerList)) {
            mstUserListOwner.addAll(mstOwnerList);
        }
        displayTitle();
        // Re-apply the current tab to push the new lists into the adapter; the tab keeps its scroll
        // position.
        onTabChange(tvAll.isSelected());
        // Search is enabled only when at least one member is loaded.
        ibSearch.setEnabled(!CollectionUtils.isEmpty(mstUserListAll));
        ibAdd.setVisibility(getMSTMainActivity().isEnableTeamChannelMember() && (isPublic || memberAdapter.isCurrentOwner()) ? View.VISIBLE : View.GONE);
        adjustTitle();
        srlRefresh.setRefreshing(false);
    }

    @Override
    public void onGetMemberOfTeamError() {
        // Only stops the spinner; the lists keep their current contents.
        srlRefresh.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResponseData responseData) {
        // Only events carrying the request code that clickAdd passed are handled.
        if (responseData.requestCode == ResultCodes.REQUEST_CODE_MEMBER_MSTMEMBERFRAGMENT) {
            if (responseData.responseCode == ResultCodes.RESPONSE_CODE_ERROR) {
                // On error, the whole list is reloaded from the server.
                onRefresh();
            } else if (responseData.responseCode == ResultCodes.RESPONSE_CODE_SUCCESS) {
                // A success payload that is not a List is ignored.
                if (!(responseData.object instanceof List)) {
                    return;
                }
                List<MSTUser> mstUsers = (List<MSTUser>) responseData.object;
                // On the All tab, the adapter adds the new rows directly. On the Owner tab, they
                // go into mstUserListAll only and appear on the next switch to All.
                if (tvAll.isSelected()) {
                    memberAdapter.addData(mstUsers);
                } else {
                    mstUserListAll.addAll(mstUsers);
                }
                displayTitle();
            }
        }
    }
    //endregion

}
