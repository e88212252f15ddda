/*
 * Shows the user's teams as an expandable list: each team row loads its channels from the
 * presenter the first time it is opened, and tapping a channel row opens a chat screen. The
 * fragment sends requests to the presenter (load teams, load channels, leave, delete, save push
 * setting). The presenter answers through the onXxx success and failure methods, which edit
 * groupList and then tell the expandable item manager or adapter what changed. Badge-reset and
 * new-data local broadcasts and EventBus events are handled from onCreate until onDestroy. A
 * member-add result event opens the general channel of a team that was just created.
 */
package jp.selrerex.msteam.presentation.ui.teams;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.contract.BasePresenter;
import jp.selrerex.android.renew.presentation.utils.EventBus;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.businesschat.utils.ChatRequestUtils;
import jp.selrerex.businesschat.utils.FragmentUtils;
import jp.selrerex.common.app.R;
import jp.selrerex.msteam.data.Channel;
import jp.selrerex.msteam.data.ImageLoader;
import jp.selrerex.msteam.data.response.ResponseData;
import jp.selrerex.msteam.data.response.ResultCodes;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;
import jp.selrerex.msteam.presentation.ui.custom.WrapContentLinearLayoutManager;
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions.BottomSheetOption;
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions.BottomSheetOptions;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.main.adapter.MainPagerAdapter;
import jp.selrerex.msteam.presentation.ui.member.MSTMemberFragment;
import jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddFragment;
import jp.selrerex.msteam.presentation.ui.teams.adapter.TeamsAdapter;
import jp.selrerex.msteam.presentation.ui.teams.adapter.TeamsAdapterListener;
import jp.selrerex.msteam.presentation.ui.teams.channellist.ChannelListFragment;
import jp.selrerex.msteam.presentation.ui.teams.channellist.ChannelListPresenter;
import jp.selrerex.msteam.presentation.ui.teams.createteam.CreateTeamFragment;
import jp.selrerex.msteam.repository.MSTChat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the swipe-refresh listener, pager page listener, presenter view and adapter listener, so
 * all of those callbacks land on this one instance.
 */
public class MSTTeamsFragment extends MSTNewBaseFragment<MST.TeamsView, MST.TeamsPresenter> implements SwipeRefreshLayout.OnRefreshListener, MainPagerAdapter.PageListener, MST.TeamsView, TeamsAdapterListener {
    /**
     * Also used as the Bundle key for the expand/collapse state, both when saving it in
     * onSaveInstanceState and when reading it back in onViewReady.
     */
    public static final String TAG = "MSTTeamsFragment";
    /**
     * Local broadcast action; newDataReceiver only redraws the adapter with the data it already
     * holds.
     */
    public static final String ACTION_NEW_DATA = "action_new_data";

    @BindView(R.id.rvTeamList)
    RecyclerView rvTeamList;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Returned from initPresenter, and its getAvatarUseCase is read in onViewReady, so injection
     * has to happen before the view is set up.
     */
    @Inject
    MSTTeamsPresenter mstTeamsPresenter;

    private TeamsAdapter adapter;
    private RecyclerViewExpandableItemManager recyclerViewExpandableItemManager;
    /**
     * Holds the team rows handed to the adapter; every edit made here is followed by a notify call
     * so the list on screen matches it.
     */
    private List<MSTChat> groupList;
    /**
     * The team just created in onCreateNewTeam, held while the member-add screen is open; onEvent
     * uses it to open that team's chat and then sets it back to null.
     */
    private MSTChat chatData;

    public static MSTTeamsFragment newInstance() {
        Bundle args = new Bundle();
        MSTTeamsFragment fragment = new MSTTeamsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_mst_teams;
    }

    @Override
    protected BasePresenter initPresenter() {
        return mstTeamsPresenter;
    }

    /**
     * No action is taken on page visibility changes.
     */
    @Override
    public void setPageVisible(boolean isVisible) {

    }

