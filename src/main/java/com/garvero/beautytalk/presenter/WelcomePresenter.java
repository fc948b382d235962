/*
 * Stores a logged-in user's data for the welcome view. saveUserInfo records the user bean in
 * MsApplication, then fetches the customer center and stores that too. The outcome reaches the
 * view as showSaveSuccess or showSaveFailure. The other two contract methods have empty bodies.
 */
package com.garvero.beautytalk.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.CustomerCenterBean;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.db.UserBean;
import com.garvero.beautytalk.module.http.ApiService;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.module.http.exception.RetryWithDelay;
import com.garvero.beautytalk.contract.UserInfoContract;
import com.garvero.beautytalk.ui.base.BasePresenter2;
import com.garvero.beautytalk.util.LogUtil;

import javax.inject.Inject;

public class WelcomePresenter extends BasePresenter2<UserInfoContract.UserInfoView> implements UserInfoContract.UserInfoPresenter {

    public ApiService apiService;
    public static final String TAG = "WelcomePresenter";

    @Inject
    public WelcomePresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    @Inject
    public Activity activity;
    /**
     * 保存用户信息
     */
    @Override
    public void saveUserInfo(UserBean realmCustomBean) {
        LogUtil.debug(TAG, "realmCustomBean = " + realmCustomBean);
        // A null bean or an empty customerId skips both the storing and the request and goes
        // straight to showSaveFailure.
        if (realmCustomBean != null && !TextUtils.isEmpty(realmCustomBean.customerId)) {
            //初始化静态常量
            MsApplication.setUserBean(realmCustomBean);

            // The user bean is stored before this request, so it stays in MsApplication even when
            // the save is reported as failed. retryWhen resubscribes on error, as RetryWithDelay
            // decides, before onError is reached.
            HttpSubscriber<HttpResponse<CustomerCenterBean>> subscription = apiService.getCustomerCenter()
                    .retryWhen(new RetryWithDelay(1, 800))
                    .subscribeWith(new HttpSubscriber<HttpResponse<CustomerCenterBean>>() {
                        @Override
                        public void onNext(HttpResponse<CustomerCenterBean> response) {
                            handleResponse(response);
                        }

                        public void handleResponse(HttpResponse<CustomerCenterBean> response) {
                            // Without handleResult the code is checked here: 0 stores the data and
                            // reports success, and any other code reports failure without touching
                            // the stored customer center.
                            if (response.getCode() == 0) {
                                MsApplication.setCustomerCenter(response.getData());//获取客户信息存储到常量里。
                                view.showSaveSuccess();

                            } else {
                                view.showSaveFailure();
                            }
                        }

                        @Override
                        protected void onError(ApiException e) {
                            // Default error handling runs first, then the view is told the save
                            // failed.
                            super.onError(e);
                            view.showSaveFailure();
                        }


                    });
            addSubscribe(subscription);
        } else {
            LogUtil.e("customerId为空");
            view.showSaveFailure();

        }
    }


    /**
     * Both this method and clearUserInfo have empty bodies, so calls to them have no effect.
     */
    @Override
    public void loadUserInfo() {

    }

    @Override
    public void clearUserInfo() {

    }


}
