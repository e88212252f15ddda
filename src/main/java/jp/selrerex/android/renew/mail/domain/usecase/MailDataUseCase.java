/*
 * Base class for the mail use cases. It holds the application, from which each request gets the
 * current MailAttachDataAccess and, in some subclasses, the session id. It also offers mailRequest
 * to build the common parameter set. Subclasses build a NetRequest eagerly and wrap the
 * data-access call in Observable.fromCallable.
 */
package jp.selrerex.android.renew.mail.domain.usecase;

import android.text.TextUtils;

import java.util.List;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.mail.MailAttachDataAccess;

/**
 * メール詳細のユースケースの基底: サーバーへの要求(HTTP)はメール詳細のデータアクセスで行い、
 * 購読した時に要求する Observable で返す
 */
abstract class MailDataUseCase {
    private final SelrerexApplication application;

    MailDataUseCase(SelrerexApplication application) {
        this.application = application;
    }

    /** 接続先が変わると作り直されるので、要求ごとに取得する */
    protected MailAttachDataAccess dataAccess() {
        // The cast assumes the controller returns a MailAttachDataAccess for that class key.
        return (MailAttachDataAccess) application.getDataAccessController().getInstance(MailAttachDataAccess.class);
    }

    protected String getSessionId() {
        return application.getSessionId();
    }

    /** メールの添付ファイルへの要求(method: サーバーでの処理、fileNos: 対象のファイル番号。null の項目は送らない) */
    protected static NetRequest mailRequest(String method, String sessionId, int providerNo, String folderId,
                                            FolderType folderType, MailType mailType, String messageId,
                                            List<Integer> fileNos) {
        // The optional items folderType, mailType and fileNos are omitted when null, while
        // folderId and messageId are always set. Enums are sent by name(), and fileNos is joined
        // with commas, so [1, 2, 5] becomes "1,2,5".
        NetRequest request = new NetRequest(sessionId);
        request.setParameter("method", method);
        request.setParameter("providerNo", String.valueOf(providerNo));
        request.setParameter("folderId", folderId);
        if (folderType != null) {
            request.setParameter("folderType", folderType.name());
        }
        if (mailType != null) {
            request.setParameter("mailType", mailType.name());
        }
        request.setParameter("messageId", messageId);
        if (fileNos != null) {
            request.setParameter("fileNos", TextUtils.join(",", fileNos));
        }
        return request;
    }
}
