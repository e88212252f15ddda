/*
 * Asks the presence repository for the presence of all the given user ids in one call, answering
 * with a list of MSTPresence entries.
 */
package jp.selrerex.msteam.usecase

import io.reactivex.Observable
import jp.selrerex.msteam.domain.repository.PresenceRepository
import jp.selrerex.msteam.repository.MSTPresence
import javax.inject.Inject

class GetUserPresenceUseCase @Inject constructor(private val repository: PresenceRepository) {

    fun getPresence(userIds: List<String>): Observable<List<MSTPresence>> {
        return repository.getPresence(userIds)
    }
}
