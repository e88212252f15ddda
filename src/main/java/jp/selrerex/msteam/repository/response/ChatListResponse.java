/*
 * Holds one page of chats. getChatList returns the list as set, while nextToken is read as a
 * public field.
 */
package jp.selrerex.msteam.repository.response;

import java.util.List;

import jp.selrerex.msteam.repository.MSTChat;

/**
 * チャット一覧の1ページ。nextToken が空なら最後のページ
 */
public class ChatListResponse {
    private List<MSTChat> chatList;
    public String nextToken;

    public List<MSTChat> getChatList() {
        return chatList;
    }
}
