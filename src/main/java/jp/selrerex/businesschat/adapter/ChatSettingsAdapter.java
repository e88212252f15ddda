/*
 * Builds the rows of a chat settings menu for an Android list view. setSettings picks a string
 * array by chat type, drops entries based on the config and the talk-search flag, then appends a
 * pin or unpin row when the provider allows pins, and a mute or unmute row when the push state is
 * non-null. getView binds each row's name into a recycled item view through a ViewHolder.
 * updateViewPinChat and updateViewPushChat rename rows in place, so they only act after
 * setSettings has filled the list.
 */
package jp.selrerex.businesschat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatProvider;
import jp.selrerex.businesschat.models.ChatSetting;
import jp.selrerex.android.R;
import jp.selrerex.common.data.config.BusinessChatConfig;

public class ChatSettingsAdapter extends BaseAdapter {
    Context ctx;
    int chatType = 0;

    List<ChatSetting> data = new ArrayList<>();

    /**
     * When true, setSettings leaves out the row whose text equals the search string; only the
     * four-argument constructor sets it.
     */
    boolean isFromTalkSearch;
    boolean isPinChat;
    /**
     * Null means setSettings adds no mute row; true labels the row bz_unmute and false labels it
     * bz_mute.
     */
    Boolean isPushChatOff;

    /**
     * Leaves both flags false and the push state null, so setSettings adds no mute row and, if
     * pins are allowed, a pin row rather than unpin.
     */
    public ChatSettingsAdapter(Context ctx){
        this.ctx = ctx;
    }

