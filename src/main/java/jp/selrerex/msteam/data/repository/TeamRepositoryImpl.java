package jp.selrerex.msteam.data.repository;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.businesschat.extendables.ApiResult;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.msteam.domain.api.service.TeamsService;
import jp.selrerex.msteam.domain.repository.TeamRepository;
import jp.selrerex.msteam.repository.BadgeCountResponse;
import jp.selrerex.msteam.repository.LastMessage;
import jp.selrerex.msteam.repository.SaveSettingNotifyResponse;
import jp.selrerex.msteam.repository.response.ChatListResponse;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.user.UserListResponse;

/**
 * {@link TeamRepository} をチャットサーバーの REST API で実装する
 */
public class TeamRepositoryImpl implements TeamRepository {
    private final TeamsService teamsService;

    public TeamRepositoryImpl(TeamsService teamsService) {
        this.teamsService = teamsService;
    }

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
        return teamsService.createChat(sessionId(), Collections.singletonMap("userIds", userIds));
    }

    // --- chat lists (Step 9) ---
    @Override
    public Observable<ChatListResponse> getChats(int type, int pageSize, String nextToken, String search) {
        return teamsService.getChats(sessionId(), type, pageSize, nextToken, search);
    }

    @Override
    public Observable<List<LastMessage>> getLastMessages(int type, String chatIds) {
        return teamsService.getLastMessages(sessionId(), type, chatIds);
    }

    @Override
    public Observable<SaveSettingNotifyResponse> saveSettingNotify(MSTChat chat) {
        Map<String, Object> body = new HashMap<>();
        body.put("chatId", chat.getChatId());
        body.put("muteNotify", chat.isMuteNotify());
        return teamsService.saveSettingNotify(sessionId(), body);
    }

    @Override
    public Observable<ApiResult> deleteMember(int groupId, String type, String userId, Integer protocol) {
        return teamsService.deleteMember(groupId, sessionId(), type, userId, protocol);
    }
    // --- end chat lists ---
}
