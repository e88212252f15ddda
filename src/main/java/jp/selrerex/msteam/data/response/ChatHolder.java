/*
 * Mutable wrapper for one MSTChat: the constructor sets it, the setter replaces it, and null is
 * stored as given.
 */
package jp.selrerex.msteam.data.response;

import jp.selrerex.msteam.repository.MSTChat;

public class ChatHolder
{
    private MSTChat mstChat;

    public ChatHolder(MSTChat mstChat)
    {
        this.mstChat = mstChat;
    }

    public MSTChat getMstChat()
    {
        return mstChat;
    }

    public void setMstChat(MSTChat mstChat)
    {
        this.mstChat = mstChat;
    }
}
