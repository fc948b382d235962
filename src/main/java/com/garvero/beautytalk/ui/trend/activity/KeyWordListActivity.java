/*
 * Lists the posts for one keyword. start packs keyWordId and keyWord into the intent. initData
 * reads them back to title the screen and to request PAGE_SIZE posts for that id with a first
 * argument of 0. The response replaces the data of a TrendAdapter that starts empty.
 */
package com.garvero.beautytalk.ui.trend.activity;

import android.app.Activity;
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
 * 关键字美圈: the posts tagged with one keyword.
 */
public class KeyWordListActivity extends SimpleActivity {

    private static final int PAGE_SIZE = 20;

    /**
     * The caller should set both extras. Without them, getIntExtra falls back to 0 and
     * getStringExtra returns null.
     */
    public static void start(Activity activity, int keyWordId, String keyWord) {
        activity.startActivity(new Intent(activity, KeyWordListActivity.class)
                .putExtra("keyWordId", keyWordId).putExtra("keyWord", keyWord));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trend_list;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.key_word_area, getIntent().getStringExtra("keyWord")));
        findViewById(R.id.iv_return).setOnClickListener(v -> finish());
        RecyclerView rcvList = findViewById(R.id.rcv_list);
        rcvList.setLayoutManager(new LinearLayoutManager(context));
        TrendAdapter adapter = new TrendAdapter(context, null);
        rcvList.setAdapter(adapter);
        // The arguments are 0, the keyword id and PAGE_SIZE, and the id defaults to 0 when the
        // extra is absent.
        addSubscribe(apiService.getAllKeyWordDynamicList(0, getIntent().getIntExtra("keyWordId", 0), PAGE_SIZE)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<TrendListData>(context) {
                    @Override
                    public void onNext(TrendListData data) {
                        // Replaces rather than appends, so the list shows exactly this response's
                        // posts.
                        adapter.setNewData(data.dynamics);
                    }
                }));
    }
}
