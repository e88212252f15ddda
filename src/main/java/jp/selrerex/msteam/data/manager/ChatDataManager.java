/*
 * Keeps loaded chats in server order in one list, adding page by page and skipping chats already
 * loaded. Chats are found by chatId with a linear search, the list can be filtered by type, and it
 * can be re-sorted by latest message.
 */
package jp.selrerex.msteam.data.manager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.selrerex.businesschat.utils.ChatModeTypes;
import jp.selrerex.msteam.repository.LastMessage;
import jp.selrerex.msteam.repository.MSTChat;

/**
 * 読み込んだチャット(サーバーの順、ページを足していく)。chatId で探す
 */
public class ChatDataManager {
    private final List<MSTChat> origins = new ArrayList<>();

    public List<MSTChat> getOrigins() {
        // Returns the live list, so changes made through it affect this manager.
        return origins;
    }

    /** すべてのチャットの chatId(カンマ区切り) */
    public String getChatIds() {
        return getChatIds(0, origins.size());
    }

    /** from 番目から to 番目の前までのチャットの chatId(カンマ区切り、範囲は一覧の中に収める) */
    public String getChatIds(int from, int to) {
        StringBuilder ids = new StringBuilder();
        // The range is clamped to the list. With 5 chats, from -2 and to 10 cover indices 0 to 4,
        // and from 3 to 2 gives "".
        for (int i = Math.max(0, from); i < Math.min(to, origins.size()); i++) {
            // The comma is added only after the first id, so the result looks like "12,15".
            ids.append(ids.length() == 0 ? "" : ",").append(origins.get(i).chatId);
        }
        return ids.toString();
    }

    public void clear() {
        origins.clear();
    }

    /** 次のページのチャットを後ろに足す(読み込み済みのチャットは足さない) */
    public void addOriginList(List<MSTChat> chats) {
        for (MSTChat chat : chats) {
            // The duplicate check runs against the list as it grows, so a repeated chatId within
            // the same page is also added only once.
            if (getMSTChatById(chat.chatId) == null) {
                origins.add(chat);
            }
        }
    }

    public void setOriginList(List<MSTChat> chats) {
        // Refills the same list object instead of replacing it, so lists obtained earlier from
        // getOrigins stay current.
        origins.clear();
        origins.addAll(chats);
    }

    public void add(int position, MSTChat chat) {
        origins.add(position, chat);
    }

    public MSTChat getMSTChatById(int chatId) {
        for (MSTChat chat : origins) {
            if (chat.chatId == chatId) {
                return chat;
            }
        }
        return null;
    }

    /** type(5 個人、6 グループ)のチャット。7 はすべて */
    public List<MSTChat> getListFilterWithType(int type) {
        List<MSTChat> chats = new ArrayList<>();
        for (MSTChat chat : origins) {
            // The ALL mode value keeps every chat. Any other value must equal the chat's type
            // exactly.
            if (type == ChatModeTypes.ChatMode.ALL.getValue() || chat.getType() == type) {
                chats.add(chat);
            }
        }
        return chats;
    }

    public void update(MSTChat oldChat, MSTChat newChat) {
        // indexOf matches by equals, and nothing changes if the old chat is not in the list.
        int index = origins.indexOf(oldChat);
        if (index >= 0) {
            origins.set(index, newChat);
        }
    }

    public void updateLastMessage(int chatId, LastMessage lastMessage) {
        MSTChat chat = getMSTChatById(chatId);
        if (chat != null) {
            chat.lastMessage = lastMessage;
        }
    }

    /** 最新メッセージの新しい順(メッセージの無いチャットは後ろ、元の順のまま) */
    public void sortDESCByLastMessage() {
        // Collections.sort is stable and compares b before a, so the newest messages come first
        // and ties keep their order. For created values 5, none and 9, the order becomes 9, 5,
        // none.
        Collections.sort(origins, (a, b) -> Long.compare(created(b), created(a)));
    }

    private static long created(MSTChat chat) {
        // Long.MIN_VALUE puts chats without a last message after every chat that has one.
        return chat.lastMessage == null ? Long.MIN_VALUE : chat.lastMessage.created;
    }
}
