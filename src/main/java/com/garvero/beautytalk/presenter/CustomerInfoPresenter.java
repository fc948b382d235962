/*
 * Presenter for a user's profile page: each public method starts one ApiService request, runs it
 * through RxTransformers and hands the payload or error to the ConfessionView2 view. Every
 * subscription goes through addSubscribe, so detachView in BasePresenter2 cancels whatever is
 * still running and no callback reaches a detached view. Profile loading chains into the two
 * top-list requests, and a video call starts only after the permission request answers.
 */
package com.garvero.beautytalk.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.contract.ConfessionContract;
import com.garvero.beautytalk.greendao.GreenDaoManager;
import com.garvero.beautytalk.module.bean.ChanneGetBean;
import com.garvero.beautytalk.module.bean.ConfessionList;
import com.garvero.beautytalk.module.bean.CustomerHomeBean;
import com.garvero.beautytalk.module.bean.GiftBean;
import com.garvero.beautytalk.module.bean.GiftChatBean;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.bean.WatchListBean;
import com.garvero.beautytalk.module.http.ApiService;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.BasePresenter2;
import com.garvero.beautytalk.util.NickNameRemarkFunctions;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxTransformers;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 用户主页：资料、守护、表白、关注、拉黑、视频通话和送礼
 */
public class CustomerInfoPresenter extends BasePresenter2<ConfessionContract.ConfessionView2> {
    /**
     * Number of entries asked for in each top list; it is the last argument of getBeWatchList and
     * getBeLoveList.
     */
    private static final int TOP_SIZE = 4;

    private final ApiService apiService;
    /**
     * Set by the owning screen and handed to the HttpSubscribers that take an Activity; sendGift
     * also reads a string from it, so it must be non-null before loadCustomerInfo, startCall or
     * sendGift.
     */
    public Activity activity;

    public CustomerInfoPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * 资料加载后再取守护和表白的前几位
     */
    public void loadCustomerInfo(final String customerId) {
        // The remark mapper runs on the raw HttpResponse, ahead of both transformers; handleResult
        // then turns the stream into one of bare CustomerHomeBean.
        addSubscribe(apiService.getCustomerInfo(customerId)
                .map(NickNameRemarkFunctions.customerHomeRemarkMapper(customerId))
                .compose(RxTransformers.<HttpResponse<CustomerHomeBean>>applySchedulers())
                .compose(RxTransformers.<CustomerHomeBean>handleResult())
                .subscribeWith(new HttpSubscriber<CustomerHomeBean>(activity, false) {
                    @Override
                    public void onNext(CustomerHomeBean bean) {
                        view.showCustomerHome(bean);
                        // The top lists start only after the profile arrives, so a failed profile
                        // request never loads them.
                        loadTopLists(customerId);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // super.onError runs the shared HttpSubscriber handling first; the view
                        // then gets the same error.
                        view.showAcceptError(e);
                    }
                }));
    }

    private void loadTopLists(String customerId) {
        // 1 when the page is the signed-in user's own, else 0: for example customerId "1001" gives
        // 1 only if MsApplication.customerId is also "1001". MsApplication.customerId must be
        // non-null here.
        int selfFlag = MsApplication.customerId.equals(customerId) ? 1 : 0;
        // customerId must be a decimal int string, or parseInt throws NumberFormatException here,
        // inside the profile request's onNext. The two list requests run independently and may
        // finish in either order.
        addSubscribe(apiService.getBeWatchList(Integer.parseInt(customerId), 0, selfFlag, TOP_SIZE)
                .compose(RxTransformers.<HttpResponse<WatchListBean>>applySchedulers())
                .compose(RxTransformers.<WatchListBean>handleResult())
                .subscribeWith(new HttpSubscriber<WatchListBean>() {
                    @Override
                    public void onNext(WatchListBean bean) {
                        view.showWatchList(bean);
                    }
                }));
        addSubscribe(apiService.getBeLoveList(Integer.parseInt(customerId), 0, selfFlag, TOP_SIZE)
                .compose(RxTransformers.<HttpResponse<ConfessionList>>applySchedulers())
                .compose(RxTransformers.<ConfessionList>handleResult())
                .subscribeWith(new HttpSubscriber<ConfessionList>() {
                    @Override
                    public void onNext(ConfessionList bean) {
                        view.showConfessionList(bean);
                    }
                }));
    }

