/*
 * Feeds an expandable RecyclerView with teams as groups and each team's channels as children,
 * reading straight from the groups list and the channel list held by each MSTChat. Expansion state
 * lives in the RecyclerViewExpandableItemManager, and the adapter's expand and collapse methods
 * only forward to it. A team's channels can be set with addChildForSpecificTeam, after which
 * getChildCount reports them. Taps on rows, the more button and the notification icon go out
 * through TeamsAdapterListener with positions captured at bind time; long presses go out only when
 * channelPushOn is set.
 */
package jp.selrerex.msteam.presentation.ui.teams.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

import java.util.List;

import jp.selrerex.android.R;
import jp.selrerex.msteam.data.Channel;
import jp.selrerex.msteam.data.ImageLoader;
import jp.selrerex.msteam.presentation.ui.teams.adapter.viewholder.ChildViewHolder;
import jp.selrerex.msteam.presentation.ui.teams.adapter.viewholder.GroupViewHolder;
import jp.selrerex.msteam.repository.MSTChat;

/**
 * チーム(グループ)とそのチャネル(子)の行。開く・閉じるは一覧の管理役(manager)がする。
 * 未読のチームとチャネルは太字、非公開は鍵、チャネルの通知を切り替えられる時は右に通知のアイコン
 */
public class TeamsAdapter extends AbstractExpandableItemAdapter<GroupViewHolder, ChildViewHolder> {
    /**
     * Group positions passed to the manager must match indexes into groups.
     */
    private final RecyclerViewExpandableItemManager manager;
    /**
     * Stored as given, so the caller's list and the adapter's rows are the same data;
     * addChildForSpecificTeam writes into its elements.
     */
    private final List<MSTChat> groups;
    private final ImageLoader imageLoader;
    private final TeamsAdapterListener listener;
    /**
     * Fixed at construction. When it is false, the right-hand icons are hidden and long presses on
     * channels are not consumed.
     */
    private final boolean channelPushOn;
    /**
     * Read only at bind time, so rows already on screen keep their old more-button visibility
     * until they are rebound.
     */
    private boolean showMoreOption;

    public TeamsAdapter(RecyclerViewExpandableItemManager manager, List<MSTChat> groups, ImageLoader imageLoader,
                        TeamsAdapterListener listener, boolean channelPushOn) {
        this.manager = manager;
        this.groups = groups;
        this.imageLoader = imageLoader;
        this.listener = listener;
        this.channelPushOn = channelPushOn;
        // With stable ids on, row ids come from the team id (getGroupId) and the channel chat id
        // (getChildId).
        setHasStableIds(true);
    }

    public void setShowMoreOption(boolean showMoreOption) {
        this.showMoreOption = showMoreOption;
    }

    public MSTChat getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public boolean isGroupExpanded(int groupPosition) {
        return manager.isGroupExpanded(groupPosition);
    }

    public void expandGroup(int groupPosition) {
        manager.expandGroup(groupPosition);
    }

    public void collapseGroup(int groupPosition) {
        manager.collapseGroup(groupPosition);
    }

    /**
     * Example: if group 2 is expanded, toggleGroup(2) collapses it, and a second call expands it
     * again.
     */
    public void toggleGroup(int groupPosition) {
        if (isGroupExpanded(groupPosition)) {
            collapseGroup(groupPosition);
        } else {
            expandGroup(groupPosition);
        }
    }

    public void collapseAll() {
        manager.collapseAll();
    }

    /** チームのチャネルを読み込んだ: チームに持たせる */
    public void addChildForSpecificTeam(int groupPosition, List<Channel> channels) {
        // Only the model changes and no notify call is made, so the new children appear once the
        // group is refreshed or expanded.
        MSTChat group = groups.get(groupPosition);
        group.setChannelList(channels);
        // Marked loaded even when channels is empty, so an empty result still counts as loaded.
        group.setLoaded(true);
    }

    public void notifyChildItemChanged(int groupPosition, int childPosition) {
        manager.notifyChildItemChanged(groupPosition, childPosition);
    }

