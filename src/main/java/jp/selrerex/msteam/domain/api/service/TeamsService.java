/*
 * Declares the chat server's HTTP endpoints for Retrofit. Each method becomes one request whose
 * annotations place the arguments in the path, query, headers or JSON body, and the returned
 * Observable performs the request when subscribed. The session ID travels as a query parameter on
 * every method, so it appears in each request URL. Retrofit omits any query parameter or header
 * whose value is null, so a null search or nextToken is left out rather than sent empty. getAvatar
 * and uploadFile take their target URL as an argument instead of a fixed relative path.
 */
package jp.selrerex.msteam.domain.api.service;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import jp.selrerex.businesschat.extendables.ApiResult;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.msteam.data.Channel;
import jp.selrerex.msteam.repository.BadgeCountResponse;
import jp.selrerex.msteam.repository.LastMessage;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTPresence;
import jp.selrerex.msteam.repository.SaveSettingNotifyResponse;
import jp.selrerex.msteam.repository.MSTUser;
import jp.selrerex.msteam.repository.model.UploadResult;
import jp.selrerex.msteam.repository.model.UploadSession;
import jp.selrerex.msteam.repository.response.ChatListResponse;
import jp.selrerex.msteam.repository.user.UserListResponse;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * チャットサーバーの REST API(接続先のコンテキストURIからの相対パス、JSON)。
 * どの要求もサインインのセッションIDを sessionId に付ける
 */
public interface TeamsService {
    /** type: 7 個人とグループのチャット、3 チーム */
    @GET("teams/badges")
    Observable<BadgeCountResponse> getBadgeCount(@Query("sessionId") String sessionId, @Query("type") int type);

    /**
     * chatId is sent as an int query parameter; the POST carries no body.
     */
    @POST("teams/badges/reset")
    Observable<ApiResult> resetBadgeCount(@Query("sessionId") String sessionId, @Query("chatId") int chatId);

    /**
     * Clears every badge for the session in one request, with no body and no chat ID.
     */
    @POST("teams/badges/resetAll")
    Observable<ApiResult> resetAllBadgeCount(@Query("sessionId") String sessionId);

    /** nextToken "0" が最初のページ */
    @GET("teams/users")
    Observable<UserListResponse> getUserOfTeam(@Query("sessionId") String sessionId, @Query("search") String search,
                                               @Query("nextToken") String nextToken);

    /**
     * The ID list is serialized as the JSON array body, for example ["a","b"], and the reply is a
     * list of presence records.
     */
    @POST("teams/presences")
    Observable<List<MSTPresence>> getPresence(@Query("sessionId") String sessionId, @Body List<String> userIds);

    /** body: availability, activity, type(PresenceAvailability の名前) */
    @POST("teams/presence")
    Observable<MSTPresence> updatePresence(@Query("sessionId") String sessionId, @Body Map<String, String> body);

    /** fileId: 画像のURL(接続先からの相対でもよい) */
    @GET
    Observable<ResponseBody> getAvatar(@Url String fileId, @Query("sessionId") String sessionId, @Query("userId") String userId);

    /**
     * providerNo is an int query parameter and cannot be null; a null deviceId is dropped from the
     * query.
     */
    @GET("teams/functions")
    Observable<ServiceResponse> getAvailableFunction(@Query("sessionId") String sessionId, @Query("deviceId") String deviceId,
                                                     @Query("providerNo") int providerNo);

    /** body: userIds(自分以外の参加者) */
    @POST("teams/chats")
    Observable<MSTChat> createChat(@Query("sessionId") String sessionId, @Body Map<String, List<Integer>> body);

    /** body: itemId, type, parent, deletedDateTime, name, overwrite */
    @POST("teams/files/session")
    Observable<UploadSession> createSession(@Query("sessionId") String sessionId, @Body Map<String, Object> body);

    @PUT
    Observable<UploadResult> uploadFile(@Url String uploadUrl, @Header("Content-Range") String contentRange,
                                        @Query("sessionId") String sessionId, @Query("itemId") String itemId,
                                        @Query("parentId") String parentId, @Query("type") String type, @Body RequestBody bytes);

