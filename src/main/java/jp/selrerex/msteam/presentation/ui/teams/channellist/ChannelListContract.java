/*
 * Splits the channel list screen into a view that only shows results and a presenter that runs the
 * requests. The presenter calls the show and hide methods around each request, then calls one
 * success or error method.
 */
package jp.selrerex.msteam.presentation.ui.teams.channellist;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.contract.BasePresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.BaseView;
import jp.selrerex.msteam.data.Channel;

/**
 * チームのチャネルの画面と ChannelListPresenter の取り決め
 */
public interface ChannelListContract {
    interface ChannelListContractView extends BaseView {
        void showLoading();

        void hideLoading();

        void showRefreshing();

        void hideRefreshing();

        /**
         * Receives the channels exactly as the presenter got them, unsorted.
         */
        void onGetChannelsSuccess(List<Channel> data);

        void onGetChannelsFail();

        /**
         * The Channel passed back is the same object given to deleteChannel, so the view can find
         * it in its own list.
         */
        void onDeleteChannelSuccess(Channel channel);

        void onDeleteChannelError();

        void onLeaveChannelSuccess(Channel channel);

        /** errorResult: 1024 メンバーでない、1025/1026 最後の所有者、1031 チャネルの最後の所有者 */
        void onLeaveChannelError(int errorResult, String message, String name);
    }

    interface ChannelListContractPresenter extends BasePresenter<ChannelListContractView> {
        /** localShown: 持っていたチャネルを表示済み(読み込みは更新の形で見せる) */
        void getChannels(int chatId, boolean localShown);

        void deleteChannel(Channel channel);

        /** 自分がチャネルを抜ける */
        void leaveChannel(Channel channel);
    }
}
