/*
 * Keeps one RxJava CompositeDisposable that gathers subscriptions so they can be cancelled
 * together.
 */
package com.yw.benefit.base;

/**
 *
 * 该类用于管理 Disposable 对象；
 */
public class BaseDisposableHolder {

    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public final io.reactivex.disposables.CompositeDisposable getDisposables() {
        return disposables;
    }

    /**
     * 清除并取消正在进行的任务；
     */
    public void clearDisposables() {
        // Once disposed, the composite disposes anything added to it afterwards at once, so the
        // holder cannot be reused after this call.
        disposables.dispose();
    }
}
