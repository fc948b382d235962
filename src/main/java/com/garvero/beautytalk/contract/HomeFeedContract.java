/*
 * Pairs a paged home feed view with a presenter that loads or refreshes it; the view can append a
 * page, replace the whole list, show empty or show an error.
 */
package com.garvero.beautytalk.contract;

import com.garvero.beautytalk.module.bean.HomeListBean;

/**
 * 分页的首页推荐流
 */
public interface HomeFeedContract {

    interface HomeFeedView {
        void appendFeed(HomeListBean listBean);

        void showFeed(HomeListBean listBean);

        void showFeedEmpty();

        void showError(String msg);
    }

    interface HomeFeedPresenter {
        void loadFeed();

        void refreshFeed();
    }
}
