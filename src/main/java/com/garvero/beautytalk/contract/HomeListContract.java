/*
 * Pairs the home list view with a presenter that loads or refreshes it. Results can append a page,
 * replace the list, fill a separate recommend group, or pass a raw HttpResponse<Object> through.
 */
package com.garvero.beautytalk.contract;

import com.garvero.beautytalk.module.bean.HomeListBean;
import com.garvero.beautytalk.module.bean.HttpResponse;

/**
 * 首页列表和推荐分组
 */
public interface HomeListContract {

    interface HomeListView {
        void appendHomeList(HomeListBean listBean);

        void showHomeList(HomeListBean listBean);

        void showRecommendList(HomeListBean listBean);

        void showResponse(HttpResponse<Object> response);

        void showError(String msg);
    }

    interface HomeListPresenter {
        void loadHomeList();

        void refreshHomeList();
    }
}
