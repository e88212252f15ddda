/*
 * Passes a user id and an avatar file id to the avatar repository and hands back the raw response
 * body.
 */
package jp.selrerex.msteam.usecase

import io.reactivex.Observable
import jp.selrerex.msteam.domain.repository.AvatarRepository
import okhttp3.ResponseBody
import javax.inject.Inject

class GetAvatarUseCase @Inject constructor(private val repository: AvatarRepository) {

    fun getAvatar(userId: String, fileId: String): Observable<ResponseBody> {
        return repository.getAvatar(userId, fileId)
    }
}
