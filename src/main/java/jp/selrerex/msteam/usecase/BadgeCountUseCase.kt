package jp.selrerex.msteam.usecase

import io.reactivex.Observable
import jp.selrerex.businesschat.extendables.ApiResult
import jp.selrerex.msteam.domain.repository.TeamRepository
import jp.selrerex.msteam.repository.BadgeCountResponse
import javax.inject.Inject

class BadgeCountUseCase @Inject constructor(private val repository: TeamRepository) {

    /**
     * type 7: private and group chats (one item each, types 5 and 6); type 3: teams.
     */
    fun getBadgeCount(type: Int): Observable<BadgeCountResponse> {
        return repository.getBadgeCount(type)
    }

    fun resetAllBadgeCount(): Observable<ApiResult> {
        return repository.resetAllBadgeCount()
    }

    /**
     * Marks the chat with this id read for the signed-in user.
     */
    fun resetBadgeCount(chatId: Int): Observable<ApiResult> {
        return repository.resetBadgeCount(chatId)
    }
}
