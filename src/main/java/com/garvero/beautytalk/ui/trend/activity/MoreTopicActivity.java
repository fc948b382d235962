/*
 * Shows the full topic list. initData titles the screen and attaches an empty TopicListAdapter
 * whose item click opens TopicDetailActivity for that row's topicId. It then fetches getTopicList
 * once and swaps in data.list.
 */
package com.garvero.beautytalk.ui.trend.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.TopicListBean;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.trend.adapter.TopicListAdapter;
import com.garvero.beautytalk.util.rx.RxTransformers;

/**
 * 更多话题: every topic; a tap opens the topic's posts.
 */
public class MoreTopicActivity extends SimpleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trend_list;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.more_topic);
        findViewById(R.id.iv_return).setOnClickListener(v -> finish());
        RecyclerView rcvList = findViewById(R.id.rcv_list);
        rcvList.setLayoutManager(new LinearLayoutManager(context));
        TopicListAdapter adapter = new TopicListAdapter(null);
        // The row is read from the adapter's current data by position and cast to
        // TopicListBean.TopicListData, so that list must hold only this type.
        adapter.setOnItemClickListener((a, view, position) ->
                TopicDetailActivity.start(context, ((TopicListBean.TopicListData) a.getData().get(position)).topicId));
        rcvList.setAdapter(adapter);
        addSubscribe(apiService.getTopicList()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<TopicListBean>(context) {
                    @Override
                    public void onNext(TopicListBean data) {
                        // Replaces the adapter's data; until this runs the list is empty and no
                        // row can be clicked.
                        adapter.setNewData(data.list);
                    }
                }));
    }
}
