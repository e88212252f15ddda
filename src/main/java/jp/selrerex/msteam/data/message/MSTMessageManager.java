package jp.selrerex.msteam.data.message;

import jp.selrerex.android.renew.core.network.fetcher.Fetcher2;
import jp.selrerex.msteam.usecase.FileSessionUseCase;

/**
 * 添付ファイル付きメッセージの送信
 */
public class MSTMessageManager {
    private final FileSessionUseCase fileSessionUseCase;
    private final Fetcher2 fetcher;

    public MSTMessageManager(FileSessionUseCase fileSessionUseCase, Fetcher2 fetcher) {
        this.fileSessionUseCase = fileSessionUseCase;
        this.fetcher = fetcher;
    }
}
