/*
 * Drives the user center view: each public method starts one or more ApiService requests, wraps
 * each in an HttpSubscriber whose onNext hands the result to a view method, and registers it with
 * addSubscribe. loadCounts fires four independent requests at once, so their view callbacks can
 * arrive in any order. The two switch methods send the same setting update with a different
 * setting name. They report success through toasts and report errors to view.showError with that
 * name. MsApplication serves as shared state: the customer center result is written there, and the
 * switches read the customer id from it.
 */
package com.garvero.beautytalk.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.ApplyGoddessBean;
import com.garvero.beautytalk.module.bean.CustomerCenterBean;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.bean.NewConfessionNumberBean;
import com.garvero.beautytalk.module.bean.NewWatchNumberBean;
import com.garvero.beautytalk.module.bean.VideoFeeBean;
import com.garvero.beautytalk.module.bean.VisitCountBean;
import com.garvero.beautytalk.module.http.ApiService;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.contract.UserCenterContract;
import com.garvero.beautytalk.ui.base.BasePresenter2;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.util.ToastUtils;

import javax.inject.Inject;

/**
 * Presenter for the user center screen. Every request it starts is passed to addSubscribe so
 * the base class holds the subscriber.
 */
public class HomePresenter extends BasePresenter2<UserCenterContract.UserCenterView> implements UserCenterContract.UserCenterPresenter {

    /**
     * Set by HomePresenterMembersInjector after the constructor returns, so it is still null while
     * the constructor runs; it is used for string resources and as the subscriber argument in
     * loadUserCenter.
     */
    @Inject
    public Activity activity;

