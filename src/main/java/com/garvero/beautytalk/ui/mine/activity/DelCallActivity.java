/*
 * Lets the user pick call records and delete them, or clear all of them, from a paged list.
 * loadData fetches the first batch with cursor "0", and onLoadMoreRequested fetches further
 * batches keyed by the last shown record's id. Item clicks toggle a record's isSelected flag and
 * mirror its sessionNo in selectedSessionNos. The right-hand button reads 清空 while nothing is
 * selected and 删除 otherwise, and deleteMsg picks deleteAll or deleteSessions from the same list. A
 * successful delete posts DeleteCallLogEvent and reloads, and a reload that returns no records
 * closes the screen.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.DeleteCallLogEvent;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.bean.MessageLogBean;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.msg.adapter.MessageDelLogAdapter;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxBus;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.widget.LoadingStatusLayout;

import java.util.ArrayList;
import java.util.List;

public class DelCallActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rcv_msg_log)
    RecyclerView mReceiveGiftRecycler;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.loading_layout)
    LoadingStatusLayout mLoadingStatusLayout;

    private MessageDelLogAdapter adapter;
    /**
     * Backs the adapter and is read by position in the item click handler. loadData clears it
     * before adding a fresh first batch.
     */
    private ArrayList<MessageLogBean.DataBean> dataList;

    int pageSize = 18;
    /**
     * Counts batches received, starting at 1 and never reset. It is read only to decide whether an
     * empty load more shows the no-data message.
     */
    int pageIndex = 1;

    /**
     * Session numbers of the selected rows, kept in step with each row's isSelected flag. An empty
     * list puts the right button in clear-all mode.
     */
    private List<String> selectedSessionNos;

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {

        mTvTitle.setText(R.string.tx_del_calllog);
        selectedSessionNos = new ArrayList<>();

        // A failed load shows a retry action that runs loadData again.
        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                loadData();
            }
        });
        mTvRight.setVisibility(View.VISIBLE);

        dataList = new ArrayList<>();

        mReceiveGiftRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new MessageDelLogAdapter(dataList);
        mReceiveGiftRecycler.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mReceiveGiftRecycler);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageLogBean.DataBean dataBean = dataList.get(position);
                // The row flag is flipped first, then its sessionNo is added or removed, so
                // tapping a row twice leaves both unchanged. remove drops only the first matching
                // entry.
                dataBean.isSelected = !dataBean.isSelected;
                DelCallActivity.this.adapter.notifyItemChanged(position);
                if(dataBean.isSelected){
                    selectedSessionNos.add(dataBean.sessionNo);
                }else{
                    selectedSessionNos.remove(dataBean.sessionNo);
                }

                // Button text tracks the selection: 清空 with nothing selected, 删除 once at least one
                // row is selected.
                if (selectedSessionNos.size() == 0) {
                    mTvRight.setText("清空");
                } else {
                    mTvRight.setText("删除");
                }

            }
        });

        //自动加载数据
        loadData();
        mLoadingStatusLayout.setSuccess();
        mTvRight.setText("清空");
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.rgb(52, 192, 227));
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.tv_right)
    public void deleteMsg() {
        if (selectedSessionNos.size() == 0) {
            deleteAll();
        } else {
            StringBuilder builder = new StringBuilder();
            boolean isFirst = true;
            for(String sessionNo : selectedSessionNos){
                if(!isFirst){
                    builder.append(",");
                    builder.append(sessionNo);
                }else{
                    builder.append(sessionNo);
                    isFirst = false;
                }
            }
            deleteSessions(builder.toString());
        }
    }

    /**
     * videoCallIds is the comma-joined sessionNo list, sent in a single request.
     */
    private void deleteSessions(String videoCallIds){
        addSubscribe(apiService.deleteCallRecords(videoCallIds).compose(RxTransformers.applySchedulers()).subscribeWith(new HttpSubscriber(context) {
            @Override
            public void onNext(Object o) {
                handleDeleteResponse((HttpResponse<Object>) o);
            }

            public void handleDeleteResponse(HttpResponse<Object> o) {
                // Code 0 means the server accepted the request. The selection is reset (the button
                // back to 清空), other screens are notified by the event, and the list reloads.
                if (o.getCode() == 0) {
                    selectedSessionNos.clear();
                    mTvRight.setText("清空");
                    RxBus.getInstance().post(new DeleteCallLogEvent());
                    loadData();
                } else {
                    ToastUtils.show(o.getMessage());
                }
            }

            @Override
            protected void onError(ApiException exception) {
                super.onError(exception);
                ToastUtils.show(exception.getCode()+exception.getMessage());
            }
        }));
    }

    /**
     * Always starts over with cursor "0". It serves the first load, pull-to-refresh, retry and the
     * reload after each delete.
     */
    public void loadData(){
        addSubscribe(apiService.getCallRecords2("0").compose(RxTransformers.handleResult()).compose(RxTransformers.applySchedulers()).subscribeWith(new HttpSubscriber(context) {
            @Override
            public void onNext(Object o) {
                handleMessageLog((MessageLogBean) o);
            }

            public void handleMessageLog(MessageLogBean result) {
                // The spinner is stopped before the result check, so it also stops when the screen
                // is about to close.
                mSwipeLayout.setRefreshing(false);
                // A null result or an empty record list, for example after clearing all, closes
                // the screen instead of showing an empty list.
                if (result == null || result.videoCallRecordList.size() == 0) {
                    context.finish();
                } else {
                    mLoadingStatusLayout.setSuccess();
                    // The list and the selection are reset together, so no sessionNo from a row
                    // that is gone can be sent later.
                    dataList.clear();
                    selectedSessionNos.clear();
                    mTvRight.setText("清空");
                    adapter.addData(result.videoCallRecordList);
                    if (result.videoCallRecordList.size() != 0) {
                        adapter.setEnableLoadMore(true);
                        pageIndex++;
                    } else {
                        adapter.loadMoreEnd();
                        adapter.setEnableLoadMore(false);
                    }

                }
            }

            @Override
            protected void onError(ApiException exception) {
                super.onError(exception);
                mSwipeLayout.setRefreshing(false);
                mLoadingStatusLayout.setLoadingFailed(exception.getDisplayMessage());
            }
        }));
    }

    @Override
    public void onLoadMoreRequested() {
        // The last row's id is the cursor for the next batch. "0" is used when getItem returns
        // null, the same cursor as a fresh load.
        MessageLogBean.DataBean dataBean = (MessageLogBean.DataBean) adapter.getItem(adapter.getData().size() - 1);
        String lastId;
        if (dataBean != null) {
            lastId = dataBean.id;
        } else {
            lastId = "0";
        }
        addSubscribe(apiService.getCallRecords2(lastId).compose(RxTransformers.handleResult()).compose(RxTransformers.applySchedulers()).subscribeWith(new HttpSubscriber() {
            @Override
            public void onNext(Object o) {
                handleMoreMessageLog((MessageLogBean) o);
            }

            public void handleMoreMessageLog(MessageLogBean result) {
                if (result == null || result.videoCallRecordList.size() == 0) {
                    // The no-data message appears only while pageIndex is still 1, meaning no
                    // batch has been counted yet. Otherwise only the load-more footer ends.
                    if(pageIndex == 1){
                        mLoadingStatusLayout.setLoadingFailed("没有数据");
                    }
                    adapter.loadMoreEnd();
                } else {
                    mLoadingStatusLayout.setSuccess();
                    adapter.addData(result.videoCallRecordList);
                    if (result.videoCallRecordList.size() != 0) {
                        adapter.loadMoreComplete();
                        pageIndex++;
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }
        }));
    }

    /**
     * Asks the server to clear every record, sending no ids. On success it posts the event and
     * reloads, and if the reload finds no records the screen closes.
     */
    private void deleteAll(){
        addSubscribe(apiService.clearCallRecords().compose(RxTransformers.applySchedulers()).subscribeWith(new HttpSubscriber(context) {
            @Override
            public void onNext(Object o) {
                handleDeleteResponse((HttpResponse<Object>) o);
            }

            public void handleDeleteResponse(HttpResponse<Object> o) {
                if (o.getCode() == 0) {
                    selectedSessionNos.clear();
                    RxBus.getInstance().post(new DeleteCallLogEvent());
                    loadData();
                } else {
                    ToastUtils.show(o.getMessage());
                }
            }

            @Override
            protected void onError(ApiException exception) {
                super.onError(exception);
                ToastUtils.show(exception.getCode()+exception.getDisplayMessage());
            }
        }));
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visited_log;
    }

}
