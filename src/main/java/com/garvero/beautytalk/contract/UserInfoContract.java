/*
 * Used by the launch screen: the presenter saves, loads or clears the local UserBean, and the view
 * hears about the load, save success or failure, or an error.
 */
package com.garvero.beautytalk.contract;

import com.garvero.beautytalk.module.db.UserBean;

/**
 * 启动页：保存本地用户并拉取用户信息
 */
public interface UserInfoContract {

    interface UserInfoView {
        void showUserInfo();

        void showSaveSuccess();

        void showSaveFailure();

        void onError(String msg);
    }

    interface UserInfoPresenter {
        void saveUserInfo(UserBean userBean);

        void loadUserInfo();

        void clearUserInfo();
    }
}
