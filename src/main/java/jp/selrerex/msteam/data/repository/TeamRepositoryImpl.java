package jp.selrerex.msteam.data.repository;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.businesschat.extendables.ApiResult;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.msteam.domain.api.service.TeamsService;
import jp.selrerex.msteam.domain.repository.TeamRepository;
import jp.selrerex.msteam.repository.BadgeCountResponse;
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
}
