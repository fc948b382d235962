/*
 * Declares an empty main view and a presenter whose only action is initMain.
 */
package com.garvero.beautytalk.contract;

/**
 * 首页
 */
public interface MainContract {

    interface MainView {
    }

    interface MainPresenter {
        void initMain();
    }
}
