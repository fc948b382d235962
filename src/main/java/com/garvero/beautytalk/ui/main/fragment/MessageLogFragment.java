/*
 * Lists call records in a swipe-refreshable RecyclerView with cursor-style paging. loadFirstPage
 * asks for records from id "0" and replaces the list, while onLoadMoreRequested passes the id of
 * the last shown item and appends the result. The lastPageType field of each response decides
 * whether loading more stays enabled. Pull-to-refresh, the loading layout's retry and every
 * DeleteCallLogEvent on RxBus restart from the first page; item taps open CustomerInfoActivity and
 * long presses open DelCallActivity.
 */
package com.garvero.beautytalk.ui.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.DeleteCallLogEvent;
import com.garvero.beautytalk.module.bean.MessageLogBean;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleFragment;
import com.garvero.beautytalk.ui.main.activity.CustomerInfoActivity;
import com.garvero.beautytalk.ui.mine.activity.DelCallActivity;
import com.garvero.beautytalk.ui.msg.adapter.MessageLogAdapter;
import com.garvero.beautytalk.util.rx.RxBus;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.widget.LoadingStatusLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MessageLogFragment extends SimpleFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    public static final String TAG = "MessageLogFragment";
    @BindView(R.id.loading_layout)
    LoadingStatusLayout mLoadingStatusLayout;
    @BindView(R.id.rcv_msg_log)
    RecyclerView mReceiveGiftRecycler;
    @BindView(R.id.swp_view)
    SwipeRefreshLayout mSwpView;
    /**
     * pageIndex is reset to 1 on each first-page load and increased after each page that is not
     * the last; the requests themselves page by record id.
     */
    int pageSize = 10;
    int pageIndex = 1;
    private MessageLogAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_log;
    }



    @Override
    protected void initData() {

        // The api service is fetched from the app component before any request; loadFirstPage
        // returns without requesting while it is null.
        apiService = MsApplication.getAppComponent().getApiService();
        // If the views did not bind, setup stops here and no listeners, adapter or loads are set
        // up.
        if (mLoadingStatusLayout == null) {
            return;
        }
        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                loadFirstPage();
            }
        });
        // The list handed to the adapter is the same one the item-click handler indexes by
        // position.
        final List<MessageLogBean.DataBean> data1 = new ArrayList<>();
        mReceiveGiftRecycler.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
        adapter = new MessageLogAdapter(data1);
        mReceiveGiftRecycler.setAdapter(adapter);
        // Registers this fragment's onLoadMoreRequested for paging when the recycler scrolls to
        // its end.
        adapter.setOnLoadMoreListener(this, mReceiveGiftRecycler);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                MessageLogBean.DataBean dataBeans = data1.get(position);
                // Records without a customer view object ignore the tap.
                if (dataBeans.customerCommonViewDto != null) {
                    CustomerInfoActivity.start(context, dataBeans.customerCommonViewDto.customerId, false);
                }
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                context.startActivity(new Intent(context, DelCallActivity.class));
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        loadFirstPage();

        mSwpView.setColorSchemeColors(Color.rgb(52, 192, 227));
        mSwpView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });


        // Any DeleteCallLogEvent posted through RxBus triggers a full reload from the first page.
        addSubscribe(RxBus.getInstance().toObservable(DeleteCallLogEvent.class).subscribeWith(new HttpSubscriber() {
            @Override
            public void onNext(Object o) {

                DeleteCallLogEvent object = (DeleteCallLogEvent) o;
                onDeleteEvent(object);
            }

            public void onDeleteEvent(DeleteCallLogEvent object) {
                loadFirstPage();

            }
        }));

    }

    public void loadFirstPage() {
        pageIndex = 1;
        if (apiService == null) {
            return;
        }

        // The 200 ms delay emits on RxJava's computation scheduler by default, so observeOn main
        // thread is needed again before the subscriber touches views.
        addSubscribe(apiService.getCallRecords2("0").compose(RxTransformers.applySchedulers()).compose(RxTransformers.handleResult()).delay(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new HttpSubscriber() {
            @Override
            public void onNext(Object o) {
                MessageLogBean msgBean = (MessageLogBean) o;
                handleFirstPage(msgBean);
            }
            public void handleFirstPage(MessageLogBean msgBean) {
                // lastPageType 1 marks the final page: a null or empty list then shows the failure
                // view with a no-records text, otherwise the data is shown and load-more is
                // closed. Any other value enables load-more and advances pageIndex.
                if (msgBean.lastPageType == 1) {
                    if (msgBean.videoCallRecordList == null || msgBean.videoCallRecordList.size() == 0) {
                        mLoadingStatusLayout.setLoadingFailed("无记录...");
                    } else {
                        mLoadingStatusLayout.setSuccess();
                        adapter.replaceData(msgBean.videoCallRecordList);
                        adapter.loadMoreEnd();
                    }
                } else {
                    mLoadingStatusLayout.setSuccess();
                    adapter.replaceData(msgBean.videoCallRecordList);
                    adapter.setEnableLoadMore(true);
                    adapter.loadMoreComplete();
                    pageIndex += 1;
                }
                // Stops the refresh spinner whichever branch ran.
                if (mSwpView.isRefreshing()) {
                    mSwpView.setRefreshing(false);
                }
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                // On error the spinner stops and the loading layout shows the exception's display
                // message, its retry calling loadFirstPage.
                mSwpView.setRefreshing(false);
                mLoadingStatusLayout.setLoadingFailed(e.getDisplayMessage());
            }
        }));
    }

    @Override
    public void onLoadMoreRequested() {

        // The cursor is the id of the last item in the adapter; if getItem gives null, id stays
        // "0", the same cursor loadFirstPage uses.
        MessageLogBean.DataBean dataBean = (MessageLogBean.DataBean) adapter.getItem(adapter.getData().size() - 1);
        String id = "0";
        if (dataBean != null) {
            id = dataBean.id;
        }

        addSubscribe(apiService.getCallRecords2(id).compose(RxTransformers.applySchedulers()).compose(RxTransformers.handleResult()).subscribeWith(new HttpSubscriber() {
            @Override
            public void onNext(Object o) {
                MessageLogBean msgBean = (MessageLogBean) o;
                handleMorePage(msgBean);
            }
            public void handleMorePage(MessageLogBean msgBean) {
                // Appends the page, then either closes load-more on the final page or marks this
                // load complete so the next scroll can request more.
                adapter.addData(msgBean.videoCallRecordList);
                adapter.notifyDataSetChanged();
                if (msgBean.lastPageType == 1) {
                    adapter.loadMoreEnd();
                } else {
                    mLoadingStatusLayout.setSuccess();
                    adapter.loadMoreComplete();
                    pageIndex += 1;
                }
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                // Reports the failed load to the adapter; the items already loaded stay in place.
                adapter.loadMoreFail();
            }
        }));
    }
}
