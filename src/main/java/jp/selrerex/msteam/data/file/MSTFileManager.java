package jp.selrerex.msteam.data.file;

import jp.selrerex.android.renew.core.network.fetcher.Fetcher2;
import jp.selrerex.msteam.usecase.FileSessionUseCase;

/**
 * チャットのファイルのアップロード
 */
public class MSTFileManager {
    private final FileSessionUseCase fileSessionUseCase;
    private final Fetcher2 fetcher;

    public MSTFileManager(FileSessionUseCase fileSessionUseCase, Fetcher2 fetcher) {
        this.fileSessionUseCase = fileSessionUseCase;
        this.fetcher = fetcher;
    }
}
