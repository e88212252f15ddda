package jp.selrerex.msteam.usecase

import io.reactivex.Observable
import jp.selrerex.businesschat.extendables.ApiResult
import jp.selrerex.msteam.domain.repository.TeamRepository
import jp.selrerex.msteam.repository.MSTUser
import jp.selrerex.msteam.repository.user.UserListResponse
import javax.inject.Inject

class MemberUseCase @Inject constructor(private val repository: TeamRepository) {

    /** One page of the members of a team or channel (all users for ""); nextToken "" is the first page. */
    fun getMembersOfTeam(type: Int, teamId: String, nextToken: String): Observable<UserListResponse> =
        repository.getMembers(type, teamId, nextToken)

    /** Adds the users (comma-separated ids); answers the added members with their roles. */
    fun addMemberOfTeam(type: Int, chatId: String, userIds: String): Observable<List<MSTUser>> =
        repository.addMembers(type, chatId, userIds)

    fun updateRole(chatId: String, userId: String, role: String): Observable<List<String>> =
        repository.updateRole(chatId, userId, role)

    fun removeMember(chatId: String, userId: String): Observable<ApiResult> =
        repository.removeMember(chatId, userId)
}
