/*
 * Uploads a file in two steps: it creates an upload session, then sends the bytes to the session
 * URL in 32 KiB ranges, one after another. Reading the bytes, creating the session and sending
 * every chunk form one chained Observable run by the fetcher, and cancel stops what the fetcher is
 * running.
 */
package jp.selrerex.msteam.data.file;

import java.util.Arrays;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import jp.selrerex.android.renew.core.network.fetcher.Fetcher2;
import jp.selrerex.android.renew.core.network.fetcher.RequestCallback;
import jp.selrerex.msteam.repository.model.UploadResult;
import jp.selrerex.msteam.usecase.FileSessionUseCase;

/**
 * チャットのファイルのアップロード: アップロードセッションを作り、その URL に中身を範囲(Content-Range)ごとに送る
 */
public class MSTFileManager {
    /** 一度に送る大きさ */
    static final int CHUNK_SIZE = 32 * 1024;
    private final FileSessionUseCase fileSessionUseCase;
    private final Fetcher2 fetcher;

    public MSTFileManager(FileSessionUseCase fileSessionUseCase, Fetcher2 fetcher) {
        this.fileSessionUseCase = fileSessionUseCase;
        this.fetcher = fetcher;
    }

    /**
     * ファイル name(中身は content が別スレッドで読む)を type の場所 parent(チャットならチャットID)に送る。
     * 同じ名前のファイルは上書きしない。最後の範囲を送った結果を callback に渡す
     */
    public void uploadFile(String type, String parent, String name, Callable<byte[]> content, RequestCallback<UploadResult> callback) {
        // The content is read inside the Observable, so reading happens when the fetcher
        // subscribes rather than on the caller's thread. Passing false to createUploadSession
        // keeps an existing file with the same name from being replaced.
        fetcher.fetch(Observable.fromCallable(content).concatMap(bytes ->
                fileSessionUseCase.createUploadSession(null, type, parent, null, name, false)
                        .concatMap(session -> uploadFrom(type, parent, session.uploadUrl, bytes, 0))), callback);
    }

    private Observable<UploadResult> uploadFrom(String type, String parent, String uploadUrl, byte[] bytes, int start) {
        // For 70000 bytes the chunks are 0-32767, 32768-65535 and 65536-69999. The last header is
        // "bytes 65536-69999/70000".
        int end = Math.min(bytes.length, start + CHUNK_SIZE);
        String contentRange = "bytes " + start + "-" + (end - 1) + "/" + bytes.length;
        return fileSessionUseCase.uploadFile(null, parent, type, uploadUrl, contentRange, Arrays.copyOfRange(bytes, start, end))
                .concatMap(result -> end < bytes.length ? uploadFrom(type, parent, uploadUrl, bytes, end) : Observable.just(result));
    }

    /** 送っている途中のファイルを取り消す */
    public void cancel() {
        fetcher.cancelAllRequest();
    }
}
