/*
 * Asks the server to convert one attachment to PDF and then fetches the resulting PDF, as two
 * separate deferred requests. convertToPdf builds a ConvertToPdfRequest and adds zip and display
 * parameters. getPdfFile builds a plain NetRequest with method "pdf". Both return
 * Observable.fromCallable, so nothing is sent until subscription, and the data access is looked up
 * at that point.
 */
package jp.selrerex.android.renew.mail.domain.usecase;

import io.reactivex.Observable;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertToPdfRequest;
import jp.selrerex.common.data.convert.ConvertToPdfResponse;
import jp.selrerex.common.data.convert.PdfFileResponse;

/**
 * 添付ファイルのサーバーでのPDF変換と、変換したPDFの取得
 */
public class FileConvertUseCase extends MailDataUseCase {
    public FileConvertUseCase(SelrerexApplication application) {
        super(application);
    }

    public Observable<ConvertToPdfResponse> convertToPdf(String sessionId, ConvertMethod convertMethod, int providerNo,
                                                         String folderId, String messageId, int fileNo, int quality,
                                                         boolean inZipFile, String zipPassword, int moWidth,
                                                         String fileName, String fileExtension) {
        final ConvertToPdfRequest request = new ConvertToPdfRequest(sessionId, convertMethod, providerNo, folderId,
                messageId, fileNo, quality);
        request.setInZipFile(inZipFile);
        request.setZipPassword(zipPassword);
        // moWidth and the file name and extension are sent as extra string parameters, on top of
        // the fields set by the constructor.
        request.setParameter("moWidth", String.valueOf(moWidth));
        request.setParameter("fileName", fileName);
        request.setParameter("fileExtension", fileExtension);
        return Observable.fromCallable(() -> dataAccess().convertToPdf(request));
    }

    public Observable<PdfFileResponse> getPdfFile(String sessionId, ConvertMethod convertMethod, int providerNo,
                                                  String folderId, String messageId, int differenceWidth, int fileNo) {
        final NetRequest request = new NetRequest(sessionId);
        request.setParameter("method", "pdf");
        // convertMethod must not be null. name() is called while the request is built, so null
        // throws here, before any Observable exists.
        request.setParameter("convertMethod", convertMethod.name());
        request.setParameter("providerNo", String.valueOf(providerNo));
        request.setParameter("folderId", folderId);
        request.setParameter("messageId", messageId);
        // Integers are sent as decimal strings, so differenceWidth 120 becomes "120". Unlike
        // mailRequest, no folderType, mailType or fileNos list is sent; the single fileNo goes as
        // its own parameter.
        request.setParameter("differenceWidth", String.valueOf(differenceWidth));
        request.setParameter("fileNo", String.valueOf(fileNo));
        return Observable.fromCallable(() -> dataAccess().getPdfFile(request));
    }
}