    public ChatSettingsAdapter(Context ctx, boolean fromTalkSearch, boolean isPinChat, Boolean isPushChatOff){
        this.ctx = ctx;
        isFromTalkSearch = fromTalkSearch;
        this.isPinChat = isPinChat;
        this.isPushChatOff = isPushChatOff;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ChatSetting getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers must identify a row by position or name.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // A new view is inflated only when there is nothing to recycle; its holder is stored in
        // the tag so later reuse skips the findViewById lookups.
        if (view == null){
            view = LayoutInflater.from(ctx).inflate(R.layout.item_chat_settings, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ChatSetting item = getItem(position);
        holder.item.setText(item.getName());

        return view;
    }

    public void setPinChat(boolean isPinChat){
        this.isPinChat = isPinChat;
    }

    public void setPushChatOff(Boolean isPushChatOff) {
        this.isPushChatOff = isPushChatOff;
    }

    /**
     * set chat, ChatSettings data
     * @param type 1 = private chat, 2 = group chat, 3 = room chat, 4 = room chat admin active, 5 = room chat admin inactive
     */
    public void setSettings(int type) {
        BusinessChatConfig businessChatConfig = BusinessChatProvider.INSTANCE.getBusinessChatConfig();
        // Clearing first makes each call rebuild the list instead of appending to the previous
        // one.
        data.clear();
        switch (type) {
            case 1:
                String[] privateChatArray = ctx.getResources().getStringArray(R.array.private_chat_settings_array);
                for (String item : privateChatArray) {
                    // Matching is by text against the localized string, so the array entry must
                    // equal it exactly; the invite row is dropped only for private chats, and only
                    // when the config disables group chat creation.
                    if (item.equals(ctx.getResources().getString(R.string.invite))) {
                        if (businessChatConfig.isCreateGroupChatDisable()) {
                            continue;
                        }
                    }
                    // Both branches add the item; the only difference is that the search row is
                    // skipped here.
                    if (isFromTalkSearch) {
                        if (item.equals(ctx.getResources().getString(R.string.search))) {
                            continue;
                        }

                        data.add(new ChatSetting(item));
                    } else {
                        data.add(new ChatSetting(item));
                    }
                }
                break;
            case 2:
                data.clear();
                String[] groupChatArray = ctx.getResources().getStringArray(R.array.group_chat_settings_array);
                for (String item : groupChatArray) {
                    if (isFromTalkSearch) {
                        if (item.equals(ctx.getResources().getString(R.string.search))) {
                            continue;
                        }

                        data.add(new ChatSetting(item));
                    } else {
                        data.add(new ChatSetting(item));
                    }
                }
                break;
            case 3:
                String[] roomChatArray = ctx.getResources().getStringArray(R.array.room_chat_settings_array);
                for (String item : roomChatArray) {
                    if (isFromTalkSearch) {
                        if (item.equals(ctx.getResources().getString(R.string.search))) {
                            continue;
                        }

                        data.add(new ChatSetting(item));
                    } else {
                        data.add(new ChatSetting(item));
                    }
                }
                break;
            case 4:
                String[] roomChatAdminActiveArray = ctx.getResources().getStringArray(R.array.room_chat_admin_active_settings_array);
                for (String item : roomChatAdminActiveArray) {
                    if (isFromTalkSearch) {
                        if (item.equals(ctx.getResources().getString(R.string.search))) {
                            continue;
                        }

                        data.add(new ChatSetting(item));
                    } else {
                        data.add(new ChatSetting(item));
                    }
                }
                break;
            // A type outside 1 to 5 matches no case and adds no base rows, but the pin and mute
            // rows below are still appended.
            case 5:
                String[] roomChatAdminInActiveArray = ctx.getResources().getStringArray(R.array.room_chat_admin_inactive_settings_array);
                for (String item : roomChatAdminInActiveArray) {
                    if (isFromTalkSearch) {
                        if (item.equals(ctx.getResources().getString(R.string.search))) {
                            continue;
                        }

                        data.add(new ChatSetting(item));
                    } else {
                        data.add(new ChatSetting(item));
                    }
                }
        }
        // With a maximum of 0 there is no pin row at all; otherwise the label follows isPinChat,
        // for example true gives unpin_chat.
        if (BusinessChatProvider.INSTANCE.getMaxPinChat() > 0) {
            if (isPinChat) {
                data.add(new ChatSetting(ctx.getResources().getString(R.string.unpin_chat)));
            } else {
                data.add(new ChatSetting(ctx.getResources().getString(R.string.pin_chat)));
            }
        }

        // The mute row always goes last, after the pin row, when both are present.
        if (isPushChatOff != null) {
            data.add(new ChatSetting(ctx.getResources().getString(isPushChatOff ? R.string.bz_unmute : R.string.bz_mute)));
        }
        notifyDataSetChanged();
    }

    private class ViewHolder {
        public TextView item;
        public RelativeLayout rootView;
        public ViewHolder(View v) {
            item = v.findViewById(R.id.settings_item);
            rootView = v.findViewById(R.id.rootView);
        }
    }

    /**
     * Finds rows through ChatSetting.isPinChatFunction and renames them without adding a missing
     * one. The isPinChat field is not updated, so a later setSettings uses the field unless
     * setPinChat is also called.
     */
    public void updateViewPinChat(boolean isPinChat) {
        if (data.isEmpty())
            return;
        for (ChatSetting item : data) {
            if (item.isPinChatFunction(ctx)) {
                item.setName(ctx.getResources().getString(isPinChat ? R.string.unpin_chat : R.string.pin_chat));
            }
        }
        notifyDataSetChanged();
    }

    public void updateViewPushChat(Boolean isPushChatOff) {
        // A null state leaves the list unchanged. As with pins, the isPushChatOff field is not
        // updated here.
        if (data.isEmpty() || isPushChatOff == null)
            return;
        boolean hasMuteRow = false;
        // Every matching row is renamed; hasMuteRow only records whether at least one was found.
        for (ChatSetting item : data) {
            if (item.isPushChatFunction(ctx)) {
                item.setName(ctx.getResources().getString(isPushChatOff ? R.string.bz_unmute : R.string.bz_mute));
                hasMuteRow = true;
            }
        }
        // no mute entry in the list yet: add one, named for the state
        if (!hasMuteRow) {
            data.add(new ChatSetting(ctx.getResources().getString(isPushChatOff ? R.string.bz_unmute : R.string.bz_mute)));
        }
        notifyDataSetChanged();
    }
}
