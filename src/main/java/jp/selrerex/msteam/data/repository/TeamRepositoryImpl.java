/*
 * Implements each team, chat, badge and member operation as a pass-through to the REST interface,
 * adding the current session ID to every request. The package-private sessionId helper is also
 * used by the avatar, file and presence repositories, so all four read the ID from the application
 * singleton on each call and never cache it. Only createChat and saveSettingNotify reshape their
 * arguments into a JSON body map; saveTeam and saveChannel forward a map built by the caller.
 */
package jp.selrerex.msteam.data.repository;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.businesschat.extendables.ApiResult;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.msteam.data.Channel;
import jp.selrerex.msteam.domain.api.service.TeamsService;
import jp.selrerex.msteam.domain.repository.TeamRepository;
import jp.selrerex.msteam.repository.BadgeCountResponse;
import jp.selrerex.msteam.repository.LastMessage;
import jp.selrerex.msteam.repository.SaveSettingNotifyResponse;
import jp.selrerex.msteam.repository.response.ChatListResponse;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTUser;
import jp.selrerex.msteam.repository.user.UserListResponse;

/**
 * {@link TeamRepository} をチャットサーバーの REST API で実装する
 */
public class TeamRepositoryImpl implements TeamRepository {
    private final TeamsService teamsService;

    public TeamRepositoryImpl(TeamsService teamsService) {
        this.teamsService = teamsService;
    }

    /**
     * The ID is read again on every request, so a session ID replaced after sign-in takes effect
     * on the next call without rebuilding any repository.
     */
    static String sessionId() {
        return SelrerexRenewApplicationCore.getInstance().getSessionId();
    }

    @Override
    public Observable<BadgeCountResponse> getBadgeCount(int type) {
        return teamsService.getBadgeCount(sessionId(), type);
    }

    @Override
    public Observable<ApiResult> resetBadgeCount(int chatId) {
        return teamsService.resetBadgeCount(sessionId(), chatId);
    }

    @Override
    public Observable<ApiResult> resetAllBadgeCount() {
        return teamsService.resetAllBadgeCount(sessionId());
    }

    @Override
    public Observable<UserListResponse> getUserOfTeam(String search, String nextToken) {
        return teamsService.getUserOfTeam(sessionId(), search, nextToken);
    }

    @Override
    public Observable<ServiceResponse> getAvailableFunction(String deviceId, int providerNo) {
        return teamsService.getAvailableFunction(sessionId(), deviceId, providerNo);
    }

    @Override
    public Observable<MSTChat> createChat(List<Integer> userIds) {
        // singletonMap gives an immutable one-entry body; for userIds 12 and 34 the server
        // receives {"userIds":[12,34]}.
        return teamsService.createChat(sessionId(), Collections.singletonMap("userIds", userIds));
    }

    // --- chat lists ---
    @Override
    public Observable<ChatListResponse> getChats(int type, int pageSize, String nextToken, String search) {
        return teamsService.getChats(sessionId(), type, pageSize, nextToken, search);
    }

    @Override
    public Observable<List<LastMessage>> getLastMessages(int type, String chatIds) {
        // chatIds is one already-joined string such as "12,34,56", not a list.
        return teamsService.getLastMessages(sessionId(), type, chatIds);
    }

    @Override
    public Observable<SaveSettingNotifyResponse> saveSettingNotify(MSTChat chat) {
        Map<String, Object> body = new HashMap<>();
        // Only the chat ID and the mute flag are sent; every other field of the chat object is
        // ignored. A null chat throws NullPointerException before any request is made.
        body.put("chatId", chat.getChatId());
        body.put("muteNotify", chat.isMuteNotify());
        return teamsService.saveSettingNotify(sessionId(), body);
    }

    @Override
    public Observable<ApiResult> deleteMember(int groupId, String type, String userId, Integer protocol) {
        // groupId becomes part of the URL path and the rest become query parameters; Retrofit
        // leaves a null protocol out of the query entirely.
        return teamsService.deleteMember(groupId, sessionId(), type, userId, protocol);
    }
    // --- end chat lists ---

    //region チームとチャネル、メンバー
    @Override
    public Observable<List<MSTChat>> getTeams() {
        return teamsService.getTeams(sessionId());
    }

    @Override
    public Observable<List<Channel>> getChannels(int chatId) {
        return teamsService.getChannels(sessionId(), chatId);
    }

    @Override
    public Observable<UserListResponse> getMembers(int type, String chatId, String nextToken) {
        return teamsService.getMembers(sessionId(), type, chatId, nextToken);
    }

    @Override
    public Observable<List<MSTUser>> addMembers(int type, String chatId, String userIds) {
        // userIds is a single comma-joined string, for example "5,9", passed through as one query
        // value.
        return teamsService.addMembers(sessionId(), type, chatId, userIds);
    }

    @Override
    public Observable<List<String>> updateRole(String chatId, String userId, String role) {
        return teamsService.updateRole(sessionId(), chatId, userId, role);
    }

    @Override
    public Observable<ApiResult> removeMember(String chatId, String userId) {
        return teamsService.removeMember(sessionId(), chatId, userId);
    }

    @Override
    public Observable<ApiResult> deleteChat(String chatId) {
        return teamsService.deleteChat(sessionId(), chatId);
    }

    @Override
    public Observable<ApiResult> saveChannelPush(int chatId, boolean enable) {
        return teamsService.saveChannelPush(sessionId(), chatId, enable);
    }

    @Override
    public Observable<MSTChat> saveTeam(Map<String, Object> body) {
        // The caller's map is forwarded unchanged, so its keys alone decide what the server does
        // with the team.
        return teamsService.saveTeam(sessionId(), body);
    }

    @Override
    public Observable<Channel> saveChannel(Map<String, Object> body) {
        // Forwarded unchanged; whether the map holds teamId or chatId decides between creating and
        // changing a channel.
        return teamsService.saveChannel(sessionId(), body);
    }
    //endregion
}
