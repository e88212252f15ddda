/*
 * Declares presence calls that return Observables: one writes an availability and activity, the
 * other reads presence for a list of user ids.
 */
package jp.selrerex.msteam.domain.repository;

import java.util.List;

import io.reactivex.Observable;
import jp.selrerex.msteam.data.constant.PresenceAvailability;
import jp.selrerex.msteam.repository.MSTPresence;

/**
 * ユーザーの在席状態
 */
public interface PresenceRepository {
    Observable<MSTPresence> updateUserPresence(String availability, String activity, PresenceAvailability presenceTypeUpdate);

    /**
     * The ids go in one request and the results come back together as one list.
     */
    Observable<List<MSTPresence>> getPresence(List<String> userIds);
}
