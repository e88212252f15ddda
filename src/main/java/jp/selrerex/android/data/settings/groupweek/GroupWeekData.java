package jp.selrerex.android.data.settings.groupweek;

/**
 * グループ週間予定のデータ
 */
public class GroupWeekData {
}
