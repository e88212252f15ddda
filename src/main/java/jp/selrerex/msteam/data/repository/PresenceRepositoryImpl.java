/*
 * Sends the signed-in user's presence changes and reads presence for a list of users, each call
 * going through the REST interface with the session ID that TeamRepositoryImpl reads at call time.
 */
package jp.selrerex.msteam.data.repository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import jp.selrerex.msteam.data.constant.PresenceAvailability;
import jp.selrerex.msteam.domain.api.service.TeamsService;
import jp.selrerex.msteam.domain.repository.PresenceRepository;
import jp.selrerex.msteam.repository.MSTPresence;

/**
 * {@link PresenceRepository} をチャットサーバーの REST API で実装する
 */
public class PresenceRepositoryImpl implements PresenceRepository {
    private final TeamsService teamsService;

    public PresenceRepositoryImpl(TeamsService teamsService) {
        this.teamsService = teamsService;
    }

    @Override
    public Observable<MSTPresence> updateUserPresence(String availability, String activity, PresenceAvailability presenceTypeUpdate) {
        Map<String, String> body = new HashMap<>();
        body.put("availability", availability);
        body.put("activity", activity);
        // name() sends the enum constant's exact identifier, not a display label. A null
        // presenceTypeUpdate throws NullPointerException here, before any request is built.
        body.put("type", presenceTypeUpdate.name());
        return teamsService.updatePresence(TeamRepositoryImpl.sessionId(), body);
    }

    @Override
    public Observable<List<MSTPresence>> getPresence(List<String> userIds) {
        // The user ID list is sent as the JSON array body of a POST, not as query parameters.
        return teamsService.getPresence(TeamRepositoryImpl.sessionId(), userIds);
    }
}
