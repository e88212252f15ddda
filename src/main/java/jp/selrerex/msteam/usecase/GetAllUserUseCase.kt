package jp.selrerex.msteam.usecase

import io.reactivex.Observable
import jp.selrerex.businesschat.extendables.ApiResult
import jp.selrerex.msteam.domain.repository.TeamRepository
import jp.selrerex.msteam.repository.user.UserListResponse
import javax.inject.Inject

class GetAllUserUseCase @Inject constructor(private val repository: TeamRepository) {

    /**
     * One page of the team's users whose name or email address contains search ("" for all);
     * nextToken "0" is the first page.
     */
    fun getUserOfTeam(search: String, nextToken: String): Observable<UserListResponse> {
        return repository.getUserOfTeam(search, nextToken)
    }

    // --- chat detail ---
    /**
     * Removes the member fromUserId from the chat groupId (type 6 group); protocol may be null.
     */
    fun deleteMember(groupId: Int, type: String, fromUserId: String, protocol: Int?): Observable<ApiResult> {
        return repository.deleteMember(groupId, type, fromUserId, protocol)
    }
    // --- end chat detail ---
}
