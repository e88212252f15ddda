/*
 * Contract between the team list screen and MSTTeamsPresenter. The presenter loads the teams and
 * then each team's channels. Channel results come back with the group position the view passed in,
 * so they land in the right expandable group. Leave, delete and push-setting results carry the ids
 * or positions the view needs to update that row.
 */
package jp.selrerex.msteam.presentation.ui.teams;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.contract.BasePresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.BaseView;
import jp.selrerex.msteam.data.Channel;
import jp.selrerex.msteam.repository.MSTChat;

/**
 * チームの一覧の画面と MSTTeamsPresenter の取り決め
 */
public interface MST {
    interface TeamsView extends BaseView {
        void onGetTeamsDataSuccess(List<MSTChat> mstChats);

        void onGetTeamsDataFailure();

        /**
         * groupPosition is passed back unchanged from the request, not computed.
         */
        void onGetChannelInsideTeamSuccess(List<Channel> channels, int groupPosition);

        void onGetChannelInsideTeamFail(int groupPosition);

        /** 要求が多すぎて断られた */
        void showTooManyRequest();

        /** errorCode: 1024 メンバーでない、1025 チームの最後の所有者、1026/1031 チャネルの最後の所有者 */
        void onLeaveTeamError(int errorCode, String chatId, String ownerName);

        void onLeaveTeamSuccess(String chatId);

        void onDeleteTeamError();

        void onDeleteTeamSuccess(String chatId);

        void onMakeReaded(int groupPosition, int childPosition);

        void onMakeAllReaded();

        void onSaveSettingPushSuccess();

        void onSaveSettingPushFailure(Channel channel, int groupPosition, int childPosition);
    }

    interface TeamsPresenter extends BasePresenter<TeamsView> {
        void getTeamsData();

        /** チーム chatId のチャネル(グループ groupPosition に入れる) */
        void getChannelInsideTeam(int chatId, int groupPosition);

        /**
         * Cancels only the channel load for that chatId; loads for other teams go on.
         */
        void cancelGetChannelApi(int chatId);

        void leaveTeam(MSTChat team, String userId);

        void deleteTeam(String id);

        /** チャネルの通知の設定(チャネルが持つ値)を保存する */
        void saveSettingPush(Channel channel, int groupPosition, int childPosition);
    }
}
