/*
 * Splits the create and edit screen for teams and channels into a view that reports each outcome
 * and a presenter with one request method per action. Each request shows loading, then hides it
 * before one success or error callback.
 */
package jp.selrerex.msteam.presentation.ui.teams.createteam;

import jp.selrerex.android.renew.core.base.mvp.contract.BasePresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.BaseView;
import jp.selrerex.msteam.data.Channel;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.entity.ChatPrivacy;

/**
 * チームかチャネルを作る・変える画面と CreateTeamsPresenter の取り決め。
 * チャネルのエラーのコード: 1028 その他、1029 同じ名前のチャネルがある、1030 名前に使えない文字
 */
public interface CreateTeamContract {
    interface CreateTeamView extends BaseView {
        void onCreateTeamSuccess(MSTChat chat);

        /**
         * Passes back the values that were sent, plus the image url from the saved team.
         */
        void onUpdateTeamSuccess(String chatName, String description, ChatPrivacy privacy, String imageUrl);

        void onCreateChannelSuccess(Channel channel);

        void onUpdateChannelSuccess(String name, String description);

        /**
         * Unlike the other three error callbacks, a failed team creation carries no code.
         */
        void onCreateTeamError();

        void onUpdateTeamError(int code);

        void onCreateChannelError(int errorCode);

        void onUpdateChannelError(int errorCode);

        void showLoading();

        void hideLoading();
    }

    interface CreateTeamPresenterBase extends BasePresenter<CreateTeamView> {
        void createTeam(String name, String description, ChatPrivacy privacy);

        void updateTeam(int chatId, String name, String description, ChatPrivacy privacy);

        /** チーム chatId にチャネルを作る */
        void createChannel(int chatId, String name, String description, ChatPrivacy privacy);

        /** チャネル chatId の名前と説明を変える(公開範囲は変えられない) */
        void updateChannel(int chatId, String name, String description, ChatPrivacy privacy);
    }
}
