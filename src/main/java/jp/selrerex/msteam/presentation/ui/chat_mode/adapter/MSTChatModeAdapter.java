/*
 * Backs a RecyclerView list of chats. Each row shows avatars, a presence icon, a title that is
 * bold while unread, a one-line preview of the last message with its sender, a time, importance,
 * mention and mute icons, and a swipe panel with one bell icon. onCreateViewHolder loads the
 * current user into mstMyUser, and every bind compares ids against it. Taps go out through
 * ItemClickListener, and a tap can also mark the chat read. In SEARCH display mode the right
 * column, swipe and long press are off, and the preview line lists members instead. A bind with
 * payloads refreshes only the presence icon.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;
import jp.selrerex.android.renew.core.widget.avatar.GroupAvatarLayout;
import jp.selrerex.businesschat.utils.ChatModeTypes;
import jp.selrerex.businesschat.utils.ChatRequestUtils;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.android.R;
import jp.selrerex.msteam.data.ImageLoader;
import jp.selrerex.msteam.data.presence.PresenceManager;
import jp.selrerex.msteam.presentation.base.AvatarViewAdapter;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.utils.PresenceUtils;
import jp.selrerex.msteam.repository.LastMessage;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTUser;

@SuppressWarnings("FieldCanBeLocal")
public class MSTChatModeAdapter extends RecyclerView.Adapter<MSTChatModeAdapter.ViewHolder> implements Filterable {
    /**
     * Matches a whole img tag up to its first '>'. Each match becomes a bracketed photo label in
     * the preview.
     */
    private static final String KEY_HTML_IMAGE = "<img [^>]*>";
    private static final String KEY_HTML_ATTACHMENT = "<attachment [^>]*>";
    /**
     * Plain substring test rather than a regex. When it is present, line breaks in the preview
     * become spaces instead of being dropped.
     */
    private static final String KEY_HTML_TABLE = "<table";

    /**
     * Holds the caller's list by reference, since both setters store the list they are given
     * rather than a copy of it.
     */
    private List<MSTChat> listMSTChatModel = new ArrayList<>();
    private ChatModeTypes.ChatMode chatMode;
    private ItemClickListener iOnItemClick;
    /**
     * -1 means no row height has been measured yet. The first measured height is reported once,
     * through onCallbackGetHeightItem.
     */
    private int itemHeight = -1;
    private ChatModeTypes.DisplayMode displayMSTMode = ChatModeTypes.DisplayMode.NORMALLY;
    /**
     * Reloaded on every onCreateViewHolder. Binding reads its id without a null check, except in
     * the membership loop.
     */
    private MSTUser mstMyUser;
    private ImageLoader imageLoaderManage;
    /**
     * Gates three features together: the mute icon, swipe and long press.
     */
    private boolean isPrivateGroupNotify;

    public MSTChatModeAdapter(ChatModeTypes.ChatMode chatMode, ItemClickListener iOnItemClick, ImageLoader imageLoader, boolean isPrivateGroupNotify) {
        this.iOnItemClick = iOnItemClick;
        this.chatMode = chatMode;
        this.imageLoaderManage = imageLoader;
        this.isPrivateGroupNotify = isPrivateGroupNotify;
    }

    /**
     * Icons are added in a fixed order: urgent, high, mention when the badge count is non-zero,
     * then bell-off only if the chat is muted and isPrivateGroupNotify is set. Example: importance
     * ["high"], badge 3, muted, flag true gives [high, mention, bell-off].
     */
    private List<Integer> createRightIcons(MSTChat item) {
        List<Integer> list = new ArrayList<>();
        List<String> listImportance = item.getImportance();
        if (listImportance.contains("urgent")) {
            list.add(R.drawable.icon_importance_urgent);
        }
        if (listImportance.contains("high")) {
            list.add(R.drawable.icon_importance_high);
        }
        if (item.getBadgeCount() != 0) {
            list.add(R.drawable.icon_metion);
        }
        if (item.isMuteNotify() && isPrivateGroupNotify) {
            list.add(R.drawable.ic_bell_off_outline);
        }
        return list;
    }

    private void createRightIconsView(LinearLayout layout, List<Integer> listIcon) {
        // An empty list hides the layout and returns before removeAllViews. Old icons therefore
        // stay inside the hidden layout until the next non-empty bind.
        if (CollectionUtils.isEmpty(listIcon)) {
            layout.setVisibility(View.GONE);
            return;
        }
        final Context context = layout.getContext();
        // The icon size is resolved to pixels. The margin of 8 below is raw pixels, not dp.
        int dimen = (int) layout.getContext().getResources().getDimension(R.dimen.dimen_20);
        // Holders are recycled, so without this clear the icons of earlier chats would pile up.
        layout.removeAllViews();
        layout.setVisibility(View.VISIBLE);
        for (int i = 0; i < listIcon.size(); i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(dimen, dimen);
            param.setMargins(8, 0, 0, 0);
            imageView.setLayoutParams(param);
            imageView.setImageResource(listIcon.get(i));
            layout.addView(imageView);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_swipe_chat_mode, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Each holder gets its own AvatarViewAdapter, but all of them share the adapter's image
        // loader.
        holder.imgUser.setAvatarViewAdapter(new AvatarViewAdapter(imageLoaderManage));
        mstMyUser = ChatRequestUtils.getMSTUser();
        return holder;
    }

    /**
     * Binds one row completely. Every view state is set on each path, because a recycled holder
     * still carries another chat's state.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Context context = holder.itemView.getContext();
        final MSTChat item = listMSTChatModel.get(position);
        final LastMessage lastMess = item.lastMessage;

        // Set presence and avatar
        final MSTUser oppositeUser = item.getOtherUser(mstMyUser.getId());
        // Presence is shown only for a private-type chat that has another user and is not shown in
        // GROUP mode. Otherwise the icon is hidden.
        if (oppositeUser != null && !TextUtils.isEmpty(String.valueOf(oppositeUser.getId())) && chatMode != ChatModeTypes.ChatMode.GROUP && item.getType() == ChatModeTypes.ChatMode.PRIVATE.getValue()) {
            PresenceManager.getInstance().displayPresence(holder.ivPresence, "", String.valueOf(oppositeUser.getId()));
        } else {
            holder.ivPresence.setVisibility(View.GONE);
        }
        holder.imgUser.setAvatars(item.getChatAvatar(chatMode, mstMyUser.getId()));
        holder.imgUser.notifyDataSetChanged();

        final List<Integer> listRightIcon = createRightIcons(item);
        createRightIconsView(holder.lnRightIcons, listRightIcon);
        // Membership is decided by comparing ids with ==. The result gates swipe and long press,
        // and it is passed to the click callback.
        boolean isMemberInRoom = false;
        final List<MSTUser> listMember = item.getMembers();
        if (listMember != null && mstMyUser != null) {
            for (MSTUser user : listMember) {
                if (user.getId() == mstMyUser.getId()) {
                    isMemberInRoom = true;
                    break;
                }
            }
        }

        holder.swipeLayout.setSwipeEnabled(isPrivateGroupNotify && isMemberInRoom && displayMSTMode != ChatModeTypes.DisplayMode.SEARCH);
        // The icons must be set before createItemLayouts, which builds the swipe panel from them.
        final int[] rightIcons = getRightIcons(item);
        holder.swipeLayout.setRightIcons(rightIcons);
        holder.swipeLayout.createItemLayouts();
        final String nameRoom = item.getChatTitle(chatMode, mstMyUser.getId());
        holder.tvNameGroupChat.setText(nameRoom);
        holder.tvNameGroupChat.setTypeface(null, !item.getIsRead() ? Typeface.BOLD : Typeface.NORMAL);

        // Set message
        String messageContent = "";
        // A deleted last message (isDeleted == 1) leaves the preview empty. Otherwise content is
        // used, falling back to text when content is empty.
        if (lastMess != null && lastMess.getIsDeleted() != 1) {
            if (TextUtils.isEmpty(lastMess.getContent())) {
                messageContent = lastMess.text;
            } else {
                messageContent = lastMess.getContent();
            }
        }
        String textContent = "";
        if (messageContent != null && !messageContent.isEmpty()) {
            // First plain-text pass. It is kept as the result when the message has no image or
            // attachment tag.
            textContent = Html.fromHtml(messageContent).toString();
            Pattern patternImage = Pattern.compile(KEY_HTML_IMAGE);
            Matcher matcherImage = patternImage.matcher(messageContent);
            Pattern patternAttachment = Pattern.compile(KEY_HTML_ATTACHMENT);
            Matcher matcherAttachment = patternAttachment.matcher(messageContent);
            // find only tests whether a tag is present; replaceAll then swaps every occurrence.
            // Example: "<p>Hi<img src=x></p>" becomes "<p>Hi[" plus the photo label plus "]</p>",
            // which renders as Hi followed by the bracketed label.
            boolean containImg = matcherImage.find();
            boolean containAttachment = matcherAttachment.find();
            if (containImg || containAttachment) {
                if (containImg) {
                    messageContent = messageContent.replaceAll(KEY_HTML_IMAGE, "[" + context.getString(R.string.text_photo) + "]");
                }
                if (containAttachment) {
                    messageContent = messageContent.replaceAll(KEY_HTML_ATTACHMENT, "[" + context.getString(R.string.attachment) + "]");
                }
                textContent = Html.fromHtml(messageContent).toString();
            }
        }
        String senderLastMess = "";
        if (lastMess != null) {
            if (lastMess.user != null) {
                // The user's own messages are labelled with the key_user_me string instead of a
                // display name.
                if (lastMess.user.getId() == mstMyUser.getId()) {
                    senderLastMess = context.getString(R.string.key_user_me);
                } else {
                    senderLastMess = lastMess.user.getNameDisplay();
                }
            }
            // The table test runs on the HTML after the tag replacements, not on the rendered
            // text.
            if (!TextUtils.isEmpty(messageContent) && messageContent.contains(KEY_HTML_TABLE)) {
                textContent = textContent.replaceAll("\n", " ");
            } else {
                textContent = textContent.replaceAll("\n", "");
            }
        }
        // The preview appears only when there is a sender. A last message with no user gives a
        // blank line even if it has text.
        if (!TextUtils.isEmpty(senderLastMess)) {
            holder.tvLastMess.setText(senderLastMess + ": " + textContent);
        } else {
            holder.tvLastMess.setText("");
        }

        // In search mode the preview is hidden for private chats or when members are missing;
        // otherwise it lists members. Example: members A B, C D, E F, G H give the chat label,
        // then ": A B, C D + 2". One member gives only the label and ": ", because firstUser needs
        // a size above 1.
        if (displayMSTMode == ChatModeTypes.DisplayMode.SEARCH) {
            holder.layoutRight.setVisibility(View.GONE);
            ChatModeTypes.ChatMode typePrivate = ChatModeTypes.ChatMode.PRIVATE;
            if (chatMode == typePrivate || item.getType() == typePrivate.getValue() || item.getMembers() == null) {
                holder.tvLastMess.setVisibility(View.GONE);
            } else {
                holder.tvLastMess.setVisibility(View.VISIBLE);
                StringBuilder sbSender = new StringBuilder();
                sbSender.append(context.getString(R.string.chat)).append(": ");
                MSTUser firstUser = null;
                MSTUser secondUser = null;
                if (item.getMembers().size() > 1) {
                    firstUser = item.getMembers().get(0);
                }
                if (item.getMembers().size() >= 2) {
                    secondUser = item.getMembers().get(1);
                }
                if (firstUser != null) {
                    String firstUserName = NameUtils.concatDisplayName(firstUser.getFirstName(), " ", firstUser.getLastName()).trim();
                    sbSender.append(firstUserName);
                }
                if (secondUser != null) {
                    sbSender.append(", ");
                    String secondUserName = NameUtils.concatDisplayName(secondUser.getFirstName(), " ", secondUser.getLastName()).trim();
                    sbSender.append(secondUserName);
                }
                // This is the count beyond the two named members. Zero or negative counts add
                // nothing.
                int numberUserHide = item.getMembers().size() - 2;
                if (numberUserHide > 0) {
                    sbSender.append(" + ").append(numberUserHide);
                }
                holder.tvLastMess.setText(sbSender);
            }
        } else {
            // Restores both visibilities, which search mode may have hidden on this recycled
            // holder.
            holder.layoutRight.setVisibility(View.VISIBLE);
            holder.tvLastMess.setVisibility(View.VISIBLE);
        }

        holder.tvTimeCreated.setText(lastMess != null ? PresenceUtils.convertTimeStamp(lastMess.created) : "");

        // Set on click
        final boolean isMemberInRoomFinal = isMemberInRoom;
        // The listener is called first, then the chat is marked read, using the position captured
        // at bind time.
        holder.swipeLayout.setOnClickListener(v -> {
            iOnItemClick.onClickItem(item, nameRoom, listMember, isMemberInRoomFinal);
            makeRead(position, context);
        });

        // Always returns true, so a long press is consumed even when it is ignored, and no click
        // follows it.
        holder.swipeLayout.setOnLongClickListener(v -> {
            if (isPrivateGroupNotify && isMemberInRoomFinal && displayMSTMode != ChatModeTypes.DisplayMode.SEARCH) {
                iOnItemClick.onLongClickItem(item, position, nameRoom);
            }
            return true;
        });

        // The panel is collapsed before notifying. leftOrRight and index are unused, since the
        // panel has a single icon.
        holder.swipeLayout.setOnSwipeItemClickListener((leftOrRight, index) -> {
            holder.swipeLayout.collapseAll(true);
            iOnItemClick.onSwipeClickItem(item, position, nameRoom);
        });

        // A listener is added on every bind and removes itself after its first layout pass. Since
        // itemHeight then stays set, only the first measured row is ever reported.
        holder.swipeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (itemHeight == -1) {
                    itemHeight = holder.swipeLayout.getHeight();
                    iOnItemClick.onCallbackGetHeightItem(itemHeight);
                }
                holder.swipeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * With payloads, only the presence icon is refreshed. The tag is the adapter's simple class
     * name followed by the user id, for example ending in 42 for user 42. A presenceIcon of -1
     * shows the unknown icon while presence is on, and hides the icon otherwise.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            MSTChat item = listMSTChatModel.get(position);
            MSTUser oppositeUser = item.getOtherUser(mstMyUser.getId());
            if (oppositeUser == null || TextUtils.isEmpty(String.valueOf(oppositeUser.getId())) || chatMode == ChatModeTypes.ChatMode.GROUP
                    || item.getType() != ChatModeTypes.ChatMode.PRIVATE.getValue()) {
                holder.ivPresence.setVisibility(View.GONE);
            } else {
                holder.ivPresence.setVisibility(View.VISIBLE);
                holder.ivPresence.setTag(getClass().getSimpleName() + oppositeUser.getId());
                if (oppositeUser.presenceIcon != -1) {
                    holder.ivPresence.setImageResource(oppositeUser.presenceIcon);
                } else if (PresenceManager.getInstance().getPresenceOnOff()) {
                    holder.ivPresence.setImageResource(R.drawable.ic_status_unknown);
                } else {
                    holder.ivPresence.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Acts only when shouldResetBadges is true. It then marks the chat read, redraws the row so
     * the title unbolds, and resets the badge count through the main activity.
     */
    private void makeRead(int position, Context context) {
        if (listMSTChatModel.get(position).shouldResetBadges()) {
            listMSTChatModel.get(position).setReaded();
            notifyItemChanged(position);
            MSTMainActivity.resetBadgeCount(context, listMSTChatModel.get(position).chatId, true);
        }
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    @Override
    public int getItemCount() {
        return listMSTChatModel.size();
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setChatModeList(List<MSTChat> chatListNew) {
        this.listMSTChatModel = chatListNew;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list without notifying. Rows change only on a later notify or rebind.
     */
    public void updateChatModeList(List<MSTChat> chatListNew) {
        this.listMSTChatModel = chatListNew;
    }

    public List<MSTChat> getChatModelList() {
        return listMSTChatModel;
    }

    /**
     * Flips the mute flag and redraws that row, so the mute icon and the swipe bell update.
     */
    public void updateSettingNotify(int position) {
        MSTChat chat = listMSTChatModel.get(position);
        chat.setMuteNotify(!chat.isMuteNotify());
        notifyItemChanged(position);
    }

    /**
     * Does not notify, so rows already shown keep the old mode until they are rebound.
     */
    public void setChatMode(ChatModeTypes.ChatMode chatMode) {
        this.chatMode = chatMode;
    }

    /**
     * Callbacks for the row's click, long press and swipe-icon click, plus the one-time row height
     * report.
     */
    public interface ItemClickListener {
        void onClickItem(MSTChat item, String chatName, List<MSTUser> listMember, boolean isMemberInRoom);

        void onLongClickItem(MSTChat item, int position, String chatName);

        void onSwipeClickItem(MSTChat item, int position, String chatName);

        void onCallbackGetHeightItem(int height);
    }

    /**
     * Does not notify either. Callers must refresh the rows for the search-mode layout to apply.
     */
    public void setDisplayMSTMode(ChatModeTypes.DisplayMode displayMSTMode) {
        this.displayMSTMode = displayMSTMode;
    }

    /**
     * ButterKnife.bind fills these fields in the constructor, so they are all set before
     * onCreateViewHolder uses imgUser.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_chat)
        public GroupAvatarLayout imgUser;
        @BindView(R.id.name_group_chat)
        public TextView tvNameGroupChat;
        @BindView(R.id.tv_last_mess)
        public TextView tvLastMess;
        @BindView(R.id.tv_time_created)
        public TextView tvTimeCreated;
        @BindView(R.id.iv_presence)
        public ImageView ivPresence;
        @BindView(R.id.ln_container)
        public LinearLayoutCompat lnContainer;
        @BindView(R.id.swipe_container)
        public SwipeLayout swipeLayout;
        @BindView(R.id.ln_right_icons)
        public LinearLayout lnRightIcons;
        @BindView(R.id.ln_right)
        public View layoutRight;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Always returns exactly one icon: bell-on when the chat is muted, and bell-off when it is
     * not.
     */
    private static int[] getRightIcons(MSTChat chat) {
        if (chat.isMuteNotify()) {
            return new int[]{R.drawable.ic_bell_on_outline};
        }
        return new int[]{R.drawable.ic_bell_off_outline};
    }
}
