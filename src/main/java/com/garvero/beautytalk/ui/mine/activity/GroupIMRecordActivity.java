/*
 * Shows the history of sent group messages, paged by a cursor. The first page is requested with
 * "0", and each later page with the id of the last record already shown. First-page results and
 * errors go through the LoadingStatusLayout, while later pages use the adapter's load-more states.
 * recordList is shared with the adapter and only grows in place, so its last element is always the
 * next cursor.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.bean.RecordListBean;
import com.garvero.beautytalk.module.http.ApiService;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.mine.adapter.GroupIMRecordAdapter;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.widget.LoadingStatusLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class GroupIMRecordActivity extends SimpleActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Shared with the adapter; cleared only when the first page loads.
     */
    List<RecordListBean.GroupIMBean> recordList;
    private GroupIMRecordAdapter adapter;
    @BindView(R.id.rcv_group_im)
    RecyclerView mRcvGroupIm;
    private ApiService apiService;
    @BindView(R.id.loading_layout)
    LoadingStatusLayout mLoadingStatusLayout;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_history;
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.tx_group_im_history);
        recordList = new ArrayList<>();
        adapter = new GroupIMRecordAdapter(this, recordList);
        mRcvGroupIm.setLayoutManager(new LinearLayoutManager(this));
        mRcvGroupIm.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mRcvGroupIm);
        apiService = MsApplication.getAppComponent().getApiService();
        loadRecords("0");
        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                // Retry always restarts from the first page.
                loadRecords("0");
            }
        });
    }

    @OnClick({R.id.iv_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
        }
    }

    /**
     * Loads records after the given id; "0" loads the first page.
     */
    private void loadRecords(String curId) {
        HttpSubscriber httpSubscriber = new HttpSubscriber() {
            @Override
            public void onNext(Object o) {
                handleResponse((HttpResponse) o);
            }

            public void handleResponse(HttpResponse<RecordListBean> response) {
                // Success is set first, and the empty and error branches below may switch it back
                // to a failed view.
                mLoadingStatusLayout.setSuccess();
                if (response.getCode() == 0) {
                    if (response.getData() != null) {
                        List<RecordListBean.GroupIMBean> groupIMBeans = response.getData().recordList;
                        // A "0" cursor means first page: the list is replaced, and an empty result
                        // shows the empty-state view instead of rows.
                        if ("0".equals(curId)) {
                            recordList.clear();
                            if (groupIMBeans.size() > 0) {
                                recordList.addAll(groupIMBeans);
                                adapter.notifyDataSetChanged();
                            } else {
                                mLoadingStatusLayout.setLoadingFailed("暂无记录", R.drawable.ic_list_empty);
                            }
                        } else {
                            // Later pages append and finish load-more. An empty page ends
                            // load-more, so no further request is made.
                            if (groupIMBeans.size() > 0) {
                                adapter.loadMoreComplete();
                                recordList.addAll(groupIMBeans);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    }
                } else {
                    // A server error on the first page shows its message in the layout, while on
                    // later pages it marks load-more as failed so the user can try again.
                    if ("0".equals(curId)) {
                        mLoadingStatusLayout.setLoadingFailed(response.getMessage() + "", R.drawable.ic_net_errow);
                    } else {
                        adapter.loadMoreFail();
                    }
                }
            }

            @Override
            protected void onError(ApiException ex) {
                super.onError(ex);
                // Network errors show the failed layout whichever page was requested, and its
                // retry reloads from "0".
                mLoadingStatusLayout.setLoadingFailed(ex.getDisplayMessage(), R.drawable.ic_net_errow);
            }
        };
        addSubscribe((Disposable) apiService.getGroupImRecordList(curId)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(httpSubscriber));
    }


    @Override
    public void onLoadMoreRequested() {
        if (recordList.size() > 0) {
            // The last record's id is the cursor. For example, if the last shown id is "57", the
            // next request is loadRecords("57").
            loadRecords(recordList.get(recordList.size() - 1).id);
        }
    }
}
