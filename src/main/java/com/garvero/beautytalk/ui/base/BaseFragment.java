/*
 * Fragment base that hands itself to its injected presenter after each onViewCreated and detaches
 * it in onDestroy.
 */
package com.garvero.beautytalk.ui.base;

import javax.inject.Inject;

/**
 * MVP Fragment 基类：注入 presenter 后把自己交给它，销毁时解绑。
 *
 * @param <P> presenter
 */
public abstract class BaseFragment<P extends BasePresenter2> extends SimpleFragment {

    @Inject
    public P presenter;

    @Override
    @SuppressWarnings("unchecked")
    void onInjected() {
        // There is no guard: a recreated view attaches again, which just sets the same view once
        // more.
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
