/*
 * Team and channel actions for presenters. Each is a direct pass-through to TeamRepository, except
 * the two save calls, which build a request map first. Leaving reuses the repository's member
 * removal with the given user id.
 */
package jp.selrerex.msteam.usecase

import io.reactivex.Observable
import jp.selrerex.businesschat.extendables.ApiResult
import jp.selrerex.msteam.data.Channel
import jp.selrerex.msteam.domain.repository.TeamRepository
import jp.selrerex.msteam.repository.MSTChat
import jp.selrerex.msteam.repository.entity.ChatPrivacy
import javax.inject.Inject

class TeamUseCase @Inject constructor(private val repository: TeamRepository) {

    fun getTeams(): Observable<List<MSTChat>> = repository.getTeams()

    fun getChannels(chatId: Int): Observable<List<Channel>> = repository.getChannels(chatId)

    /** The user leaves the team or channel. */
    fun leave(chatId: String, userId: String): Observable<ApiResult> = repository.removeMember(chatId, userId)

    fun delete(chatId: String): Observable<ApiResult> = repository.deleteChat(chatId)

    fun saveChannelPush(chatId: Int, enable: Boolean): Observable<ApiResult> =
        repository.saveChannelPush(chatId, enable)

    /** Creates a team (chatId null) or changes it. */
    fun saveTeam(chatId: Int?, name: String, description: String, privacy: ChatPrivacy): Observable<MSTChat> =
        repository.saveTeam(body("chatId", chatId, name, description, privacy))

    /** Creates a channel in the team (teamId) or changes the channel (chatId): its privacy stays. */
    fun saveChannel(teamId: Int?, chatId: Int?, name: String, description: String, privacy: ChatPrivacy?): Observable<Channel> =
        repository.saveChannel(body("chatId", chatId, name, description, privacy).apply { if (teamId != null) put("teamId", teamId) })

    /**
     * Builds the request map: name and description always, the id under idKey only when set, and
     * privacy by enum name only when set. For example, saveChannel(10, null, "dev", "", null)
     * gives {name=dev, description=, teamId=10}, which has no chatId and no privacy key.
     */
    private fun body(idKey: String, id: Int?, name: String, description: String, privacy: ChatPrivacy?): MutableMap<String, Any> {
        val body = mutableMapOf<String, Any>("name" to name, "description" to description)
        if (id != null) body[idKey] = id
        if (privacy != null) body["privacy"] = privacy.name
        return body
    }
}