    public void follow(String customerId, Context context) {
        // The signed-in user is always the first id and the page's user the second; unfollow and
        // both blacklist calls use the same order.
        addSubscribe(apiService.addFollow(MsApplication.customerId, customerId)
                .compose(RxTransformers.<HttpResponse<Object>>applySchedulers())
                .compose(RxTransformers.<Object>handleResult())
                .subscribeWith(new HttpSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object o) {
                        // Success is reported through onRefresh; failures get only
                        // HttpSubscriber's own handling, as there is no onError override here.
                        view.onRefresh();
                    }
                }));
    }

    public void unfollow(String customerId, Context context) {
        addSubscribe(apiService.cancelFollow(MsApplication.customerId, customerId)
                .compose(RxTransformers.<HttpResponse<Object>>applySchedulers())
                .compose(RxTransformers.<Object>handleResult())
                .subscribeWith(new HttpSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object o) {
                        // Success is reported through onLoadMore.
                        view.onLoadMore();
                    }
                }));
    }

    public void addBlack(String customerId, Context context) {
        addSubscribe(apiService.addBlackList(MsApplication.customerId, customerId)
                .compose(RxTransformers.<HttpResponse<Object>>applySchedulers())
                .compose(RxTransformers.<Object>handleResult())
                .subscribeWith(new HttpSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object o) {
                        // Success is reported through showEmpty.
                        view.showEmpty();
                    }
                }));
    }

    public void cancelBlack(String customerId, Context context) {
        addSubscribe(apiService.cancelBlackList(MsApplication.customerId, customerId)
                .compose(RxTransformers.<HttpResponse<Object>>applySchedulers())
                .compose(RxTransformers.<Object>handleResult())
                .subscribeWith(new HttpSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object o) {
                        // Success is reported through showRetry.
                        view.showRetry();
                    }
                }));
    }

    /**
     * 先要相机和录音权限，再取频道发起视频
     */
    public void requestVideoCall(RxPermissions rxPermissions, final String customerId) {
        // The permission subscription is kept in the composite too, so detaching the view drops a
        // pending grant result.
        addSubscribe(rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        // granted is true only when camera and audio permissions are both granted.
                        if (granted) {
                            startCall(customerId);
                        } else {
                            // A refusal calls onLoadFailedPlaceholder and showNetworkLost and
                            // never reaches the channel request.
                            view.onLoadFailedPlaceholder();
                            view.showNetworkLost();
                        }
                    }
                }));
    }

    private void startCall(String customerId) {
        // Caller id first, callee second, as in the follow calls.
        addSubscribe(apiService.getChannelKey(MsApplication.customerId, customerId, "1", "")
                .compose(RxTransformers.<HttpResponse<ChanneGetBean>>applySchedulers())
                .compose(RxTransformers.<ChanneGetBean>handleResult())
                .subscribeWith(new HttpSubscriber<ChanneGetBean>(activity, false) {
                    @Override
                    public void onNext(ChanneGetBean bean) {
                        // The four channel fields go straight to showConfessResult without any
                        // check.
                        view.showConfessResult(bean.agoraChannelKey, bean.agoraChannel, bean.sessionNo, bean.sessionToken);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // On failure the view gets onLoadFailedPlaceholder, as after a permission
                        // refusal, and then the error itself.
                        view.onLoadFailedPlaceholder();
                        view.showApiException(e);
                    }
                }));
    }

    public void loadGiftList() {
        addSubscribe(apiService.getGifts()
                .compose(RxTransformers.<HttpResponse<List<GiftBean>>>applySchedulers())
                .compose(RxTransformers.<List<GiftBean>>handleResult())
                .subscribeWith(new HttpSubscriber<List<GiftBean>>() {
                    @Override
                    public void onNext(List<GiftBean> gifts) {
                        // The list is only stored through GreenDaoManager and the view is not
                        // told; a failed request never calls saveGiftList, so the stored list
                        // stays as it was.
                        GreenDaoManager.getInstance().saveGiftList(gifts);
                    }
                }));
    }

    public void sendGift(String customerId, GiftBean gift) {
        // gift must be non-null, as its id is read before the request starts; only the receiver id
        // and the gift id are sent.
        addSubscribe(apiService.sendVideoGift(customerId, gift.getGiftId())
                .compose(RxTransformers.<HttpResponse<GiftChatBean>>applySchedulers())
                .compose(RxTransformers.<GiftChatBean>handleResult())
                .subscribeWith(new HttpSubscriber<GiftChatBean>(activity, false) {
                    @Override
                    public void onNext(GiftChatBean bean) {
                        // Reads R.string.txt_send_succ through activity, so activity must still be
                        // set when the reply arrives.
                        ToastUtils.show(activity.getString(R.string.txt_send_succ));
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        view.showApiException(e);
                    }
                }));
    }
}
