package jp.selrerex.msteam.usecase

import io.reactivex.Observable
import jp.selrerex.msteam.domain.repository.TeamRepository
import jp.selrerex.msteam.repository.response.ChatListResponse
import javax.inject.Inject

class GetChatPrivateUseCase @Inject constructor(private val repository: TeamRepository) {

    /**
     * One page of the signed-in user's chats of this type (5 private, 6 group, 7 all) whose name
     * contains search (null for all); pageSize -1 leaves it to the server.
     */
    fun getChats(type: Int, pageSize: Int, nextToken: String?, search: String?): Observable<ChatListResponse> {
        return repository.getChats(type, pageSize, nextToken, search)
    }
}