    /**
     * Receivers and the EventBus are registered here, before the view exists, so they stay active
     * across view rebuilds; onDestroy undoes all three.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.register(this);
        registerResetAllBadgeCountReceiver();
        registerNewDataReceiver();
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // A new list is made on each view rebuild, so earlier rows are dropped until getTeamsData
        // below fills it again.
        groupList = new ArrayList<>();

        rvTeamList.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        // Restores which groups were expanded from the state saved under TAG; on first creation
        // there is no bundle, so the manager starts with null state.
        Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable(TAG) : null;
        recyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.setAvatarUseCase(mstTeamsPresenter.getAvatarUseCase);
        adapter = new TeamsAdapter(recyclerViewExpandableItemManager, groupList, imageLoader, this, isChannelPushOnOff());
        // The RecyclerView gets this wrapper, not the raw adapter; the manager maps flat row
        // positions onto group and child positions.
        RecyclerView.Adapter wrappedAdapter = recyclerViewExpandableItemManager.createWrappedAdapter(adapter);
        // The more button appears if either feature flag is on; onMoreClick builds its option list
        // from the same two flags.
        adapter.setShowMoreOption(getMSTMainActivity().isEnableTeamChannel() || getMSTMainActivity().isEnableTeamChannelMember());

        rvTeamList.setAdapter(wrappedAdapter);
        rvTeamList.setHasFixedSize(true);

        recyclerViewExpandableItemManager.attachRecyclerView(rvTeamList);

        // Starts the team load and shows the spinner; onGetTeamsDataSuccess or
        // onGetTeamsDataFailure stops it.
        mstTeamsPresenter.getTeamsData();
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setRefreshing(true);
    }

    /**
     * Cancels any channel request still running for the team at this position, looked up by its
     * chat id.
     */
    private void cancelGetChannelApiIfNeeded(int groupPosition) {
        MSTChat group = adapter.getGroup(groupPosition);
        mstTeamsPresenter.cancelGetChannelApi(group.getChatId());
    }

    private void doGetChannelInsideTeam(MSTChat group, int groupPosition) {
        mstTeamsPresenter.getChannelInsideTeam(group.getChatId(), groupPosition);
    }

    private void performOpenManageMember(MSTChat team) {
        MSTMemberFragment memberFragment = MSTMemberFragment.newInstance(team);
        FragmentUtils.add(getParentFragmentManager(), R.id.mst_container, memberFragment);
    }

    /**
     * A team that has not loaded its channels is expanded at once and a fetch is started, with the
     * progress bar shown until onGetChannelInsideTeamSuccess or Fail hides it. A team that has
     * loaded just toggles open or closed. An expanded group first has its pending channel request
     * cancelled.
     */
    @Override
    public void onGroupItemClick(int groupPosition) {
        if (adapter.isGroupExpanded(groupPosition)) {
            cancelGetChannelApiIfNeeded(groupPosition);
        }

        if (!adapter.getGroup(groupPosition).isLoaded()) {
            adapter.expandGroup(groupPosition);
            doGetChannelInsideTeam(adapter.getGroup(groupPosition), groupPosition);
            // Show the progress bar while the channels of the team are loading
            if (getMSTBaseActivity() != null) {
                getMSTBaseActivity().showProgressBarFragment();
            }
        } else {
            adapter.toggleGroup(groupPosition);
        }
    }

    /**
     * Passes the channel and the team name to the chat screen; the badge reset runs only when the
     * channel reports that its badges should be reset.
     */
    @Override
    public void onChildItemClick(int groupPosition, int childPosition) {
        MSTChat group = adapter.getGroup(groupPosition);
        Channel channel = group.getChannelList().get(childPosition);
        MSTChat team = groupList.get(groupPosition);
        Intent intent = new Intent(getActivity(), MSTChatActivity.class);
        intent.putExtra("MST_CHANNEL", channel);
        intent.putExtra("MST_GROUP_NAME", team.getChatName());
        getActivity().startActivity(intent);

        if (channel.shouldResetBadges()) {
            MSTMainActivity.resetBadgeCount(getContext(), channel.getChatId(), false);
        }
    }

