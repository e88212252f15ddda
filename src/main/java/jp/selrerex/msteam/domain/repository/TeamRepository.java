package jp.selrerex.msteam.domain.repository;

import java.util.List;

import io.reactivex.Observable;
import jp.selrerex.businesschat.extendables.ApiResult;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.BadgeCountResponse;
import jp.selrerex.msteam.repository.user.UserListResponse;

/**
 * チームのサーバー(未読数、チームのユーザー、サービスの機能)
 */
public interface TeamRepository {
    Observable<BadgeCountResponse> getBadgeCount(int type);

    Observable<ApiResult> resetBadgeCount(int chatId);

    Observable<ApiResult> resetAllBadgeCount();

    Observable<UserListResponse> getUserOfTeam(String search, String nextToken);

    Observable<ServiceResponse> getAvailableFunction(String deviceId, int providerNo);

    Observable<MSTChat> createChat(List<Integer> userIds);
}
