/*
 * Requests presence for a fixed list of user ids. On success it first stores the results in the
 * shared PresenceManager, which also runs that manager's change listeners, then gives the caller's
 * callback the list with the extra value passed in. Static helpers build the id lists from a
 * single user, from users or from chat members.
 */
package jp.selrerex.msteam.data.presence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.selrerex.android.renew.core.network.fetcher.Fetcher2;
import jp.selrerex.android.renew.core.network.fetcher.RequestCallback;
import jp.selrerex.businesschat.utils.ChatRequestUtils;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTPresence;
import jp.selrerex.msteam.repository.MSTUser;
import jp.selrerex.msteam.usecase.GetUserPresenceUseCase;

/**
 * ユーザーの在席状態を読み、{@link PresenceManager} に入れてからコールバックに渡す
 */
public class PresenceFetcher {
    public interface Callback {
        /** extra: 要求の時に渡した値 */
        void onPresence(String extra, List<MSTPresence> presences);
    }

    private final GetUserPresenceUseCase useCase;
    private final Fetcher2 fetcher;
    /**
     * Returned unchanged to the callback, so a caller can tell its replies apart.
     */
    private final String extra;
    private final List<String> userIds;
    private final Callback callback;

    public PresenceFetcher(GetUserPresenceUseCase useCase, Fetcher2 fetcher, String extra, List<String> userIds, Callback callback) {
        this.useCase = useCase;
        this.fetcher = fetcher;
        this.extra = extra;
        this.userIds = userIds;
        this.callback = callback;
    }

    public void getPresence() {
        // With no ids, no request is made and the callback is never called.
        if (userIds.isEmpty()) {
            return;
        }
        fetcher.fetch(useCase.getPresence(userIds), new RequestCallback<List<MSTPresence>>() {
            @Override
            public void onRequestSuccess(List<MSTPresence> presences) {
                // The manager is updated first, so code reached from the callback can already read
                // these presences through getPresence.
                PresenceManager.getInstance().updatePresenceList(presences);
                callback.onPresence(extra, presences);
            }
        });
    }

    public static List<String> getIdsFromUserId(String userId) {
        // Returns a one-element list that cannot be changed.
        return Collections.singletonList(userId);
    }

    public static List<String> getIdsFromMSTUser(List<MSTUser> users) {
        List<String> ids = new ArrayList<>();
        if (users != null) {
            for (MSTUser user : users) {
                // Ids are turned into strings to match the keys used by the presence lookups. A
                // null list gives an empty result.
                ids.add(String.valueOf(user.getId()));
            }
        }
        return ids;
    }

    // --- chat list ---
    /** チャットの参加者(自分を除く、重ならない) */
    public static List<String> getIdsFromMSTChatList(List<MSTChat> chats) {
        List<String> ids = new ArrayList<>();
        String myId = ChatRequestUtils.getUserId();
        for (MSTChat chat : chats) {
            for (String id : getIdsFromMSTUser(chat.getMembers())) {
                // Skips the signed-in user and repeated ids while keeping first-seen order.
                // Members [me, 7] and [7, 9] give ["7", "9"].
                if (!id.equals(myId) && !ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }
    // --- end chat list ---
}
