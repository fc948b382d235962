/*
 * Base presenter that holds the view between attachView and detachView and collects request
 * subscriptions in one lazily made CompositeDisposable.
 */
package com.garvero.beautytalk.ui.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter 基类：持有 view，统一管理请求订阅，解绑时一并取消。
 *
 * @param <V> view 接口
 */
public class BasePresenter2<V> {

    /**
     * Null before attachView and after detachView.
     */
    protected V view;

    private CompositeDisposable compositeDisposable;

    public void attachView(V view) {
        this.view = view;
    }

    /**
     * 解绑 view，并取消还在进行的请求
     */
    public void detachView() {
        this.view = null;
        if (compositeDisposable != null) {
            // clear disposes every current subscription but leaves the container usable, so
            // addSubscribe after a detach still works.
            compositeDisposable.clear();
        }
    }

    public void addSubscribe(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }
}
