/*
 * Detail screen for one post. initViews() reads the post id and starting tab, initData() calls
 * refreshData(), and every reply stores the post in trendDetail and rebuilds the list through
 * switchTab(). switchTab() picks the adapter for the tab, binds the shared header holder and moves
 * its view into the new adapter. Sending a comment calls saveDynamicReview, clears the box and
 * reloads, so new comments come from the server rather than being added locally. switchTab() reads
 * trendDetail, so it must not run before the first reply.
 */
package com.garvero.beautytalk.ui.trend.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.DynamicReviewsEntity;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.main.activity.CustomerInfoActivity;
import com.garvero.beautytalk.ui.trend.adapter.TrendDetailDiscussAdapter;
import com.garvero.beautytalk.ui.trend.adapter.TrendDetailGiftAdapter;
import com.garvero.beautytalk.ui.trend.adapter.TrendDetailLikeAdapter;
import com.garvero.beautytalk.ui.trend.holder.TrendDetailHeaderHolder;
import com.garvero.beautytalk.ui.trend.module.DynamicReviewDto;
import com.garvero.beautytalk.ui.trend.module.TrendDetailData;
import com.garvero.beautytalk.util.rx.RxTransformers;

/**
 * 美圈详情: the post with its comments, likes or gifts (type 0, 1, 2) and a box to comment.
 */
public class TrendDetailActivity extends SimpleActivity {

    /**
     * Post id from the intent; 0 when the extra is missing.
     */
    private int dynamicId;
    /**
     * Current tab: 1 likes, 2 gifts, anything else comments. switchTab() updates it, so the reload
     * after a comment reopens the same tab.
     */
    private int type;
    /**
     * The last loaded post; null until the first reply arrives.
     */
    private TrendDetailData trendDetail;
    /**
     * One holder for the screen's lifetime; its header view is passed from adapter to adapter.
     */
    private TrendDetailHeaderHolder headerHolder;
    private RecyclerView mRcvList;
    private EditText mEdtDiscuss;

    public static void start(Context context, int dynamicId, int type) {
        Intent intent = new Intent(context, TrendDetailActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trend_detail;
    }

    @Override
    protected void initViews() {
        dynamicId = getIntent().getIntExtra("dynamicId", 0);
        type = getIntent().getIntExtra("type", 0);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.trend_detail);
        mRcvList = findViewById(R.id.rcv_list);
        mRcvList.setLayoutManager(new LinearLayoutManager(context));
        mEdtDiscuss = findViewById(R.id.edt_discuss);
        // Built before any data exists; bindData in switchTab() fills it on each reply.
        headerHolder = new TrendDetailHeaderHolder(context, type);
        findViewById(R.id.iv_return).setOnClickListener(v -> finish());
        findViewById(R.id.tv_send).setOnClickListener(v -> sendDiscuss());
    }

    @Override
    protected void initData() {
        refreshData(type);
    }

    /**
     * Loads the post again and shows the given tab.
     */
    public void refreshData(final int type) {
        // The tab is taken from this call's parameter, so the reply shows the tab that was asked
        // for even if this.type changed while the request was in flight.
        addSubscribe(apiService.getDynamicDetail(dynamicId)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<TrendDetailData>(context) {
                    @Override
                    public void onNext(TrendDetailData data) {
                        trendDetail = data;
                        switchTab(type);
                    }
                }));
    }

    /**
     * The header moves into the new tab's adapter, so it stays on top of the list.
     */
    public void switchTab(int type) {
        this.type = type;
        headerHolder.bindData(trendDetail);
        BaseQuickAdapter adapter;
        // Only 1 and 2 are tested; 0 or any other value falls through to the comments adapter.
        if (type == 1) {
            adapter = new TrendDetailLikeAdapter(R.layout.item_trend_detail_discuss, trendDetail.dynamicLikeItems);
        } else if (type == 2) {
            // The gift adapter receives the whole post rather than one of its lists.
            adapter = new TrendDetailGiftAdapter(R.layout.item_trend_detail_discuss, trendDetail);
        } else {
            adapter = new TrendDetailDiscussAdapter(R.layout.item_trend_detail_discuss, trendDetail.dynamicReviews, mEdtDiscuss);
            // Only the comments tab handles child clicks. Avatar or nickname opens that
            // commenter's profile; any other child focuses the comment box with the keyboard.
            adapter.setOnItemChildClickListener((a, view, position) -> {
                if (view.getId() == R.id.iv_photo || view.getId() == R.id.tv_nickname) {
                    CustomerInfoActivity.start(context, ((DynamicReviewsEntity) a.getData().get(position)).customerInfo.customerId, false);
                } else {
                    startDiscuss();
                }
            });
        }
        // A view can have only one parent, so the header is detached from the old list first.
        // Without this, adding it to the new adapter would throw IllegalStateException on the
        // second and later calls.
        if (headerHolder.headerView.getParent() != null) {
            ((ViewGroup) headerHolder.headerView.getParent()).removeView(headerHolder.headerView);
        }
        adapter.addHeaderView(headerHolder.headerView);
        mRcvList.setAdapter(adapter);
    }

    public void startDiscuss() {
        // Focus comes first so the soft keyboard has an editor to send input to.
        mEdtDiscuss.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(mEdtDiscuss, 0);
    }

    private void sendDiscuss() {
        // Text is trimmed, so a blank or whitespace-only comment sends nothing.
        String text = mEdtDiscuss.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        addSubscribe(apiService.saveDynamicReview(new DynamicReviewDto(dynamicId, text))
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object o) {
                        // The box is cleared only after the server accepts the comment, so a
                        // failed send keeps the text.
                        mEdtDiscuss.setText("");
                        refreshData(type);
                    }
                }));
    }
}
