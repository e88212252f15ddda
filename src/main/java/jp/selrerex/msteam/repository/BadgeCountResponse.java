/*
 * Carries unread counts as a list of type and count items. The getters return the fields as set,
 * so the list may be null.
 */
package jp.selrerex.msteam.repository;

import java.util.List;

/**
 * 未読数: 種類(5 個人チャット、6 グループチャット、3 チーム)ごとの件数
 */
public class BadgeCountResponse {
    private List<BadgeCountItem> badgeCountList;

    public List<BadgeCountItem> getBadgeCountList() {
        return badgeCountList;
    }

    public static class BadgeCountItem {
        private int type;
        private int badgeCount;

        public int getType() {
            return type;
        }

        public int getBadgeCount() {
            return badgeCount;
        }
    }
}
