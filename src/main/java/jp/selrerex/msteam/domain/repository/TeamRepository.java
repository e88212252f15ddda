/*
 * Declares the team server calls used by the chat screens, each returning an RxJava Observable
 * that callers subscribe to. It covers unread badge counts and their reset, a search over team
 * users, the functions the service offers for a device and provider, and the chat list, which is
 * paged with a nextToken. It also covers teams, channels and their members (add, role change,
 * removal, delete) and saving team or channel data from a map body.
 */
package jp.selrerex.msteam.domain.repository;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import jp.selrerex.businesschat.extendables.ApiResult;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.msteam.data.Channel;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.BadgeCountResponse;
import jp.selrerex.msteam.repository.LastMessage;
import jp.selrerex.msteam.repository.SaveSettingNotifyResponse;
import jp.selrerex.msteam.repository.response.ChatListResponse;
import jp.selrerex.msteam.repository.MSTUser;
import jp.selrerex.msteam.repository.user.UserListResponse;

/**
 * チームのサーバー(未読数、チームのユーザー、サービスの機能)
 */
public interface TeamRepository {
    Observable<BadgeCountResponse> getBadgeCount(int type);

    Observable<ApiResult> resetBadgeCount(int chatId);

    Observable<ApiResult> resetAllBadgeCount();

    /**
     * nextToken comes from the previous UserListResponse page and asks for the page after it.
     */
    Observable<UserListResponse> getUserOfTeam(String search, String nextToken);

    Observable<ServiceResponse> getAvailableFunction(String deviceId, int providerNo);

    Observable<MSTChat> createChat(List<Integer> userIds);

    // --- chat lists ---
    Observable<ChatListResponse> getChats(int type, int pageSize, String nextToken, String search);

    /**
     * chatIds is one string, not a list, so several chats are packed into a single request.
     */
    Observable<List<LastMessage>> getLastMessages(int type, String chatIds);

    /** チャットの通知の設定(chat.isMuteNotify())を保存する */
    Observable<SaveSettingNotifyResponse> saveSettingNotify(MSTChat chat);

    Observable<ApiResult> deleteMember(int groupId, String type, String userId, Integer protocol);
    // --- end chat lists ---

    //region チームとチャネル、メンバー
    Observable<List<MSTChat>> getTeams();

    Observable<List<Channel>> getChannels(int chatId);

    Observable<UserListResponse> getMembers(int type, String chatId, String nextToken);

    /**
     * userIds is one string, so several users are added in one request; the added users come back
     * as a list.
     */
    Observable<List<MSTUser>> addMembers(int type, String chatId, String userIds);

    Observable<List<String>> updateRole(String chatId, String userId, String role);

    Observable<ApiResult> removeMember(String chatId, String userId);

    Observable<ApiResult> deleteChat(String chatId);

    /**
     * enable turns push for the channel chatId on or off.
     */
    Observable<ApiResult> saveChannelPush(int chatId, boolean enable);

    Observable<MSTChat> saveTeam(Map<String, Object> body);

    Observable<Channel> saveChannel(Map<String, Object> body);
    //endregion
}