    // --- chat lists ---
    /** type: 5 個人、6 グループ、7 すべて。nextToken が空か "0" なら最初のページ。search: 名前に含む文字 */
    @GET("teams/chats")
    Observable<ChatListResponse> getChats(@Query("sessionId") String sessionId, @Query("type") int type,
                                          @Query("pageSize") int pageSize, @Query("nextToken") String nextToken,
                                          @Query("search") String search);

    /** chatIds: カンマ区切り */
    @GET("teams/chats/lastMessages")
    Observable<List<LastMessage>> getLastMessages(@Query("sessionId") String sessionId, @Query("type") int type,
                                                  @Query("chatIds") String chatIds);

    /** body: chatId, muteNotify */
    @POST("teams/chats/notify")
    Observable<SaveSettingNotifyResponse> saveSettingNotify(@Query("sessionId") String sessionId, @Body Map<String, Object> body);

    /**
     * groupId fills the {groupId} path segment and, as an int, is never null. protocol is a boxed
     * Integer, so callers can pass null to leave it out of the query.
     */
    @POST("teams/chats/{groupId}/members/delete")
    Observable<ApiResult> deleteMember(@Path("groupId") int groupId, @Query("sessionId") String sessionId,
                                       @Query("type") String type, @Query("userId") String userId,
                                       @Query("protocol") Integer protocol);
    // --- end chat lists ---

    //region チームとチャネル、メンバー。断られた要求は HTTP 400 と {"code": 1024〜1031}
    /** 自分のチーム */
    @GET("teams/teams")
    Observable<List<MSTChat>> getTeams(@Query("sessionId") String sessionId);

    /** チーム chatId のチャネルのうち自分に見えるもの */
    @GET("teams/channels")
    Observable<List<Channel>> getChannels(@Query("sessionId") String sessionId, @Query("chatId") int chatId);

    /** チームかチャネル chatId のメンバー(空ならすべてのユーザー)。nextToken "" が最初のページ */
    @GET("teams/members")
    Observable<UserListResponse> getMembers(@Query("sessionId") String sessionId, @Query("type") int type,
                                            @Query("chatId") String chatId, @Query("nextToken") String nextToken);

    /** userIds: カンマ区切り。加えたメンバー(役割つき)を返す */
    @POST("teams/members")
    Observable<List<MSTUser>> addMembers(@Query("sessionId") String sessionId, @Query("type") int type,
                                         @Query("chatId") String chatId, @Query("userIds") String userIds);

    /** role: owner か member。新しい役割を返す */
    @POST("teams/members/role")
    Observable<List<String>> updateRole(@Query("sessionId") String sessionId, @Query("chatId") String chatId,
                                        @Query("userId") String userId, @Query("role") String role);

    /** チームかチャネルからメンバーを外す(自分なら抜ける) */
    @POST("teams/members/remove")
    Observable<ApiResult> removeMember(@Query("sessionId") String sessionId, @Query("chatId") String chatId,
                                       @Query("userId") String userId);

    /** チームかチャネルを削除する */
    @POST("teams/delete")
    Observable<ApiResult> deleteChat(@Query("sessionId") String sessionId, @Query("chatId") String chatId);

    /** チャネルの通知を自分に送るか */
    @POST("teams/channels/push")
    Observable<ApiResult> saveChannelPush(@Query("sessionId") String sessionId, @Query("chatId") int chatId,
                                          @Query("enable") boolean enable);

    /** body: chatId(変える時だけ), name, description, privacy */
    @POST("teams/teams")
    Observable<MSTChat> saveTeam(@Query("sessionId") String sessionId, @Body Map<String, Object> body);

    /** body: teamId(作る時)か chatId(変える時), name, description, privacy */
    @POST("teams/channels")
    Observable<Channel> saveChannel(@Query("sessionId") String sessionId, @Body Map<String, Object> body);
    //endregion
}
