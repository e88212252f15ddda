/*
 * Holds the file-session use case and the fetcher given when it is built, both fixed for the life
 * of the object.
 */
package jp.selrerex.msteam.data.message;

import jp.selrerex.android.renew.core.network.fetcher.Fetcher2;
import jp.selrerex.msteam.usecase.FileSessionUseCase;

/**
 * 添付ファイル付きメッセージの送信役(NetworkModule が作る)。この版にメッセージを送る画面は無く、受け取ったものを持つだけ
 */
public class MSTMessageManager {
    private final FileSessionUseCase fileSessionUseCase;
    private final Fetcher2 fetcher;

    public MSTMessageManager(FileSessionUseCase fileSessionUseCase, Fetcher2 fetcher) {
        this.fileSessionUseCase = fileSessionUseCase;
        this.fetcher = fetcher;
    }
}
