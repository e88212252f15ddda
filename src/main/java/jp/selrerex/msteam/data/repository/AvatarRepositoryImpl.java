/*
 * Fetches a user's avatar as a raw response body through the REST interface, attaching the session
 * ID that TeamRepositoryImpl reads at call time.
 */
package jp.selrerex.msteam.data.repository;

import io.reactivex.Observable;
import jp.selrerex.msteam.domain.api.service.TeamsService;
import jp.selrerex.msteam.domain.repository.AvatarRepository;
import okhttp3.ResponseBody;

/**
 * {@link AvatarRepository} をチャットサーバーの REST API で実装する
 */
public class AvatarRepositoryImpl implements AvatarRepository {
    private final TeamsService teamsService;

    public AvatarRepositoryImpl(TeamsService teamsService) {
        this.teamsService = teamsService;
    }

    @Override
    public Observable<ResponseBody> getAvatar(String userId, String fileId) {
        // fileId comes first because the service uses it as the request URL; userId goes last as a
        // query parameter.
        return teamsService.getAvatar(fileId, TeamRepositoryImpl.sessionId(), userId);
    }
}
