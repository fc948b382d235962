/*
 * Lists the posts of one topic. start() passes the topic id, and initData() builds the list and
 * requests that topic's posts once, showing the reply's dynamics in a TrendAdapter. It reuses the
 * generic trend list layout and changes only the title.
 */
package com.garvero.beautytalk.ui.trend.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.trend.adapter.TrendAdapter;
import com.garvero.beautytalk.ui.trend.module.TrendListData;
import com.garvero.beautytalk.util.rx.RxTransformers;

/**
 * 话题详情: the posts under one topic.
 */
public class TopicDetailActivity extends SimpleActivity {

    public static void start(Context context, int topicId) {
        context.startActivity(new Intent(context, TopicDetailActivity.class).putExtra("topicId", topicId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trend_list;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.topic_detail);
        findViewById(R.id.iv_return).setOnClickListener(v -> finish());
        RecyclerView rcvList = findViewById(R.id.rcv_list);
        rcvList.setLayoutManager(new LinearLayoutManager(context));
        // Created with no data; the list stays empty until the reply arrives.
        TrendAdapter adapter = new TrendAdapter(context, null);
        rcvList.setAdapter(adapter);
        // Requested once with 0 as the first argument; there is no reload or paging here, and a
        // missing extra sends topic id 0.
        addSubscribe(apiService.getTopicDynamicList(0, getIntent().getIntExtra("topicId", 0))
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<TrendListData>(context) {
                    @Override
                    public void onNext(TrendListData data) {
                        adapter.setNewData(data.dynamics);
                    }
                }));
    }
}
