/*
 * Sells recharge packages. initData loads the list from getCommodityList(1) into a RechargeAdapter
 * and preselects its first entry; a tap on the list replaces that choice. The Alipay row asks the
 * server for an order for the chosen package. It then runs the Alipay SDK's PayTask on that order
 * string via Flowable.fromCallable, and either sends the SDK result to the server or reports the
 * failure. The WeChat row asks the server for a WeChat order for the same package. Every request
 * is registered through addSubscribe.
 */
package com.garvero.beautytalk.ui.order.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.CommodityListBean;
import com.garvero.beautytalk.module.bean.OrderBean;
import com.garvero.beautytalk.module.bean.WxOrderBean;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.order.adapter.RechargeAdapter;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxTransformers;

import com.alipay.sdk.app.PayTask;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

/**
 * 充值: the diamond packages from getCommodityList; the tapped one is ordered through Alipay or
 * WeChat. The right title opens the bill detail.
 */
public class RechargeActivity extends SimpleActivity {
    TextView mTvRight;
    TextView mTvTitle;
    RecyclerView mRcvRecharge;
    LinearLayout mLayoutAlipay;
    LinearLayout mLayoutNative;
    LinearLayout mLlLayout;
    LinearLayout mLayoutWxpay;
    FrameLayout mFlAliH5Layout;
    FrameLayout mFlWechatH5Layout;

    /**
     * Starts with an empty list, so the RecyclerView can be attached before the server answers;
     * setNewData later swaps in the real list.
     */
    private RechargeAdapter adapter;
    /**
     * The first package until another is tapped; null while the list is empty.
     */
    private CommodityListBean.WalletCommoditiesBean selected;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(R.string.recharge_title);
        mTvRight.setText(R.string.bill_detail);
        adapter = new RechargeAdapter(new ArrayList<CommodityListBean.WalletCommoditiesBean>());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Only records the choice; nothing is ordered until one of the payment rows is
                // tapped.
                selected = adapter.getItem(position);
            }
        });
        mRcvRecharge.setLayoutManager(new LinearLayoutManager(context));
        mRcvRecharge.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        addSubscribe(apiService.getCommodityList(1)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<CommodityListBean>(context) {
                    @Override
                    public void onNext(CommodityListBean data) {
                        // When the list comes back null or empty, selected stays null, and both
                        // payment rows then ignore taps.
                        adapter.setNewData(data.walletCommodities);
                        if (data.walletCommodities != null && !data.walletCommodities.isEmpty()) {
                            // Preselecting the first entry lets the user pay without tapping the
                            // list at all.
                            selected = data.walletCommodities.get(0);
                        }
                    }
                }));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                openActivity(new Intent(context, OrderDetailActivity.class));
                break;
            case R.id.layout_alipay:
                // With no package chosen, the tap is ignored without any message.
                if (selected != null) {
                    addSubscribe(apiService.createAlipayOrder(selected.id)
                            .compose(RxTransformers.applySchedulers())
                            .compose(RxTransformers.handleResult())
                            .subscribeWith(new HttpSubscriber<OrderBean>(context) {
                                @Override
                                public void onNext(OrderBean data) {
                                    ToastUtils.show(getString(R.string.order_created));
                                    // The orderInfo string from the server goes to the SDK
                                    // unchanged.
                                    payByAlipay(data.orderInfo);
                                }
                            }));
                }
                break;
            case R.id.layout_wxpay:
                if (selected != null) {
                    addSubscribe(apiService.createWxOrder(selected.id, "")
                            .compose(RxTransformers.applySchedulers())
                            .compose(RxTransformers.handleResult())
                            .subscribeWith(new HttpSubscriber<WxOrderBean>(context) {
                                @Override
                                public void onNext(WxOrderBean data) {
                                    ToastUtils.show(getString(R.string.order_created));
                                }
                            }));
                }
                break;
        }
    }

    /**
     * Runs Alipay's cashier off the main thread. A paid answer (9000) is handed to the server, which
     * credits the order; any other answer is reported and nothing is credited.
     */
    private void payByAlipay(final String orderInfo) {
        addSubscribe(Flowable.fromCallable(new Callable<Map<String, String>>() {
                    @Override
                    public Map<String, String> call() {
                        // payV2 blocks until the user leaves the Alipay cashier and returns the
                        // outcome as a string map; true lets the SDK show its loading view.
                        return new PayTask(RechargeActivity.this).payV2(orderInfo, true);
                    }
                })
                .compose(RxTransformers.<Map<String, String>>applySchedulers())
                .subscribe(new Consumer<Map<String, String>>() {
                    @Override
                    public void accept(Map<String, String> result) {
                        // The constant is compared first, so a map without resultStatus (null)
                        // falls into the failure branch instead of throwing.
                        if ("9000".equals(result.get("resultStatus"))) {
                            // The SDK's raw result string goes to the server, and the success
                            // toast appears only after that call succeeds, not on the SDK answer
                            // alone.
                            addSubscribe(apiService.checkAlipayResult(result.get("result"))
                                    .compose(RxTransformers.applySchedulers())
                                    .compose(RxTransformers.handleResult())
                                    .subscribeWith(new HttpSubscriber<Object>(context) {
                                        @Override
                                        public void onNext(Object data) {
                                            ToastUtils.show(getString(R.string.recharge_success));
                                        }
                                    }));
                        } else {
                            // The unpaid toast is shown at once, whatever happens to the report
                            // that follows.
                            ToastUtils.show(getString(R.string.recharge_unpaid));
                            // The message joins status and memo with a space: status A and memo B
                            // become "A B", and a missing key appears as the text null.
                            addSubscribe(apiService.reportAlipayError(result.get("resultStatus") + " " + result.get("memo"))
                                    .compose(RxTransformers.applySchedulers())
                                    .subscribeWith(new HttpSubscriber<Object>() {
                                        @Override
                                        public void onNext(Object data) {
                                        }
                                    }));
                        }
                    }
                }));
    }

    public void onViewClicked() {
        finish();
    }
}
