/*
 * Passes file-session calls straight to FileRepository and returns the repository's Observables
 * unchanged, adding no logic of its own.
 */
package jp.selrerex.msteam.usecase

import io.reactivex.Observable
import jp.selrerex.msteam.domain.repository.FileRepository
import jp.selrerex.msteam.repository.model.UploadResult
import jp.selrerex.msteam.repository.model.UploadSession
import javax.inject.Inject

class FileSessionUseCase @Inject constructor(private val repository: FileRepository) {

    /**
     * Creating a folder reuses createSession with overwrite fixed to true; folderName fills the
     * slot that createUploadSession uses for parent.
     */
    fun createFolder(itemId: String?, type: String, folderName: String?, deletedDateTime: String?, name: String)
            : Observable<UploadSession> {
        return repository.createSession(itemId, type, folderName, deletedDateTime, name, true)
    }

    fun createUploadSession(itemId: String?, type: String, parent: String?, deletedDateTime: String?, name :String, overwrite: Boolean)
            : Observable<UploadSession> {
        return repository.createSession(itemId, type, parent, deletedDateTime, name, overwrite)
    }

    /**
     * contentRange and byteArray are forwarded as given, so the caller must pick each chunk and
     * build its matching range value.
     */
    fun uploadFile(itemId: String?, parentId: String?, type: String, uploadUrl: String, contentRange: String, byteArray: ByteArray)
            : Observable<UploadResult> {
        return repository.uploadFile(itemId, parentId, type, uploadUrl, contentRange, byteArray)
    }
}
