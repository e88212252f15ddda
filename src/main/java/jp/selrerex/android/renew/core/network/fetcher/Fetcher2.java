package jp.selrerex.android.renew.core.network.fetcher;

/**
 * Presenter が基底の {@link Fetcher} とは別に持つ要求の実行役(取り消しを別々にできる)
 */
public class Fetcher2 extends Fetcher {
}
