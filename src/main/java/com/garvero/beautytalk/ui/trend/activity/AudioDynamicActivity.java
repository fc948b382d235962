/*
 * Shows one page of audio posts. initData sets the title and the back button and attaches a
 * TrendAdapter. It then requests PAGE_SIZE items with a first argument of 0 and replaces the
 * adapter's data when the response arrives. The request is made once per initData, and its
 * disposable goes to addSubscribe.
 */
package com.garvero.beautytalk.ui.trend.activity;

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
 * 声音美圈: the latest audio posts.
 */
public class AudioDynamicActivity extends SimpleActivity {

    /**
     * The number of items asked for in the single request, so at most 20 rows show.
     */
    private static final int PAGE_SIZE = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trend_list;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.audio_dynamic);
        findViewById(R.id.iv_return).setOnClickListener(v -> finish());
        RecyclerView rcvList = findViewById(R.id.rcv_list);
        rcvList.setLayoutManager(new LinearLayoutManager(context));
        // Created with null data, so the list is empty until the response arrives.
        TrendAdapter adapter = new TrendAdapter(context, null);
        rcvList.setAdapter(adapter);
        addSubscribe(apiService.getVoiceDynamicList(0, PAGE_SIZE)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<TrendListData>(context) {
                    @Override
                    public void onNext(TrendListData data) {
                        // setNewData replaces the list instead of appending to it, so the screen
                        // shows exactly the items from this response.
                        adapter.setNewData(data.dynamics);
                    }
                }));
    }
}
