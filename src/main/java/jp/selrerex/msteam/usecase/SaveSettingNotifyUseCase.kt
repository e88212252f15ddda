package jp.selrerex.msteam.usecase

import io.reactivex.Observable
import jp.selrerex.msteam.domain.repository.TeamRepository
import jp.selrerex.msteam.repository.MSTChat
import jp.selrerex.msteam.repository.SaveSettingNotifyResponse
import javax.inject.Inject

class SaveSettingNotifyUseCase @Inject constructor(private val repository: TeamRepository) {

    /**
     * Saves the chat's notification setting as the chat carries it (see
     * ChatRequestUtils.normalizationDataRequest).
     */
    fun saveSettingNotify(chat: MSTChat): Observable<SaveSettingNotifyResponse> {
        return repository.saveSettingNotify(chat)
    }
}