    /**
     * Option order is channels, then members and leave (member flag), then edit and delete (owner
     * with the channel flag; delete also needs the member flag). For example, an owner with both
     * flags gets all five options, while anyone with only the channel flag and no owner role gets
     * just the channel option. Labels change to the manage or view form based on ownership, and
     * for members also on whether the team is public.
     */
    @Override
    public void onMoreClick(MSTChat chat, int groupPosition) {
        final boolean isEnableTeamChannelMember = getMSTMainActivity().isEnableTeamChannelMember();
        boolean isEnableTeamChannel = getMSTMainActivity().isEnableTeamChannel();

        String manageChannelString = chat.isOwner ? getString(R.string.manage_channels) : getString(R.string.view_channels);
        BottomSheetOption optionManageChannel = new BottomSheetOption(manageChannelString, R.drawable.ic_manager_channel_mst,
                () -> {
                    ChannelListFragment channelListFragment = ChannelListFragment.newInstance(chat);
                    FragmentUtils.add(getParentFragmentManager(), R.id.mst_container, channelListFragment);
                });

        String manageMemberString = (chat.isOwner || chat.isPublicChat()) ? getString(R.string.manage_members) : getString(R.string.view_members);
        BottomSheetOption optionManageMember = new BottomSheetOption(manageMemberString, R.drawable.ic_members, () -> {
            performOpenManageMember(chat);
        });

        BottomSheetOption optionLeaveTeam = new BottomSheetOption(getString(R.string.leave_team), R.drawable.ic_leave, () -> {
            leaveTeam(chat, chat.chatName);
        });

        BottomSheetOption optionEditTeam = new BottomSheetOption(getString(R.string.edit_team), R.drawable.ic_edit, () -> {
            CreateTeamFragment createTeamFragment = CreateTeamFragment.newInstance(chat);
            FragmentUtils.add(getParentFragmentManager(), R.id.mst_container, createTeamFragment);
        });

        BottomSheetOption optionDeleteTeam = new BottomSheetOption(getString(R.string.delete_team), R.drawable.ic_white_trash, () -> {
            performDeleteTeam(chat);
        });
        optionDeleteTeam.setTitleColor(R.color.black);
        optionDeleteTeam.setIconColor(R.color.black);


        ArrayList<BottomSheetOption> listOption = new ArrayList<>();
        listOption.add(optionManageChannel);
        if (isEnableTeamChannelMember) {
            listOption.add(optionManageMember);
            listOption.add(optionLeaveTeam);
        }

        if (chat.isOwner && isEnableTeamChannel) {
            listOption.add(optionEditTeam);
            if (isEnableTeamChannelMember) {
                listOption.add(optionDeleteTeam);
            }
        }

        // With no activity attached the subtitle is empty and the sheet background falls back to
        // white; otherwise the public or private subtitle is shown in upper case.
        Context context = getActivity();
        String type = context != null ? context.getString(chat.isPublicChat() ? R.string.public_channel_subtitle : R.string.private_channel_subtitle).toUpperCase() : "";
        BottomSheetOptions.newInstance(listOption, chat.getChatName(), type, true,
                context != null ? ContextCompat.getColor(context, R.color.gray) : Color.WHITE, 1)
                .show(getChildFragmentManager());
    }

    /**
     * Asks for confirmation, with a different message for owners and for plain members. On Yes it
     * sends the leave request with the current user id and shows the progress bar, which
     * onLeaveTeamSuccess or onLeaveTeamError hides. Without an attached main activity, no dialog
     * is shown.
     */
    private void leaveTeam(MSTChat team, String teamName) {
        MSTMainActivity activity = getMSTMainActivity();
        if (activity != null) {
            activity.showYesNoDialog(getString(R.string.mst_leave_team_title),
                    getString(team.isOwner() ? R.string.mst_leave_team_message : R.string.mst_member_leave_team_message, teamName),
                    new BaseActivity.YesNoListener() {
                        @Override
                        public void performYes() {
                            mstTeamsPresenter.leaveTeam(team, ChatRequestUtils.getUserId());
                            showProgressBarFragment();
                        }

                        @Override
                        public void performNo() {

                        }
                    });
        }
    }

    /**
     * Same confirm-then-request flow as leaveTeam; the request sends the team's numeric id as a
     * string, and onDeleteTeamSuccess or onDeleteTeamError hides the progress bar.
     */
    private void performDeleteTeam(MSTChat team) {
        MSTMainActivity activity = getMSTMainActivity();
        if (activity != null) {
            activity.showYesNoDialog(getString(R.string.mst_delete_team_title),
                    getString(R.string.mst_delete_team_message, team.getChatName()),
                    new BaseActivity.YesNoListener() {
                        @Override
                        public void performYes() {
                            mstTeamsPresenter.deleteTeam(String.valueOf(team.getId()));
                            showProgressBarFragment();
                        }

                        @Override
                        public void performNo() {

                        }
                    });
        }

    }

    @Override
    public void onSwipeClickItem(Channel channel, int groupPosition, int childPosition) {
        updateSettingNotification(channel, groupPosition, childPosition);
    }

