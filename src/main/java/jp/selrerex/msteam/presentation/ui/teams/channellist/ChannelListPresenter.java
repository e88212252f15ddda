/*
 * Runs the channel requests of a team's channel list screen through TeamUseCase and the inherited
 * fetch(), and turns each request start, success and error into calls on the attached view. Every
 * callback checks isViewAttached() first, so results that arrive after the view detaches are
 * dropped. Delete and leave share the inner Callback, which shows loading when the request starts;
 * the list read chooses between refreshing and loading from localShown.
 */
package jp.selrerex.msteam.presentation.ui.teams.channellist;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.network.fetcher.RequestCallback;
import jp.selrerex.businesschat.extendables.ApiResult;
import jp.selrerex.businesschat.utils.ChatRequestUtils;
import jp.selrerex.msteam.data.Channel;
import jp.selrerex.msteam.data.response.ResultCodes;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.usecase.TeamUseCase;

/**
 * チームのチャネルを読む、チャネルを削除する・抜ける
 */
public class ChannelListPresenter extends MSTBaseApiPresenter<ChannelListContract.ChannelListContractView>
        implements ChannelListContract.ChannelListContractPresenter {
    private final TeamUseCase teamUseCase;

    @Inject
    public ChannelListPresenter(TeamUseCase teamUseCase) {
        this.teamUseCase = teamUseCase;
    }

    /** 一般チャネルを先頭に、他は名前の順(大文字小文字を区別しない)に並べ替える */
    public static void sortChannelsByAlphabetIgnoreGeneral(List<Channel> channels) {
        // Sorts in place. A channel flagged as general always comes first; the others are compared
        // with CASE_INSENSITIVE_ORDER, so channel names must be non-null. Example: [b, x
        // (general), A] becomes [x, A, b].
        Collections.sort(channels, (a, b) -> a.isGeneralChannel() != b.isGeneralChannel()
                ? (a.isGeneralChannel() ? -1 : 1)
                : String.CASE_INSENSITIVE_ORDER.compare(a.getChannelName(), b.getChannelName()));
    }

    /**
     * Linear search by chat id that returns the first match, or -1 when there is none. Example:
     * chatId 7 among ids [3, 7, 7] gives 1.
     */
    public int getIndexChannelInList(int chatId, List<Channel> channels) {
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getChatId() == chatId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void getChannels(int chatId, final boolean localShown) {
        fetch(teamUseCase.getChannels(chatId), new RequestCallback<List<Channel>>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    if (localShown) {
                        getView().showRefreshing();
                    } else {
                        getView().showLoading();
                    }
                }
            }

            @Override
            public void onRequestSuccess(List<Channel> channels) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // The view gets the channels unsorted; ordering is left to the caller.
                    getView().onGetChannelsSuccess(channels);
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().onGetChannelsFail();
                }
            }
        });
    }

    @Override
    public void deleteChannel(final Channel channel) {
        // The use case takes the chat id as a string.
        fetch(teamUseCase.delete(String.valueOf(channel.getChatId())), new Callback() {
            @Override
            public void onRequestSuccess(ApiResult result) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().onDeleteChannelSuccess(channel);
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().onDeleteChannelError();
                }
            }
        });
    }

    @Override
    public void leaveChannel(final Channel channel) {
        // The current user leaves, with the user id taken from ChatRequestUtils.getUserId().
        fetch(teamUseCase.leave(String.valueOf(channel.getChatId()), ChatRequestUtils.getUserId()), new Callback() {
            @Override
            public void onRequestSuccess(ApiResult result) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().onLeaveChannelSuccess(channel);
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached()) {
                    // ResultCodes.codeOf turns the error into an integer code such as those listed
                    // on onLeaveChannelError; the channel name is passed so the view can use it in
                    // its message.
                    getView().onLeaveChannelError(ResultCodes.codeOf(throwable), throwable.getMessage(), channel.getChannelName());
                }
            }
        });
    }

    /** チャネルへの要求: 始まると読み込み中を出す */
    private abstract class Callback extends RequestCallback<ApiResult> {
        /**
         * Subclasses supply only the success and error steps, and both hide the loading view that
         * this start hook shows.
         */
        @Override
        public void onRequestStart() {
            if (isViewAttached()) {
                getView().showLoading();
            }
        }
    }
}
