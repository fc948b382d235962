/*
 * Builds a view that holds a horizontal list of recommended topics and fills it from the topic
 * recommend request. The adapter starts with no data. When the request delivers, its list replaces
 * the adapter's data. A tap reads the tapped item's topicId and opens the topic detail screen for
 * that id.
 */
package com.garvero.beautytalk.ui.trend.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.TopicRecommendBean;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SkinActivity;
import com.garvero.beautytalk.ui.main.adapter.RecmendHeaderAdapter;
import com.garvero.beautytalk.ui.trend.activity.TopicDetailActivity;
import com.garvero.beautytalk.util.rx.RxTransformers;

/**
 * Header of the city trend list: the recommended topics in a row; a tap opens the topic.
 */
public class TrendListHeaderHolder {
    private View rootView;

    public TrendListHeaderHolder(final SkinActivity activity) {
        // Inflated with a null parent, so the layout params of the root in the XML are not applied
        // until the caller adds the view somewhere.
        rootView = View.inflate(activity, R.layout.layout_trend_list_header, null);
        RecyclerView rcvTopic = rootView.findViewById(R.id.rcv_topic);
        rcvTopic.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        final RecmendHeaderAdapter adapter = new RecmendHeaderAdapter(null);
        // The item is cast to TopicRecommendBean.ListBean, so the adapter must hold only that
        // type.
        adapter.setOnItemClickListener((a, view, position) ->
                TopicDetailActivity.start(activity, ((TopicRecommendBean.ListBean) a.getData().get(position)).topicId));
        rcvTopic.setAdapter(adapter);
        // The request is handed to the activity's addSubscribe rather than kept here.
        activity.addSubscribe(activity.apiService.getTopicDynamicRecommend()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<TopicRecommendBean>(activity) {
                    @Override
                    public void onNext(TopicRecommendBean data) {
                        adapter.setNewData(data.list);
                    }
                }));
    }

    public View getRootView() {
        return rootView;
    }
}
