package jp.selrerex.msteam.usecase

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import jp.selrerex.msteam.domain.repository.TeamRepository
import jp.selrerex.msteam.repository.LastMessage
import javax.inject.Inject

class GetLastMessagesTeamsUseCase @Inject constructor(private val repository: TeamRepository) {
    private val cancels = PublishSubject.create<Any>()

    /**
     * The last message of each chat in chatIds (comma separated) that has one. A request still
     * running when cancel() is called ends without an answer.
     */
    fun getLastMessagesTeams(modeChatType: Int, chatIds: String): Observable<List<LastMessage>> {
        return repository.getLastMessages(modeChatType, chatIds).takeUntil(cancels)
    }

    fun cancel() {
        cancels.onNext(Unit)
    }
}
