/*
 * Declares the upload calls: one opens an upload session for an item, the other sends bytes to an
 * upload URL with a content range.
 */
package jp.selrerex.msteam.domain.repository;

import io.reactivex.Observable;
import jp.selrerex.msteam.repository.model.UploadResult;
import jp.selrerex.msteam.repository.model.UploadSession;

/**
 * ファイルのアップロード(セッションを作り、範囲ごとに送る)
 */
public interface FileRepository {
    Observable<UploadSession> createSession(String itemId, String type, String parent, String deletedDateTime, String name, Boolean overwrite);

    /**
     * contentRange tells the server which slice of the file these bytes are, so a large file can
     * be sent over several calls.
     */
    Observable<UploadResult> uploadFile(String itemId, String parentId, String type, String uploadUrl, String contentRange, byte[] bytes);
}
