/*
 * Lists open grab-call requests for a certified account, keeps them fresh by pull, retry or a
 * 3-second poll, and lets the user take one and join a video meeting. PollHandler messages drive
 * the polling: setHiddenState(false) queues one after 100 ms, setHiddenState(true) and onDestroy
 * remove them, and a handled message requeues only while the account is certified or not yet
 * known. Tapping a row calls startGrabCall, and on code 0 startMeeting fetches the channel data
 * and opens FlashMeetActivity. One lazily created loading dialog spans both requests and is
 * dismissed when either fails or the meeting starts.
 */
package com.garvero.beautytalk.ui.main.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.ChanneGetBean;
import com.garvero.beautytalk.module.bean.CustomerCenterBean;
import com.garvero.beautytalk.module.bean.GrabCallListBean;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleFragment;
import com.garvero.beautytalk.ui.main.adapter.MeetListAdapter;
import com.garvero.beautytalk.ui.mine.activity.AuthActivity;
import com.garvero.beautytalk.ui.video.activity.FlashMeetActivity;
import com.garvero.beautytalk.util.DialogUtils;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.widget.LoadingStatusLayout;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FemaleMeetFragment extends SimpleFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rcv_meet_list)
    RecyclerView mRcvMeetList;
    @BindView(R.id.loading_layout)
    LoadingStatusLayout mLoadingLayout;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwpView;

    private MeetListAdapter meetAdapter;
    /**
     * Holds the rows from the latest response; onItemClick reads it by position, so it must match
     * the rows shown.
     */
    private List<GrabCallListBean.GrabCallBean> grabCalls;

    /**
     * Created together with this fragment and holds it only weakly; see PollHandler.
     */
    PollHandler handler = new PollHandler(this);
    /**
     * Message code used for every poll message, shared by setHiddenState, onDestroy and
     * PollHandler.
     */
    int refreshWhat = 0x19;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_female_meet;
    }

    @Override
    protected void initViews() {
        mSwpView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadGrabCalls();
            }
        });
        mSwpView.setColorSchemeColors(Color.rgb(0x34, 0xc0, 0xe3));

        mRcvMeetList.setLayoutManager(new LinearLayoutManager(context));
        grabCalls = new ArrayList<>();
        meetAdapter = new MeetListAdapter(grabCalls);
        mRcvMeetList.setAdapter(meetAdapter);
        meetAdapter.setOnItemClickListener(this);

        mLoadingLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                loadGrabCalls();
            }
        });
    }

    /**
     * Created on the first tap and reused afterwards; onItemClick and startMeeting both show or
     * dismiss it.
     */
    private Dialog loadingDialog;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores positions beyond the current list.
        if (position >= grabCalls.size())
            return;

        final GrabCallListBean.GrabCallBean grabCall = grabCalls.get(position);

        // begCallNo identifies the request; it goes to startGrabCall and is passed on to
        // startMeeting and FlashMeetActivity.
        final String callNo = grabCall.begCallNo;

        if (loadingDialog == null) {
            loadingDialog = DialogUtils.showLoadingDialog(context, "正在抢聊.....", true);
        }
        loadingDialog.show();
        Disposable subscribe = (Disposable) apiService.startGrabCall(callNo)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((HttpResponse) o);
                    }

                    public void handleResponse(HttpResponse<Object> response) {
                        // Only code 0 means the call was taken; the dialog stays open until
                        // startMeeting's request finishes.
                        if (response.getCode() == 0) {
                            startMeeting(grabCall.customerId, callNo);
                        } else {
                            ToastUtils.show(response.getMessage());
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    protected void onError(ApiException responeThrowable) {
                        super.onError(responeThrowable);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
        addSubscribe(subscribe);
    }

    private void startMeeting(final String customerId, final String callNo) {
        // handleResult unwraps the response to a ChanneGetBean. The arguments are the requester's
        // customerId, this user's MsApplication.customerId, a fixed "2" and the call number.
        Disposable disposable = (Disposable) apiService.getChannelKey(customerId, MsApplication.customerId, "2", callNo)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleMeeting((ChanneGetBean) o);
                    }

                    public void handleMeeting(ChanneGetBean channeGetBean) {

                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        // The session number, token and channel values from the response go
                        // straight to FlashMeetActivity along with the ids.
                        FlashMeetActivity.start(context, customerId, callNo, channeGetBean.sessionNo, channeGetBean.sessionToken,channeGetBean.agoraChannel,channeGetBean.agoraChannelKey);
                    }

                    @Override
                    protected void onError(ApiException responeThrowable) {
                        super.onError(responeThrowable);
                        ToastUtils.show(responeThrowable.getDisplayMessage());

                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
        addSubscribe(disposable);
    }

    @Override
    public void onDestroy() {
        // Removes queued polls so none is handled after the fragment is destroyed.
        handler.removeMessages(refreshWhat);
        super.onDestroy();
    }

    boolean hidden;

    /**
     * Starts polling 100 ms after the page is shown, and removes pending polls when it is hidden.
     */
    public void setHiddenState(boolean hidden) {
        this.hidden = hidden;
        LogUtil.debug("FemaleMeetFragment      onHiddenChanged  " + hidden);
        if (!this.hidden) {
            handler.sendEmptyMessageDelayed(refreshWhat, 100);
        } else {
            handler.removeMessages(refreshWhat);
        }
    }

    public void loadGrabCalls() {

        // Without the api service there is nothing to request.
        if (apiService == null)
            return;

        // An account that is uncertified or not yet known gets a hint instead of a request. A
        // pending self-certification shows a wait hint, a known uncertified account opens
        // AuthActivity each time this runs, and an unknown one triggers a customer-center fetch.
        if (MsApplication.customerCenter == null || !MsApplication.customerCenter.certification) {
            mLoadingLayout.setLoadingFailed(getString(R.string.tx_to_auth_before), R.drawable.ic_order_coming);
            if (MsApplication.customerCenter != null) {
                if (MsApplication.customerCenter.selfCertificationIng) {
                    mLoadingLayout.setLoadingFailed(getString(R.string.tx_authing_wait), R.drawable.ic_order_coming);
                } else {
                    Intent intent = new Intent(context, AuthActivity.class);
                    startActivity(intent);
                }
            } else {
                loadCustomerCenter();
            }
            return;
        }

        // No handleResult here, so handleGrabCalls checks the raw response code itself.
        Disposable disposable = (Disposable) apiService.getGrabCallList("0")
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleGrabCalls((HttpResponse) o);
                    }

                    public void handleGrabCalls(HttpResponse<GrabCallListBean> listBeanHttpResponse) {

                        // setSuccess first clears any failure state; an empty or unsuccessful
                        // result then sets the tip again.
                        if (mSwpView.isRefreshing()) {
                            mSwpView.setRefreshing(false);
                        }

                        mLoadingLayout.setSuccess();

                        GrabCallListBean listBean = listBeanHttpResponse.getData();

                        // The list is cleared in every case, so a failed or empty response also
                        // empties the rows before notifyDataSetChanged.
                        grabCalls.clear();
                        if (listBeanHttpResponse.getCode() == 0 && listBean != null && listBean.grabCallDtoList != null) {

                            if (listBean.grabCallDtoList.size() > 0) {
                                grabCalls.addAll(listBean.grabCallDtoList);
                            } else {
                                grabCalls.clear();
                                mLoadingLayout.setLoadingFailed(getString(R.string.tx_order_coming_tips), R.drawable.ic_order_coming);
                            }

                        } else {
                            mLoadingLayout.setLoadingFailed(getString(R.string.tx_order_coming_tips), R.drawable.ic_order_coming);
                        }

                        meetAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onError(ApiException responeThrowable) {
                        super.onError(responeThrowable);

                        if (mSwpView.isRefreshing()) {
                            mSwpView.setRefreshing(false);
                        }

                        // Errors show the display message with the network icon; the layout's
                        // retry runs loadGrabCalls.
                        mLoadingLayout.setLoadingFailed(responeThrowable.getDisplayMessage(), R.drawable.ic_net_errow);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Passes the fetched account state to MsApplication.setCustomerCenter; loadGrabCalls and
     * PollHandler check MsApplication.customerCenter on their next run.
     */
    private void loadCustomerCenter() {
        Disposable subscribe = (Disposable) MsApplication.getAppComponent()
                .getApiService().getCustomerCenter()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleCustomerCenter((CustomerCenterBean) o);
                    }

                    public void handleCustomerCenter(CustomerCenterBean customerCenterBean) {
                        MsApplication.setCustomerCenter(customerCenterBean);
                    }

                    @Override
                    protected void onError(ApiException responeThrowable) {
                        super.onError(responeThrowable);
                    }
                });
        addSubscribe(subscribe);
    }

    /**
     * Each message with refreshWhat runs one poll. Only a certified account, or one whose state is
     * not yet known, schedules the next one.
     */
    class PollHandler extends Handler {

        /**
         * Held weakly so a queued message does not keep the fragment reachable; handleMessage only
         * checks it for null.
         */
        WeakReference<FemaleMeetFragment> fragmentRef;

        public PollHandler(FemaleMeetFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            FemaleMeetFragment fragment = fragmentRef.get();

            // Once the fragment is gone, all pending messages and callbacks are dropped and no
            // poll runs.
            if (fragment == null) {
                removeCallbacksAndMessages(null);
                return;
            }

            if (msg.what == refreshWhat) {

                // A known but uncertified account only gets a hint and nothing is requeued, so
                // polling stays stopped until setHiddenState(false) runs again.
                if (MsApplication.customerCenter != null) {
                    if (MsApplication.customerCenter.certification) {
                        // poll the grab call list every 3 seconds
                        handler.removeMessages(refreshWhat);
                        // Removing first keeps this requeue from adding to a poll that is already
                        // waiting.
                        handler.sendEmptyMessageDelayed(refreshWhat, 3000);

                        loadGrabCalls();
                    } else {
                        if (MsApplication.customerCenter.selfCertificationIng) {
                            mLoadingLayout.setLoadingFailed(getString(R.string.tx_authing_wait), R.drawable.ic_order_coming);
                        } else {
                            mLoadingLayout.setLoadingFailed(getString(R.string.tx_to_auth_before), R.drawable.ic_order_coming);
                        }
                    }
                } else {
                    mLoadingLayout.setLoadingFailed(getString(R.string.tx_to_auth_before), R.drawable.ic_order_coming);
                    // The account state is fetched, and the next poll reads it.
                    handler.removeMessages(refreshWhat);
                    handler.sendEmptyMessageDelayed(refreshWhat, 3000);
                    loadCustomerCenter();
                }
            }
        }
    }
}
