package jp.selrerex.common.data.groupweek;

/**
 * グループ週間予定の表示オプション
 */
public class GroupWeekOption {
}
