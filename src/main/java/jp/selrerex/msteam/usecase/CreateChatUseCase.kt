package jp.selrerex.msteam.usecase

import io.reactivex.Observable
import jp.selrerex.msteam.domain.repository.TeamRepository
import jp.selrerex.msteam.repository.MSTChat
import javax.inject.Inject

class CreateChatUseCase @Inject constructor(private val repository: TeamRepository) {

    /**
     * A chat of the signed-in user with these users: private with one user, a group with more.
     */
    fun createChat(userIds: List<Int>): Observable<MSTChat> {
        return repository.createChat(userIds)
    }
}
