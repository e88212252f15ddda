/*
 * Presenter for the team list. It runs the team, channel, leave, delete and push-setting requests
 * and reports each result only while a view is attached; it also updates read state in place in
 * the caller's team list. Most requests go through the base class's fetch. Each channel load gets
 * its own Fetcher2, kept per team, so one team's load can be replaced or cancelled without
 * touching the others. onPresenterDestroy disposes any that remain.
 */
package jp.selrerex.msteam.presentation.ui.teams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.network.fetcher.Fetcher2;
import jp.selrerex.android.renew.core.network.fetcher.RequestCallback;
import jp.selrerex.businesschat.extendables.ApiResult;
import jp.selrerex.msteam.data.Channel;
import jp.selrerex.msteam.data.response.ResultCodes;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.TeamUseCase;
import retrofit2.HttpException;

/**
 * チームの一覧、チームのチャネル、チームを抜ける・削除する、チャネルの通知、既読
 */
public class MSTTeamsPresenter extends MSTBaseApiPresenter<MST.TeamsView> implements MST.TeamsPresenter {
    private final TeamUseCase teamUseCase;
    final GetAvatarUseCase getAvatarUseCase;
    /** チームごとのチャネルの要求(チームごとに取り消せる) */
    private final Map<Integer, Fetcher2> channelFetchers = new HashMap<>();

    @Inject
    public MSTTeamsPresenter(TeamUseCase teamUseCase, GetAvatarUseCase getAvatarUseCase) {
        this.teamUseCase = teamUseCase;
        this.getAvatarUseCase = getAvatarUseCase;
    }

    @Override
    public void getTeamsData() {
        fetch(teamUseCase.getTeams(), new RequestCallback<List<MSTChat>>() {
            @Override
            public void onRequestSuccess(List<MSTChat> teams) {
                if (isViewAttached()) {
                    getView().onGetTeamsDataSuccess(teams);
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                // A 429 shows the too-many-requests notice and still reports the failure, so the
                // view gets both calls.
                if (throwable instanceof HttpException && ((HttpException) throwable).code() == 429) {
                    getView().showTooManyRequest();
                }
                getView().onGetTeamsDataFailure();
            }
        });
    }

    @Override
    public void getChannelInsideTeam(int chatId, final int groupPosition) {
        // Cancelling first means a repeated request for the same team drops the earlier load, so
        // only the latest result reaches the view.
        cancelGetChannelApi(chatId);
        Fetcher2 fetcher = new Fetcher2();
        // Stored before fetching, so cancelGetChannelApi can reach it while the request runs. The
        // entry stays until the team is requested again, cancelled, or the presenter is destroyed.
        channelFetchers.put(chatId, fetcher);
        fetcher.fetch(teamUseCase.getChannels(chatId), new RequestCallback<List<Channel>>() {
            @Override
            public void onRequestSuccess(List<Channel> channels) {
                if (isViewAttached()) {
                    getView().onGetChannelInsideTeamSuccess(channels, groupPosition);
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached()) {
                    getView().onGetChannelInsideTeamFail(groupPosition);
                }
            }
        });
    }

    @Override
    public void cancelGetChannelApi(int chatId) {
        // remove takes the fetcher out of the map and returns it; an unknown chatId gives null and
        // nothing happens.
        Fetcher2 fetcher = channelFetchers.remove(chatId);
        if (fetcher != null) {
            fetcher.dispose();
        }
    }

    @Override
    public void leaveTeam(final MSTChat team, String userId) {
        // The view hears about the chat id, while the request itself uses team.getId().
        final String chatId = String.valueOf(team.getChatId());
        fetch(teamUseCase.leave(String.valueOf(team.getId()), userId), new RequestCallback<ApiResult>() {
            @Override
            public void onRequestSuccess(ApiResult result) {
                if (isViewAttached()) {
                    getView().onLeaveTeamSuccess(chatId);
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached()) {
                    // ResultCodes.codeOf turns the failure into an int code, and the team name
                    // goes along for the message.
                    getView().onLeaveTeamError(ResultCodes.codeOf(throwable), chatId, team.getChatName());
                }
            }
        });
    }

    @Override
    public void deleteTeam(final String id) {
        fetch(teamUseCase.delete(id), new RequestCallback<ApiResult>() {
            @Override
            public void onRequestSuccess(ApiResult result) {
                if (isViewAttached()) {
                    getView().onDeleteTeamSuccess(id);
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached()) {
                    getView().onDeleteTeamError();
                }
            }
        });
    }

    @Override
    public void saveSettingPush(final Channel channel, final int groupPosition, final int childPosition) {
        // The request sends the value already set on the channel, so the caller changes the
        // channel before calling; on failure, the same channel and positions go back to the view.
        fetch(teamUseCase.saveChannelPush(channel.getChatId(), channel.isEnableNotification()), new RequestCallback<ApiResult>() {
            @Override
            public void onRequestSuccess(ApiResult result) {
                if (isViewAttached()) {
                    getView().onSaveSettingPushSuccess();
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached()) {
                    getView().onSaveSettingPushFailure(channel, groupPosition, childPosition);
                }
            }
        });
    }

    /** chatId のチーム(無ければ null) */
    public MSTChat getGroupById(String chatId, List<MSTChat> groups) {
        // chatId must be a decimal number or parseInt throws NumberFormatException; "12" finds the
        // first team whose getChatId() is 12.
        int index = getIndexInList(Integer.parseInt(chatId), groups);
        return index == -1 ? null : groups.get(index);
    }

    /**
     * Linear search that returns the first match, or -1 for an empty list or no match.
     */
    public int getIndexInList(int chatId, List<MSTChat> groups) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getChatId() == chatId) {
                return i;
            }
        }
        return -1;
    }

    /** チャネル chatId を既読にする */
    public void makeReaded(String chatId, List<MSTChat> groups) {
        // Null group or channel lists are skipped. Every matching channel is cleared and reported,
        // not just the first: a match at group 2, child 0 gives onMakeReaded(2, 0).
        for (int g = 0; groups != null && g < groups.size(); g++) {
            List<Channel> channels = groups.get(g).getChannelList();
            for (int c = 0; channels != null && c < channels.size(); c++) {
                if (String.valueOf(channels.get(c).getChatId()).equals(chatId)) {
                    // Cleared even with no view attached; only the notice is skipped.
                    channels.get(c).setUnreadCount(0);
                    if (isViewAttached()) {
                        getView().onMakeReaded(g, c);
                    }
                }
            }
        }
    }

    /** すべてのチームとチャネルを既読にする */
    public void makeAllReaded(List<MSTChat> groups) {
        // Unlike makeReaded, nothing changes when no view is attached.
        if (groups == null || !isViewAttached()) {
            return;
        }
        for (MSTChat group : groups) {
            // Teams are marked read with the string "1", channels by a zero unread count.
            group.setIsRead("1");
            if (group.getChannelList() != null) {
                for (Channel channel : group.getChannelList()) {
                    channel.setUnreadCount(0);
                }
            }
        }
        getView().onMakeAllReaded();
    }

    @Override
    public void onPresenterDestroy() {
        super.onPresenterDestroy();
        // Channel loads live outside the base fetch, so they are disposed here; the map itself is
        // left as is.
        for (Fetcher2 fetcher : channelFetchers.values()) {
            fetcher.dispose();
        }
    }
}