    /**
     * Only saves the setting and shows the progress bar. The adapter's toggle is done by the
     * caller (see onLongClickItem), and onSaveSettingPushFailure toggles it back.
     */
    public void updateSettingNotification(Channel channel, int groupPosition, int childPosition) {
        mstTeamsPresenter.saveSettingPush(channel, groupPosition, childPosition);
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().showProgressBarFragment();
        }
    }

    /**
     * Replaces the contents of the shared list rather than the list itself, then collapses every
     * group so expansion state tied to old positions does not carry over to the new rows.
     */
    @Override
    public void onGetTeamsDataSuccess(List<MSTChat> mstChats) {
        groupList.clear();
        groupList.addAll(mstChats);
        adapter.collapseAll();
        adapter.notifyDataSetChanged();
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onGetTeamsDataFailure() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Marks the team as read and redraws just that row if it was unread. It then sorts the
     * channels with the channel-list helper, attaches them to the group and hides the progress bar
     * shown in onGroupItemClick.
     */
    @Override
    public void onGetChannelInsideTeamSuccess(List<Channel> channels, int groupPosition) {
        MSTChat chat = adapter.getGroup(groupPosition);
        if (!chat.getIsRead()) {
            chat.setIsRead("1");
            recyclerViewExpandableItemManager.notifyGroupItemChanged(groupPosition);
        }
        ChannelListPresenter.sortChannelsByAlphabetIgnoreGeneral(channels);
        adapter.addChildForSpecificTeam(groupPosition, channels);
        adapter.notifyDataSetChanged();

        // Hide progress bar if it shown
        if (getMSTBaseActivity() != null)
            getMSTBaseActivity().hideProgressBarFragment();
    }

    /**
     * Closes the group that onGroupItemClick expanded before the load finished, so it does not
     * stay open with no children.
     */
    @Override
    public void onGetChannelInsideTeamFail(int groupPosition) {
        if (adapter != null)
            adapter.collapseGroup(groupPosition);

        // Hide progress bar if it shown
        if (getMSTBaseActivity() != null)
            getMSTBaseActivity().hideProgressBarFragment();
    }

    /**
     * The alert is shown only while the fragment is visible.
     */
    @Override
    public void showTooManyRequest() {
        if (isVisible()) {
            getMSTBaseActivity().showAlert(getString(R.string.Generic_Error), getString(R.string.error_too_many_request));
        }
    }

    /**
     * Maps server codes to messages: 1024 gives the member-not-found message, 1025 gives the
     * last-owner message filled in with ownerName, and 1026 and 1031 share one message. Any other
     * code keeps the generic leave-team error.
     */
    @Override
    public void onLeaveTeamError(int errorCode, String chatId, String ownerName) {
        String title = getString(R.string.error);
        String message = getString(R.string.mst_leave_team_error);
        switch (errorCode) {
            case 1024:
                message = getString(R.string.mst_member_not_found_error);
                break;
            case 1025:
                message = getString(R.string.mst_leave_team_last_owner_error, ownerName);
                break;
            case 1026:
            case 1031:
                message = getString(R.string.mst_leave_team_but_user_is_last_owner_channel_error);
                break;
            default:
                break;
        }
        showAlert(title, message);
        hideProgressBarFragment();
    }

    /**
     * Finds the team by chat id through the presenter, then removes it and notifies the manager
     * with the same index so the rows below shift up; if the team is not found, the list is left
     * as it is.
     */
    @Override
    public void onLeaveTeamSuccess(String chatId) {
        hideProgressBarFragment();
        MSTChat chatRemove = mstTeamsPresenter.getGroupById(chatId, groupList);
        if (chatRemove != null) {
            int index = groupList.indexOf(chatRemove);
            if (index != -1) {
                groupList.remove(index);
                recyclerViewExpandableItemManager.notifyGroupItemRemoved(index);
            }
        }
    }

    @Override
    public void onDeleteTeamError() {
        hideProgressBarFragment();
        showAlert(getString(R.string.error), getString(R.string.mst_delete_team_error));
    }

    /**
     * Removes the deleted team the same way onLeaveTeamSuccess does.
     */
    @Override
    public void onDeleteTeamSuccess(String chatId) {
        hideProgressBarFragment();
        MSTChat chatRemove = mstTeamsPresenter.getGroupById(chatId, groupList);
        if (chatRemove != null) {
            int index = groupList.indexOf(chatRemove);
            if (index != -1) {
                groupList.remove(index);
                recyclerViewExpandableItemManager.notifyGroupItemRemoved(index);
            }
        }
    }

    /**
     * The presenter has already updated the read flag in groupList; this only redraws that channel
     * row.
     */
    @Override
    public void onMakeReaded(int groupPosition, int childPosition) {
        adapter.notifyChildItemChanged(groupPosition, childPosition);
    }

    @Override
    public void onMakeAllReaded() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Reloads the teams and resets all badge counts; the swipe layout starts its own spinner, and
     * the team-data callbacks stop it.
     */
    @Override
    public void onRefresh() {
        mstTeamsPresenter.getTeamsData();
        MSTMainActivity.resetBadgeCount(getContext(), false);
    }

    /**
     * Saves the expand/collapse state under TAG so onViewReady can restore it; this is skipped
     * once onDestroyView has released the manager.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (recyclerViewExpandableItemManager != null) {
            outState.putParcelable(TAG, recyclerViewExpandableItemManager.getSavedState());
        }
    }

    /**
     * Releases the manager and detaches the adapter before super.onDestroyView, and sets both
     * fields to null so a rebuilt view starts fresh in onViewReady.
     */
    @Override
    public void onDestroyView() {
        if (recyclerViewExpandableItemManager != null) {
            recyclerViewExpandableItemManager.release();
            recyclerViewExpandableItemManager = null;
        }

        if (rvTeamList != null) {
            rvTeamList.setItemAnimator(null);
            rvTeamList.setAdapter(null);
            rvTeamList = null;
        }
        super.onDestroyView();
    }

    /**
     * With a non-empty chat_id, only that chat is marked read, and only when is_private is false;
     * a private chat id does nothing. With no chat_id, or an empty one, every team in groupList is
     * marked read.
     */
    private final BroadcastReceiver resetAllBadgeCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("chat_id") && !TextUtils.isEmpty(intent.getStringExtra("chat_id"))) {
                String chatId = intent.getStringExtra("chat_id");
                boolean isPrivateChat = intent.getBooleanExtra("is_private", false);
                if (!isPrivateChat && !TextUtils.isEmpty(chatId)) {
                    mstTeamsPresenter.makeReaded(chatId, groupList);
                }
            } else {
                mstTeamsPresenter.makeAllReaded(groupList);
            }
        }
    };

    /**
     * Skipped when no activity is attached, which leaves the receiver unregistered; the unregister
     * method below skips in the same case.
     */
    private void registerResetAllBadgeCountReceiver() {
        if (getActivity() == null) return;
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(resetAllBadgeCountReceiver, new IntentFilter("reset_all_badge_count_action"));
    }

    private void unregisterResetAllBadgeCountReceiver() {
        if (getActivity() == null) return;
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(resetAllBadgeCountReceiver);
    }

    /**
     * Does nothing without an attached activity or when the team has no general channel; otherwise
     * it opens the chat screen the same way a channel row does.
     */
    private void goToChatScreen(MSTChat chat) {
        if (getActivity() == null || chat.getGeneralChannel() == null) {
            return;
        }

        Intent intent = new Intent(getActivity(), MSTChatActivity.class);
        intent.putExtra("MST_CHANNEL", chat.getGeneralChannel());
        intent.putExtra("MST_GROUP_NAME", chat.getChatName());
        getActivity().startActivity(intent);
    }

    /**
     * Does nothing while the view is not built.
     * The general channel is renamed "team/channel", e.g. team "Sales" with channel "General"
     * becomes "Sales/General".
     */
    public void onCreateNewTeam(MSTChat chatData) {
        if (groupList == null || adapter == null) {
            return;
        }
        String channelName = chatData.getChatName() + "/" + chatData.getGeneralChannel().getChannelName();
        chatData.getGeneralChannel().setChannelName(channelName);
        // The new team is added at the end, so its position is size minus one. The scroll is
        // posted so it runs after the RecyclerView has applied the insert.
        groupList.add(chatData);
        int position = groupList.size() - 1;
        recyclerViewExpandableItemManager.notifyGroupItemInserted(position);

        rvTeamList.post(() -> {
            rvTeamList.scrollToPosition(position);
        });

        // When the member feature is off, the team is only added to the list. When it is on, the
        // member-add screen opens with the current user already selected, and chatData is kept so
        // that onEvent can open the team's chat once that screen returns.
        if (!getMSTMainActivity().isEnableTeamChannelMember()) {
            return;
        }

        LinkedHashSet<Integer> selectedUserIds = new LinkedHashSet<>();
        selectedUserIds.add(ChatRequestUtils.getMSTUser().getId());
        this.chatData = chatData;
        String chatId = String.valueOf(chatData.getId());
        MSTMemberAddFragment fragment = MSTMemberAddFragment.newInstance(chatId, chatId, selectedUserIds, false, ResultCodes.REQUEST_CODE_MEMBER_MSTTEAMSFRAGMENT);
        FragmentUtils.add(getParentFragmentManager(), R.id.mst_container, fragment);
    }

    /**
     * Replaces the team that has the same chat id in place and redraws that row; if the list is
     * empty, the view is not built, or no team matches, nothing happens.
     */
    public void onUpdateTeam(MSTChat chatData) {
        if (CollectionUtils.isEmpty(groupList) || adapter == null) {
            return;
        }
        int index = mstTeamsPresenter.getIndexInList(chatData.chatId, groupList);
        if (index != -1) {
            groupList.set(index, chatData);
            recyclerViewExpandableItemManager.notifyGroupItemChanged(index);
        }
    }

    @Override
    public void onSaveSettingPushSuccess() {
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().hideProgressBarFragment();
        }
    }

    /**
     * Hides the progress bar and toggles the channel back, since the switch was already flipped
     * locally before the save was sent.
     */
    @Override
    public void onSaveSettingPushFailure(Channel channel, int groupPosition, int childPosition) {
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().hideProgressBarFragment();
        }
        // Revert Push Notification
        adapter.toggleNotification(channel, groupPosition, childPosition);
    }

    /**
     * The label shows the action that Save will perform based on the current state. Save flips the
     * switch locally and then sends the change, and onSaveSettingPushFailure undoes the flip if
     * the request fails.
     */
    @Override
    public void onLongClickItem(Channel channel, int groupPosition, int childPosition) {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), R.style.SheetDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_private_group_setting_notify, null);
        TextView tvMute = view.findViewById(R.id.tv_mute_unmute);
        tvMute.setText(channel.isEnableNotification() ? R.string.turn_off_channel_notification : R.string.turn_on_channel_notification);
        view.findViewById(R.id.btn_save).setOnClickListener(v -> {
            adapter.toggleNotification(channel, groupPosition, childPosition);
            updateSettingNotification(channel, groupPosition, childPosition);
            dialog.dismiss();
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Responds only to the request code used in onCreateNewTeam while a new team is pending. A
     * Back response, or a Success response carrying a List, opens that team's chat once and clears
     * chatData, so later events are ignored. Any other response leaves chatData set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResponseData responseData) {
        if (responseData.requestCode == ResultCodes.REQUEST_CODE_MEMBER_MSTTEAMSFRAGMENT && chatData != null
                && (responseData.responseCode == ResultCodes.RESPONSE_CODE_BACK
                || (responseData.responseCode == ResultCodes.RESPONSE_CODE_SUCCESS && responseData.object instanceof List))) {
            goToChatScreen(chatData);
            this.chatData = null;
        }
    }

    private void showProgressBarFragment() {
        if (getMSTBaseActivity() != null)
            getMSTBaseActivity().showProgressBarFragment();
    }

    private void hideProgressBarFragment() {
        if (getMSTBaseActivity() != null)
            getMSTBaseActivity().hideProgressBarFragment();
    }

    /**
     * Redraws the adapter with its current data; no reload is requested.
     */
    private final BroadcastReceiver newDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            adapter.notifyDataSetChanged();
        }
    };

    private void registerNewDataReceiver() {
        if (getActivity() == null) return;
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(newDataReceiver, new IntentFilter(ACTION_NEW_DATA));
    }

    private void unregisterNewDataReceiver() {
        if (getActivity() == null) return;
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(newDataReceiver);
    }

    /**
     * Undoes the three registrations made in onCreate before calling super.
     */
    @Override
    public void onDestroy() {
        EventBus.unregister(this);
        unregisterResetAllBadgeCountReceiver();
        unregisterNewDataReceiver();
        super.onDestroy();
    }
}
