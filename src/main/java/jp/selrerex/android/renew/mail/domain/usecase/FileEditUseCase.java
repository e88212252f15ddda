/*
 * Requests an edit of one attachment through mailRequest with method "edit". It adds the edit
 * method, whether the file sits inside a zip, and the zip password, and returns a deferred
 * Observable.
 */
package jp.selrerex.android.renew.mail.domain.usecase;

import java.util.Collections;

import io.reactivex.Observable;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.edit.FileEditResponse;

/**
 * 添付ファイルを外部サービスに渡して編集を始める(編集画面のURLを受け取る)
 */
public class FileEditUseCase extends MailDataUseCase {
    public FileEditUseCase(SelrerexApplication application) {
        super(application);
    }

    public Observable<FileEditResponse> editFile(String sessionId, int providerNo, String folderId,
                                                          String editMethod, int fileNo, String messageId,
                                                          boolean isZipFile, String zipPassword) {
        // folderType and mailType are null, so mailRequest leaves them out. The single fileNo is
        // wrapped in a one-item list and sent as, for example, "4".
        final NetRequest request = mailRequest("edit", sessionId, providerNo, folderId, null, null, messageId,
                Collections.singletonList(fileNo));
        request.setParameter("editMethod", editMethod);
        request.setParameter("inZipFile", String.valueOf(isZipFile));
        request.setParameter("zipPassword", zipPassword);
        return Observable.fromCallable(() -> dataAccess().editFile(request));
    }
}
