/*
 * Shows the users in the post news list. initData() builds an inline adapter that prints each
 * item's nickname, requests one page of news and fills the list with dynamicNewsItemDtoList.
 * Tapping a row opens CustomerInfoActivity for that item's customerId, with false as the flag.
 */
package com.garvero.beautytalk.ui.trend.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.DynamicNewsListBean;
import com.garvero.beautytalk.module.bean.TrendMsgBean;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.main.activity.CustomerInfoActivity;
import com.garvero.beautytalk.util.rx.RxTransformers;

/**
 * 美圈消息: who reacted to my posts; a tap opens that user.
 */
public class TrendMsgListActivity extends SimpleActivity {
    /**
     * Only the first page of this size is loaded; the list has no load-more.
     */
    private static final int PAGE_SIZE = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trend_list;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.trend_msg);
        findViewById(R.id.iv_return).setOnClickListener(v -> finish());
        RecyclerView rcvList = findViewById(R.id.rcv_list);
        rcvList.setLayoutManager(new LinearLayoutManager(context));
        // Created with null data, which BaseQuickAdapter treats as an empty list until the reply
        // arrives.
        BaseQuickAdapter<TrendMsgBean, BaseViewHolder> adapter = new BaseQuickAdapter<TrendMsgBean, BaseViewHolder>(R.layout.item_tv, null) {
            @Override
            protected void convert(BaseViewHolder helper, TrendMsgBean item) {
                helper.setText(R.id.item_tv, item.nickName);
            }
        };
        // The item is read from adapter.getData() at tap time, so it is the one setNewData last
        // supplied.
        adapter.setOnItemClickListener((a, view, position) ->
                CustomerInfoActivity.start(context, adapter.getData().get(position).customerId, false));
        rcvList.setAdapter(adapter);
        // Requested once while the screen is being built; nothing here reloads it.
        addSubscribe(apiService.getDynamicNewsList(0, PAGE_SIZE)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<DynamicNewsListBean>(context) {
                    @Override
                    public void onNext(DynamicNewsListBean data) {
                        adapter.setNewData(data.dynamicNewsItemDtoList);
                    }
                }));
    }
}