    /** チャネルの通知の設定を切り替える */
    public void toggleNotification(Channel channel, int groupPosition, int childPosition) {
        // From the adapter's own click handler this is the bound row's Channel, so the list entry
        // changes in place before only that row is redrawn.
        channel.setEnableNotification(!channel.isEnableNotification());
        notifyChildItemChanged(groupPosition, childPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // A team whose channel list is still null counts as having zero children.
        List<Channel> channels = groups.get(groupPosition).getChannelList();
        return channels == null ? 0 : channels.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groups.get(groupPosition).getId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The stable child id is the channel's chat id.
        return groups.get(groupPosition).getChannelList().get(childPosition).getChatId();
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateGroupViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_group, parent, false));
    }

    @NonNull
    @Override
    public ChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_child, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(@NonNull GroupViewHolder holder, final int groupPosition, int viewType) {
        final MSTChat group = groups.get(groupPosition);
        holder.teamParentName.setText(group.getChatName());
        // Unread teams (getIsRead false) are bold. Child rows use the opposite test and are bold
        // when shouldResetBadges is true.
        holder.teamParentName.setTypeface(null, group.getIsRead() ? Typeface.NORMAL : Typeface.BOLD);
        holder.teamImage.setContentDescription(group.getChatName());
        imageLoader.displayImage(holder.teamImage, group.getImageThumb(), ImageLoader.DEFAULT_GROUP_IMAGE);
        holder.imgPrivate.setVisibility(group.isPublicChat() ? View.GONE : View.VISIBLE);
        // The arrow is turned 90 degrees when the group is expanded and 0 when collapsed, and it
        // is set only when the row is bound.
        holder.indicatorParent.setRotation(manager.isGroupExpanded(groupPosition) ? 90 : 0);
        holder.btMore.setVisibility(showMoreOption ? View.VISIBLE : View.GONE);
        // These lambdas capture group and groupPosition at bind time; if the list changes without
        // a rebind, a click reports the old position.
        holder.btMore.setOnClickListener(v -> listener.onMoreClick(group, groupPosition));
        holder.itemView.setOnClickListener(v -> listener.onGroupItemClick(groupPosition));
    }

    @Override
    public void onBindChildViewHolder(@NonNull ChildViewHolder holder, final int groupPosition, final int childPosition, int viewType) {
        // Only bound for positions under getChildCount, so the team's channel list is present
        // here.
        final Channel channel = groups.get(groupPosition).getChannelList().get(childPosition);
        holder.teamChildName.setText(channel.getChannelName());
        holder.teamChildName.setTypeface(null, channel.shouldResetBadges() ? Typeface.BOLD : Typeface.NORMAL);
        holder.imgPrivate.setVisibility(channel.isPublic() ? View.GONE : View.VISIBLE);
        // Every visibility is set explicitly on each bind, so a recycled row does not keep the
        // state of the channel it showed before.
        holder.lnRightIcons.setVisibility(channelPushOn ? View.VISIBLE : View.GONE);
        // The push icon is looked up inside lnRightIcons on every bind, because ChildViewHolder
        // has no field for it.
        ImageView push = holder.lnRightIcons.findViewById(R.id.iv_channel_push);
        // Notifications on show the platform sound-on icon; notifications off show the silent
        // icon.
        push.setImageResource(channel.isEnableNotification() ? android.R.drawable.ic_lock_silent_mode_off : android.R.drawable.ic_lock_silent_mode);
        // The order matters: toggle and redraw first, then tell the listener.
        push.setOnClickListener(v -> {
            toggleNotification(channel, groupPosition, childPosition);
            listener.onSwipeClickItem(channel, groupPosition, childPosition);
        });
        holder.swipeLayout.setOnClickListener(v -> listener.onChildItemClick(groupPosition, childPosition));
        // Returning channelPushOn consumes the long press only when that feature is on; otherwise
        // the event is left unhandled.
        holder.swipeLayout.setOnLongClickListener(v -> {
            if (channelPushOn) {
                listener.onLongClickItem(channel, groupPosition, childPosition);
            }
            return channelPushOn;
        });
    }

    /** 開く・閉じるは行を押した時に onGroupItemClick で決める */
    @Override
    public boolean onCheckCanExpandOrCollapseGroup(@NonNull GroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        return false;
    }
}
