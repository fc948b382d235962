/*
 * Declares only the view side of a user's profile page. It has callbacks for profile data, the
 * confession list, the watch list and visitor data, and for a confession result carried as a room
 * name, chat session id and two phone numbers. It also has the load-state callbacks: loading,
 * refresh, load more, empty, retry and network loss. Errors arrive either as an ApiException or as
 * a code with a message.
 */
package com.garvero.beautytalk.contract;

import com.garvero.beautytalk.module.bean.ConfessionList;
import com.garvero.beautytalk.module.bean.CustomerHomeBean;
import com.garvero.beautytalk.module.bean.VisitedBean;
import com.garvero.beautytalk.module.bean.WatchListBean;
import com.garvero.beautytalk.module.http.exception.ApiException;

/**
 * 用户主页：资料、表白、看过我、访客
 */
public interface ConfessionContract {

    interface ConfessionView2 {
        void showCustomerHome(CustomerHomeBean customerInfoBean);

        void showConfessionList(ConfessionList confessionList);

        void showWatchList(WatchListBean watchList);

        void showVisited(VisitedBean visitedBean);

        void showConfessResult(String roomName, String chatSessionId, String phoneNum, String phoneNumCalled);

        void showConfessResult_placeholder();

        void showAcceptError(ApiException e);

        void showApiException(ApiException e);

        void showError(int errorCode, String msg);

        void showEmpty();

        void showRetry();

        void showNetworkLost();

        void onLoading();

        void onLoadMore();

        void onRefresh();

        void onLoadFailed(String msg);

        void onLoadFailedPlaceholder();
    }
}
