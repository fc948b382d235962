/*
 * Activity base that attaches itself to its injected BasePresenter2 once injection is done and
 * detaches it in onDestroy, before SimpleActivity's own teardown runs.
 */
package com.garvero.beautytalk.ui.base;

import javax.inject.Inject;

/**
 * MVP 页面基类：注入 presenter 后把页面交给它，销毁时解绑。
 *
 * @param <P> presenter
 */
public abstract class BaseActivity<P extends BasePresenter2> extends SimpleActivity {

    @Inject
    public P presenter;

    private boolean viewAttached;

    @Override
    @SuppressWarnings("unchecked")
    void onInjected() {
        // SimpleActivity calls onInjected twice; viewAttached keeps attachView to one call, and a
        // presenter still null on the first call gets attached on the second.
        if (presenter != null && !viewAttached) {
            viewAttached = true;
            presenter.attachView(this);
        }
    }

    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    protected void onDestroy() {
        detachView();
        super.onDestroy();
    }
}
