/*
 * Saves selected attachments of one mail to a file-manager folder through a single "upload"
 * request. The request is built with mailRequest plus the destination and archive options, and is
 * sent when the returned Observable is subscribed.
 */
package jp.selrerex.android.renew.mail.domain.usecase;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.filemanager.UploadFileResponse;
import jp.selrerex.common.data.mail.AttachItem;

/**
 * メールの添付ファイルをファイル管理のフォルダに保存する
 */
public class UploadAttachFileUseCase extends MailDataUseCase {
    public UploadAttachFileUseCase(SelrerexApplication application) {
        super(application);
    }

    /**
     * providerNo・uId: 添付ファイルのメール(プロバイダ番号とメッセージID)、serviceId・file: 保存先のサービスとフォルダ、
     * archiveFilename: 空でなければ一つの zip(zipPassword 付き)にまとめる、modifiedModel: 保存した端末の機種
     */
    public Observable<UploadFileResponse> uploadFile(boolean isExecuteByService, AttachItem[] attachItems, int providerNo,
                                                     int serviceId, String file, String archiveFilename,
                                                     String zipPassword, boolean isOverwrite, String modifiedModel,
                                                     String uId) {
        // File numbers keep the array order, so items numbered 3 and 1 are sent as "3,1". An empty
        // array still sends the fileNos parameter, just with no numbers in it.
        List<Integer> fileNos = new ArrayList<>();
        for (AttachItem item : attachItems) {
            fileNos.add(item.getFileNo());
        }
        // The session id comes from the application. Folder, folder type and mail type are null
        // and left out, and uId fills the messageId slot.
        final NetRequest request = mailRequest("upload", getSessionId(), providerNo, null, null, null, uId, fileNos);
        // Booleans are sent as "true" or "false".
        request.setParameter("executeByService", String.valueOf(isExecuteByService));
        request.setParameter("serviceId", String.valueOf(serviceId));
        request.setParameter("file", file);
        request.setParameter("archiveFilename", archiveFilename);
        request.setParameter("zipPassword", zipPassword);
        request.setParameter("overwrite", String.valueOf(isOverwrite));
        request.setParameter("modifiedModel", modifiedModel);
        return Observable.fromCallable(() -> dataAccess().uploadFile(request));
    }
}
