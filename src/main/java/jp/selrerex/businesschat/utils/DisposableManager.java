/*
 * Keeps one app-wide CompositeDisposable. Background work is registered with add, and dispose
 * stops all of it at once; new work can still be added afterwards.
 */
package jp.selrerex.businesschat.utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 画面の裏で動かす処理(写真・動画の長さの読み込みなど)をまとめて止める
 */
public class DisposableManager {
    private static final CompositeDisposable disposables = new CompositeDisposable();

    public static void add(Disposable disposable) {
        disposables.add(disposable);
    }

    /** 動いている処理を止める(この後も add できる) */
    public static void dispose() {
        // This uses clear rather than CompositeDisposable.dispose. clear disposes every held item
        // but leaves the container open, so later add calls still register instead of being
        // disposed at once.
        disposables.clear();
    }
}
