/*
 * Forwards a presence update to PresenceRepository and returns its Observable untouched; the
 * update has nullable availability and activity strings plus a PresenceAvailability type.
 */
package jp.selrerex.msteam.usecase

import io.reactivex.Observable
import jp.selrerex.msteam.domain.repository.PresenceRepository
import jp.selrerex.msteam.data.constant.PresenceAvailability
import jp.selrerex.msteam.repository.MSTPresence
import javax.inject.Inject

class PresenceUpdater @Inject constructor(private val mRepository : PresenceRepository){
    fun updateUserPresence(availability: String?, activity: String?, presenceTypeUpdate: PresenceAvailability): Observable<MSTPresence> {
        return mRepository.updateUserPresence(availability, activity, presenceTypeUpdate)
    }
}
