/*
 * Shows the channels of one team chat and lets the user open, edit, delete or leave a channel,
 * manage its members, or create a new one. onCreate reads the MSTChat from the fragment arguments.
 * onViewCreated fills the shared channels list from the chat's cached list and asks the presenter
 * for fresh data, and onViewReady builds the adapter over that same list. Presenter callbacks and
 * EventBus responses from the create and edit screens change channels in place, re-sort it, write
 * it back to the chat and notify the adapter. Tapping the general channel opens the chat screen.
 * Tapping any other channel opens a bottom sheet whose entries depend on the channel's flags and
 * on permissions from MSTMainActivity.
 */
package jp.selrerex.msteam.presentation.ui.teams.channellist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.presentation.utils.EventBus;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.businesschat.utils.ChatRequestUtils;
import jp.selrerex.businesschat.utils.FragmentUtils;
import jp.selrerex.android.R;
import jp.selrerex.msteam.data.Channel;
import jp.selrerex.msteam.data.response.ResponseData;
import jp.selrerex.msteam.data.response.ResultCodes;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragmentV2;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions.BottomSheetOption;
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions.BottomSheetOptions;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.member.MSTMemberFragment;
import jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddFragment;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.adapter.ChannelListAdapter;
import jp.selrerex.msteam.presentation.ui.teams.createteam.CreateTeamFragment;
import jp.selrerex.msteam.repository.MSTChat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChannelListFragment extends MSTNewBaseFragmentV2<ChannelListContract.ChannelListContractView, ChannelListContract.ChannelListContractPresenter>
        implements ChannelListContract.ChannelListContractView {

    @Inject
    ChannelListPresenter channelListPresenter;

    @BindView(R.id.rv_channels)
    RecyclerView rvChannels;
    @BindView(R.id.bt_create_channel)
    AppCompatImageView btCreateChannel;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tv_title)
    TextView appbarTitle;

    /**
     * The team chat taken from the arguments. While it is null, view setup, loading and the create
     * button skip their work.
     */
    private MSTChat chat;
    private ChannelListAdapter channelListAdapter;
    /**
     * The one list the adapter shows. It is only changed in place (clear, add, remove), so the
     * adapter keeps seeing it. After creates and edits it is also handed to chat.setChannelList.
     */
    private final List<Channel> channels = new ArrayList<>();
    /**
     * The last channel received from a create or edit screen. A later response from the member
     * screen opens the chat for this channel.
     */
    private Channel channelData;
    private Unbinder unbinder;

    /**
     * Returns the names in current list order for the create and edit screens. For example,
     * channels [General, Dev] give ["General", "Dev"].
     */
    private String[] getChannelNames() {
        int size = channels.size();
        String[] strings = new String[size];
        for (int i = 0; i < size; i++) {
            strings[i] = channels.get(i).getChannelName();
        }
        return strings;
    }

    private void goToChatScreen(Channel channel) {
        Context context = getContext();
        // Does nothing when the fragment has no context or the channel is null.
        if (context != null && channel != null) {
            Intent intent = new Intent(context, MSTChatActivity.class);
            intent.putExtra("MST_CHANNEL", channel);
            intent.putExtra("MST_GROUP_NAME", chat.getChatName());

            context.startActivity(intent);
        }

    }


    /**
     * The chat goes in as a Serializable argument under "chat", and onCreate reads it back under
     * the same key.
     */
    public static ChannelListFragment newInstance(MSTChat mstChat) {
        Bundle args = new Bundle();
        args.putSerializable("chat", mstChat);
        ChannelListFragment fragment = new ChannelListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void onTapChannel(Channel channel) {
        if (channel == null) {
            return;
        }
        // the general channel opens the chat directly, other channels show the options sheet
        if (channel.isGeneralChannel()) {
            goToChatScreen(channel);
        } else {
            performChannelClick(channel);
        }
    }

    /**
     * Builds the entries in display order: view first; then members and leave for private
     * channels; then edit and delete when channel editing is enabled. Each entry's action runs the
     * matching perform method for this channel.
     */
    private void performChannelClick(Channel channel) {
        boolean canUseManageMember = getMSTMainActivity().isEnableTeamChannelMember();
        boolean canEditDeleteChannel = getMSTMainActivity().isEnableTeamChannel();

        //View Channel
        BottomSheetOption viewChannelOption = new BottomSheetOption(getString(R.string.view_channel), R.drawable.ic_manager_channel_mst, () -> goToChatScreen(channel));
        //Member
        int resId = (!channel.isPublic() && channel.isOwner)
                ? R.string.manage_members
                : R.string.view_members;
        // The owner of a private channel sees "manage members". Everyone else sees "view members".
        String memberLabel = getString(resId);
        BottomSheetOption memberOption = new BottomSheetOption(memberLabel, R.drawable.ic_members, () -> performOpenManageMember(channel));
        //Leave
        BottomSheetOption leaveChannelOption = new BottomSheetOption(getString(R.string.leave_channel), R.drawable.ic_leave, () -> performLeaveChannel(channel));
        //Delete
        BottomSheetOption deleteChannelOption = new BottomSheetOption(getString(R.string.delete_channel), R.drawable.ic_white_trash, () -> performDeleteChannel(channel));
        deleteChannelOption.setIconColor(R.color.black);

        // options MORE
        ArrayList<BottomSheetOption> bottomSheetOptions = new ArrayList<>();
        //View
        bottomSheetOptions.add(viewChannelOption);
        // Members and leave are added only for private channels, and only when the member feature
        // is enabled.
        if (!channel.isPublic()) {
            //Member
            if (canUseManageMember) {
                bottomSheetOptions.add(memberOption);
            }
            //Leave
            if (canUseManageMember) {
                bottomSheetOptions.add(leaveChannelOption);
            }
        }

        if (canEditDeleteChannel) {
            //Edit
            boolean isEditable = ((channel.isPublic() && chat.isAllowCreateUpdateChannels()) || channel.isOwner);
            // The channel is editable when it is public and the team allows creating and updating
            // channels, or when the user owns it. Otherwise the entry opens a read-only detail
            // view. For example, a public, non-owned channel in a team that forbids updates gets
            // the detail title.
            int editTitleResId = isEditable ? R.string.edit_channel : R.string.view_detail_channels;
            String editChannelLabel = getString(editTitleResId);
            BottomSheetOption editChannelOption = new BottomSheetOption(editChannelLabel, R.drawable.ic_edit, () -> performEditChannel(channel, isEditable));
            //Leave
            if (!channel.isPublic() && !channel.isOwner) {
                // For a private channel the user doesn't own, edit goes just before leave, so
                // [view, members, leave] becomes [view, members, edit, leave]. If leave was not
                // added, edit goes last.
                int indexLeaveChannel = bottomSheetOptions.lastIndexOf(leaveChannelOption); //getIndex Leaved
                if (indexLeaveChannel != -1) {
                    bottomSheetOptions.add(indexLeaveChannel, editChannelOption); // add edit before Leave
                } else {
                    bottomSheetOptions.add(editChannelOption);
                }
            } else {
                bottomSheetOptions.add(editChannelOption); // if public or private create by me - edit
            }


            //Delete
            if (channel.isPublic() ? chat.isAllowDeleteChannels() : channel.isOwner) {
                // Delete is offered for a public channel only when the team allows deleting, and
                // for a private channel only to its owner.
                bottomSheetOptions.add(deleteChannelOption);
            }
        }

        int subTitleResId = channel.isPublic()
                ? R.string.public_channel_subtitle
                : R.string.private_channel_subtitle;

        // If the fragment has no activity, -1 stays as the background colour argument.
        int bgColor = -1;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            bgColor = ContextCompat.getColor(activity, R.color.gray);
        }
        BottomSheetOptions optionsFragment = BottomSheetOptions.newInstance(
                bottomSheetOptions,
                channel.getChannelName(),
                getString(subTitleResId),
                true,
                bgColor,
                1);
        // The sheet is shown through the child fragment manager, which ties it to this fragment.
        optionsFragment.show(getChildFragmentManager());
    }

    private void performDeleteChannel(final Channel channel) {
        FragmentActivity activity = getActivity();
        // Deletion runs only when the host is MSTMainActivity and the user confirms the yes/no
        // dialog. The result comes back through onDeleteChannelSuccess or onDeleteChannelError.
        if (activity instanceof MSTMainActivity) {
            String title = getString(R.string.mst_delete_channel_title);
            String message = getString(R.string.mst_delete_channel_message);
            ((MSTMainActivity) activity).showYesNoDialog(title, message, new BaseActivity.YesNoListener() {
                @Override
                public void performYes() {
                    presenter.deleteChannel(channel);
                }

                @Override
                public void performNo() {
                }
            });
        }
    }

    private void performEditChannel(Channel channel, boolean isEditable) {
        // An editable channel opens the edit form with the sibling names and the update request
        // code, so its result returns to onEvent as an update. Otherwise the detail-only form
        // opens.
        FragmentUtils.add(getParentFragmentManager(), R.id.mst_container,
                isEditable ? CreateTeamFragment.newInstance(channel, getChannelNames(), ResultCodes.REQUEST_CODE_UPDATE_TEAM_CHANNEL) : CreateTeamFragment.newViewDetailChannelInstance(channel));
    }

    private void performLeaveChannel(final Channel channel) {
        FragmentActivity activity = getActivity();
        // Leaving runs only after confirmation in MSTMainActivity's dialog. The result arrives in
        // onLeaveChannelSuccess or onLeaveChannelError.
        if (activity instanceof MSTMainActivity) {
            String title = getString(R.string.mst_leave_channel_title);
            String message = getString(R.string.mst_leave_channel_message);
            ((MSTMainActivity) activity).showYesNoDialog(title, message, new BaseActivity.YesNoListener() {
                @Override
                public void performYes() {
                    presenter.leaveChannel(channel);
                }

                @Override
                public void performNo() {
                }
            });
        }
    }

    private void performOpenManageMember(Channel channel) {
        // Opens the member screen for this channel, keyed by the team chat's id as a string.
        FragmentUtils.add(
                getParentFragmentManager(),
                R.id.mst_container,
                MSTMemberFragment.newInstance(
                        String.valueOf(chat.getId()),
                        channel
                )
        );
    }


    @Override
    protected ChannelListContract.ChannelListContractPresenter initPresenter() {
        return channelListPresenter;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_mst_create_team;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Without a chat no adapter is built, so the presenter callbacks that check
        // channelListAdapter return early.
        if (chat == null) return;

        appbarTitle.setText(chat.getChatName());

        // A tap and a long press do the same thing.
        channelListAdapter = new ChannelListAdapter(channels, new ChannelListAdapter.ItemClickListener() {
            @Override
            public void onClickItem(int position, Channel channel) {
                onTapChannel(channel);
            }

            @Override
            public void onLongClickItem(int position, Channel channel) {
                onTapChannel(channel);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvChannels.setLayoutManager(layoutManager);
        // Tells the RecyclerView that item changes don't change its own size, so it can skip
        // re-measuring on them.
        rvChannels.setHasFixedSize(true);
        rvChannels.setAdapter(channelListAdapter);

        swipeRefresh.setOnRefreshListener(() -> {
            // Pull-to-refresh always reloads with the local-data flag false.
            presenter.getChannels(chat.chatId, false);
        });

        setupCreateTeamButton();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent receives responses while the
        // fragment exists.
        EventBus.register(this);


        // Missing arguments leave chat null.
        Bundle args = getArguments();
        if (args != null) {
            chat = (MSTChat) args.getSerializable("chat");
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        // Inflates with the blue app theme layered over the activity's context, whatever theme the
        // host uses.
        Context context = new ContextThemeWrapper(getActivity(), R.style.AppTheme_Blue);
        LayoutInflater localInflater = inflater.cloneInContext(context);

        View v = localInflater.inflate(R.layout.fragment_channel_list, container, false);
        // The unbinder is kept so that onDestroy can release the bindings.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }

        EventBus.unregister(this);
        super.onDestroy();
    }

    /*
     * region common non view event
     */

    //Click back
    @OnClick(R.id.tv_back)
    void onClickBack() {
        // Back pops this screen off the parent fragment manager's back stack.
        FragmentUtils.popBackStack(getParentFragmentManager());
    }


    /*
     * endregion common non view event
     */

    @Override
    public void showLoading() {
        showProgressBarFragment();
    }

    @Override
    public void hideLoading() {
        hideProgressBarFragment();

    }

    @Override
    public void showRefreshing() {
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void hideRefreshing() {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onGetChannelsSuccess(List<Channel> data) {
        // The spinner stops even when the result is then ignored.
        swipeRefresh.setRefreshing(false);
        // api success but no data
        if (CollectionUtils.isEmpty(data) || chat == null || channelListAdapter == null)
            return;

        // The server list replaces the chat's cache and marks it loaded. channels is then refilled
        // and sorted as a separate list, so the sort applies only to the shown list, not to data.
        chat.setChannelList(data);
        chat.setLoaded(true);

        channels.clear();
        channels.addAll(data);
        ChannelListPresenter.sortChannelsByAlphabetIgnoreGeneral(channels);
        channelListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetChannelsFail() {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onDeleteChannelSuccess(Channel channel) {
        if (channelListAdapter == null) return;
        // The channel is removed from the shown list and from the chat's cache, matched by
        // Channel.equals. Before the adapter exists, nothing changes.
        channels.remove(channel);
        chat.getChannelList().remove(channel);
        channelListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteChannelError() {
    }

    @Override
    public void onLeaveChannelSuccess(Channel channel) {
        if (channelListAdapter == null) return;
        // Mirrors the delete case: the channel leaves both lists and the rows refresh.
        channels.remove(channel);
        chat.getChannelList().remove(channel);
        channelListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLeaveChannelError(int errorResult, String message, String name) {
        String errorTitle = getString(R.string.error);
        String errorMessage = getString(R.string.mst_leave_team_error);
        // The server result code picks the message, and any other code keeps the general leave
        // error. The name is placed into the two last-owner messages.
        switch (errorResult) {
            case 1031:
                errorMessage = getString(R.string.mst_leave_team_but_user_is_last_owner_channel_error);
                break;
            case 1025:
                errorMessage = getString(R.string.mst_leave_team_last_owner_error, name);
                break;
            case 1026:
                errorMessage = getString(R.string.mst_leave_channel_last_owner_error, name);
                break;
            case 1024:
                errorMessage = getString(R.string.mst_member_not_found_error);
                break;
            default:
                break;
        }
        showAlert(errorTitle, errorMessage);
        hideProgressBarFragment();
    }

    /**
     * Delivered on the main thread, so the list and the views can be changed here. Responses with
     * any other request code are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResponseData response) {

        if (response.requestCode == ResultCodes.REQUEST_CODE_CREATE_TEAM_CHANNEL) {
            // A response without a Channel object is ignored and leaves channelData unchanged.
            if (!(response.object instanceof Channel)) {
                return;
            }
            channelData = (Channel) response.object; // get channeld created,updated
            onCreateTeamChannelSuccessFromServer(channelData);
        } else if (response.requestCode == ResultCodes.REQUEST_CODE_MEMBER_CHANNELLISTFRAGMENT) {
            // && binds tighter than ||, so this reads as (BACK, or SUCCESS with a List object),
            // and also channelData set. For example, BACK with any object opens the chat, while
            // SUCCESS with a non-List object does not.
            if ((response.responseCode == ResultCodes.RESPONSE_CODE_BACK
                    || response.responseCode == ResultCodes.RESPONSE_CODE_SUCCESS
                    && (response.object instanceof List))
                    && channelData != null) {
                goToChatScreen(channelData); //because data channel was updated before add member channel, so we can get latest data
            }
        } else if (response.requestCode == ResultCodes.REQUEST_CODE_UPDATE_TEAM_CHANNEL) {
            if (!(response.object instanceof Channel)) {
                return;
            }
            channelData = (Channel) response.object; // get channeld created,updated
            onUpdateTeamChannelSuccessFromServer(channelData);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (getActivity() != null) {
            // Every stop sends ACTION_NEW_DATA as a local broadcast to MSTTeamsFragment's
            // receivers.
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(MSTTeamsFragment.ACTION_NEW_DATA));

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (chat == null) {
            return;
        }


        boolean isGeneralDataLoadedFromLocal;
        // A non-empty cached list is shown first, and the flag tells the presenter so. A null or
        // empty cache passes false.
        if (!CollectionUtils.isEmpty(chat.getChannelList())) {
            channels.clear();
            channels.addAll(chat.getChannelList());
            ChannelListPresenter.sortChannelsByAlphabetIgnoreGeneral(channels);
            isGeneralDataLoadedFromLocal = true;
        } else {
            isGeneralDataLoadedFromLocal = false;
        }


        // Loading starts here whether or not cached data was shown.
        presenter.getChannels(chat.getChatId(), isGeneralDataLoadedFromLocal);

    }

    private void onCreateTeamChannelSuccessFromServer(Channel channel) {

        // The new channel is added and the list sorted. The chat's list is set to this same
        // channels object only if the chat already had a list.
        channels.add(channel);
        ChannelListPresenter.sortChannelsByAlphabetIgnoreGeneral(channels);
        if (chat != null && chat.getChannelList() != null) {
            chat.setChannelList(channels);
        }

        if (channelListAdapter != null) {
            channelListAdapter.notifyDataSetChanged();
        }
        // For a private channel with the member feature on, the member-add screen opens with the
        // current user preselected. Its response comes back as
        // REQUEST_CODE_MEMBER_CHANNELLISTFRAGMENT and then opens the chat. A public channel opens
        // the chat at once.
        if (!channel.isPublic()) {
            if (getMSTMainActivity().isEnableTeamChannelMember()) {
                // LinkedHashSet keeps insertion order and drops duplicate ids.
                LinkedHashSet<Integer> ids = new LinkedHashSet<>();
                ids.add(ChatRequestUtils.getMSTUser().getId());
                FragmentUtils.add(
                        getParentFragmentManager(),
                        R.id.mst_container,
                        MSTMemberAddFragment.newInstance(
                                String.valueOf(chat.getId()),
                                String.valueOf(channelData.getChatId()),
                                ids,
                                true,
                                ResultCodes.REQUEST_CODE_MEMBER_CHANNELLISTFRAGMENT
                        )
                );
            }
        } else {
            goToChatScreen(channelData); //after creating a public team channel, go to chat
        }

    }

    private void onUpdateTeamChannelSuccessFromServer(Channel channelData) {

        // The updated channel takes the place of the entry with the same chat id, and then the
        // list is re-sorted. If no entry matches, the list is only re-sorted.
        int index = channelListPresenter.getIndexChannelInList(channelData.getChatId(), channels);
        if (index != -1) {
            channels.remove(index);
            channels.add(index, this.channelData);
        }
        ChannelListPresenter.sortChannelsByAlphabetIgnoreGeneral(channels);

        if (chat != null && chat.getChannelList() != null) {
            chat.setChannelList(channels);
        }

        if (channelListAdapter != null) {
            channelListAdapter.notifyDataSetChanged();
        }

    }

    private void setupCreateTeamButton() {

        // The create button is set up only when channel editing is enabled and a chat exists whose
        // user owns it or whose team allows creating channels.
        if (!getMSTMainActivity().isEnableTeamChannel()) {
            return;
        }

        if (chat == null || (!chat.isOwner && !chat.isAllowCreateUpdateChannels()))
            return;
        btCreateChannel.setImageResource(R.drawable.create_room);

        btCreateChannel.setVisibility(View.VISIBLE);
        btCreateChannel.setOnClickListener((v) -> {
            // Taps before any channel has loaded do nothing. Otherwise the create form opens with
            // the create request code, and its result comes back through onEvent.
            if (CollectionUtils.isEmpty(channels)) {
                return;
            }
            FragmentUtils.add(
                    getParentFragmentManager(),
                    R.id.mst_container,
                    CreateTeamFragment.newInstance(chat, getChannelNames(), ResultCodes.REQUEST_CODE_CREATE_TEAM_CHANNEL)
            );
        });
    }


}
