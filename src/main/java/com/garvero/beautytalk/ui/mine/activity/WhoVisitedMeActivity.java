/*
 * Lists the visitors of the account given by the "targetId" extra, one name per row, and opens a
 * visitor's profile on tap. initData sets the title, builds the adapter and list, registers this
 * class as the refresh listener, and loads at once. onRefresh fetches the first PAGE_SIZE entries,
 * passes them through the remark mapper, and replaces the adapter's data. The refresh spinner goes
 * on before each request and off when it completes or fails. initData relies on the BindView
 * fields already being bound.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.bean.VisitedBean;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.main.activity.CustomerInfoActivity;
import com.garvero.beautytalk.util.NickNameRemarkFunctions;
import com.garvero.beautytalk.util.rx.RxTransformers;

import java.util.ArrayList;

/**
 * 访客列表：extra "targetId" 的最近访客，点击进入其主页
 */
public class WhoVisitedMeActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Only page 0 is ever requested, so at most 50 visitors show.
     */
    private static final int PAGE_SIZE = 50;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;
    @BindView(R.id.rcv_msg_log)
    RecyclerView mRcvList;
    private String targetId;
    private BaseQuickAdapter<VisitedBean.DataBean, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visited_log;
    }

    @Override
    protected void initData() {
        // May be null; it is passed to getAccessToMyList as is.
        targetId = getIntent().getStringExtra("targetId");
        String title = getIntent().getStringExtra("title");
        // With no title the own-visitors heading is shown; otherwise the title is formatted into
        // tx_visitor_of.
        mTvTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.tx_my_visitor) : getString(R.string.tx_visitor_of, title));
        adapter = new BaseQuickAdapter<VisitedBean.DataBean, BaseViewHolder>(android.R.layout.simple_list_item_1, new ArrayList<VisitedBean.DataBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, VisitedBean.DataBean item) {
                // Falls back to customerId when nickName is empty or null.
                helper.setText(android.R.id.text1, TextUtils.isEmpty(item.nickName) ? item.customerId : item.nickName);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Reads the item from the adapter's data at the clicked position, so it matches
                // what the last setNewData put on screen.
                CustomerInfoActivity.start(context, adapter.getData().get(position).customerId, false);
            }
        });
        mRcvList.setLayoutManager(new LinearLayoutManager(this));
        mRcvList.setAdapter(adapter);
        mSwLayout.setOnRefreshListener(this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Set explicitly because initData also calls onRefresh directly, where no swipe has shown
        // the spinner.
        mSwLayout.setRefreshing(true);
        // Always page 0 with PAGE_SIZE, so each pull reloads the same first page.
        addSubscribe(apiService.getAccessToMyList(targetId, 0, PAGE_SIZE)
                .map(NickNameRemarkFunctions.visitedRemarkMapper())
                .compose(RxTransformers.<HttpResponse<VisitedBean>>applySchedulers())
                .compose(RxTransformers.<VisitedBean>handleResult())
                .subscribeWith(new HttpSubscriber<VisitedBean>(context) {
                    @Override
                    public void onNext(VisitedBean bean) {
                        // setNewData replaces the whole list rather than appending; a null list
                        // becomes an empty one.
                        adapter.setNewData(bean.list);
                        // Checks the adapter's data rather than bean.list, which also covers a
                        // null list.
                        if (adapter.getData().isEmpty()) {
                            adapter.setEmptyView(View.inflate(context, R.layout.layout_list_empty, null));
                        }
                    }

                    // Both end paths stop the spinner; a stream ends with either onComplete or
                    // onError, never both.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mSwLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mSwLayout.setRefreshing(false);
                    }
                }));
    }

    /**
     * Reached through the ViewBinding's debounced listener on iv_return.
     */
    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }
}