    /**
     * HomePresenterFactory calls this with an ApiService taken from its provider, then injects the
     * fields.
     */
    @Inject
    public HomePresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * 查询我的界面汇总数据
     * @param customerId 客户编号
     */
    @Override
    public void loadCounts(String customerId) {
        // An empty or null customerId ends the call before any request is made, so the view gets
        // none of the four results.
        if (TextUtils.isEmpty(customerId)){
            return;
        }
        // Unlike the other three requests, this one goes through getApiService() instead of the
        // injected apiService, and it is the only one that composes applySchedulers.
        HttpSubscriber<CustomerCenterBean> customerCenterSub = MsApplication.getAppComponent()
                .getApiService().getCustomerCenter()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<CustomerCenterBean>() {
                    @Override
                    public void onNext(CustomerCenterBean data) {
                        handleCustomerCenter(data);
                    }

                    public void handleCustomerCenter(CustomerCenterBean data) {
                        // Stores the result app-wide before the view is told, so code reading
                        // MsApplication sees the data even when the view is already gone.
                        MsApplication.setCustomerCenter(data);
                        if (view != null) {
                            view.showCustomerCenter(data);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // Only delegates to the default HttpSubscriber error handling; the view is
                        // not notified of this failure.
                        super.onError(e);
                    }
                });
        HttpSubscriber<VisitCountBean> subscribeWith = apiService.getCustomerVisitCountInfo(customerId)
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<VisitCountBean>() {
                    @Override
                    public void onNext(VisitCountBean data) {
                        handleVisitCount(data);
                    }

                    public void handleVisitCount(VisitCountBean result) {
                        view.showVisitCount(result);
                    }
                });
        // customerId must be a decimal int for this request and the next one; Integer.parseInt
        // throws NumberFormatException otherwise, for example on "12a".
        HttpSubscriber<NewWatchNumberBean> subscribeWith1 = apiService.getCustomerWatchNumber(Integer.parseInt(customerId))
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<NewWatchNumberBean>() {
                    @Override
                    public void onNext(NewWatchNumberBean data) {
                        handleWatchCount(data);
                    }

                    public void handleWatchCount(NewWatchNumberBean result) {
                            view.showNewWatchCount(result);
                    }
                });
        HttpSubscriber<NewConfessionNumberBean> subscribeWith2 = apiService.getCustomerLoveNumber(Integer.parseInt(customerId))
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<NewConfessionNumberBean>() {
                    @Override
                    public void onNext(NewConfessionNumberBean data) {
                        handleConfessionCount(data);
                    }

                    public void handleConfessionCount(NewConfessionNumberBean result) {
                            view.showNewConfessionCount(result);
                    }
                });
        // Registration happens only after all four requests are subscribed, so each one is already
        // running when it is added.
        addSubscribe(customerCenterSub);
        addSubscribe(subscribeWith);
        addSubscribe(subscribeWith1);
        addSubscribe(subscribeWith2);
    }

    /**
     * 设置视频账户的视频费
     *
     * @param price 每分钟价格（49-500）
     */
    @Override
    public void loadVideoFee(String price) {
        // There is no handleResult step here, so onNext receives the whole HttpResponse wrapper
        // and the view must read its code and data itself. The price string is forwarded as given,
        // with no range check in this method.
        HttpSubscriber<HttpResponse<VideoFeeBean>> subscriber = apiService.updateVideoFees(price)
                .subscribeWith(new HttpSubscriber<HttpResponse<VideoFeeBean>>() {
                    @Override
                    public void onNext(HttpResponse<VideoFeeBean> data) {
                        handleVideoFee(data);
                    }

                    public void handleVideoFee(HttpResponse<VideoFeeBean> result) {
                            view.showVideoFee(result);
                    }


                });
        addSubscribe(subscriber);

    }

    /**
     * 查询女神认证状态
     *
     */
    @Override
    public void loadUserCenter() {
        HttpSubscriber<ApplyGoddessBean> subscribe = apiService.getApplyGoddess()
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<ApplyGoddessBean>(activity) {
                    @Override
                    public void onNext(ApplyGoddessBean data) {
                        handleApplyGoddess(data);
                    }

                    public void handleApplyGoddess(ApplyGoddessBean data) {
                        view.showApplyGoddess(data);
                    }
                });
        addSubscribe(subscribe);
    }

    /**
     * @param open false 关闭 true 开启
     */
    public void switchVideoCharge(final boolean open) {
        // Sends "1" when open is true and "2" when it is false, with "video" naming the setting.
        // The customer id comes from the static MsApplication.customerId rather than from a
        // parameter.
        HttpSubscriber<Object> subscribe = apiService.updateCustomerSetting(MsApplication.customerId, open ? "1" : "2", "video")
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<Object>() {
                    @Override
                    public void onNext(Object data) {
                        if (open) {
                            // The toast text comes from string resources through activity, so
                            // activity must be set by the time a success arrives.
                            ToastUtils.show(activity.getString(R.string.video_open));
                        } else {
                            ToastUtils.show(activity.getString(R.string.video_close));
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // Overrides the error path without calling super: it logs the exception,
                        // shows its display message, and passes "video" to view.showError.
                        LogUtil.e(e.toString());
                        ToastUtils.show(e.getDisplayMessage());
                        view.showError("video");
                    }
                });
        addSubscribe(subscribe);
    }

    String pendingText = "";
    /**
     * @param open false 关闭 true 开启
     */
    public void switchMessageCharge(final boolean open, TextView textView) {
        // Same update as switchVideoCharge, with "message" as the setting name. The textView is
        // captured by the callback, so the label changes only after the server accepts the change
        // and keeps its old text on error.
        HttpSubscriber<Object> subscribe = apiService.updateCustomerSetting(MsApplication.customerId, open ? "1" : "2", "message")
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<Object>() {
                    @Override
                    public void onNext(Object data) {
                        if (open) {
                            ToastUtils.show("私信收费已开启");
                            textView.setText("收费");
                        } else {
                            textView.setText("免费");
                            ToastUtils.show("私信收费已关闭");
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        LogUtil.e(e.toString());
                        ToastUtils.show(e.getDisplayMessage());
                        // The string "message" lets the view tell this failure apart from the
                        // "video" one.
                        view.showError("message");
                    }
                });
        addSubscribe(subscribe);
    }

    /**
     * Final and set only by the constructor; every request except the first one in loadCounts goes
     * through it.
     */
    private final ApiService apiService;
}
