/*
 * Callbacks that TeamsAdapter fires from its row clicks, each carrying the positions captured when
 * the row was bound.
 */
package jp.selrerex.msteam.presentation.ui.teams.adapter;

import jp.selrerex.msteam.data.Channel;
import jp.selrerex.msteam.repository.MSTChat;

/**
 * チームの一覧の行の操作
 */
public interface TeamsAdapterListener {
    void onGroupItemClick(int groupPosition);

    void onChildItemClick(int groupPosition, int childPosition);

    /** チームの「その他」 */
    void onMoreClick(MSTChat chat, int groupPosition);

    /** チャネルの右の通知のアイコン(通知の設定は切り替えた後) */
    void onSwipeClickItem(Channel channel, int groupPosition, int childPosition);

    /**
     * TeamsAdapter fires this only when channel push was enabled at its construction.
     */
    void onLongClickItem(Channel channel, int groupPosition, int childPosition);
}
