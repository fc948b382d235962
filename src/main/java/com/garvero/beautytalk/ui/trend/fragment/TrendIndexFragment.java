/*
 * Shows one tab of the trend feed, the city tab or the follow tab, chosen by the type argument.
 * initData runs once, when the host activity's current trend tab matches this fragment. It sets up
 * the swipe-to-refresh list, subscribes to delete and follow events and calls refreshData, which
 * hands page one to showTrendData. Further pages come from loadMore, keyed by mLastDynamicId, the
 * dynamicId of the last loaded item. Separately, the scroll listener records visible positions,
 * and once scrolling stops the handler starts a timer that about three seconds later reports the
 * visible items' ids as page views.
 */
package com.garvero.beautytalk.ui.trend.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.DynamicNewsNumberBean;
import com.garvero.beautytalk.module.bean.DynamicPageView;
import com.garvero.beautytalk.module.bean.DynamicsEntity;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.event.FollowTrendEvent;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleFragment;
import com.garvero.beautytalk.ui.main.activity.MainActivity;
import com.garvero.beautytalk.ui.trend.activity.TrendDetailActivity;
import com.garvero.beautytalk.ui.trend.adapter.TrendAdapter;
import com.garvero.beautytalk.ui.trend.holder.TrendListHeaderHolder;
import com.garvero.beautytalk.ui.trend.module.DeleteTrendEvent;
import com.garvero.beautytalk.ui.trend.module.TrendCityEvent;
import com.garvero.beautytalk.ui.trend.module.TrendListData;
import com.garvero.beautytalk.util.NickNameRemarkFunctions;
import com.garvero.beautytalk.util.RecyclerViewUtil;
import com.garvero.beautytalk.util.rx.RxBus;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.util.DialogUtils;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.ScreenUtils;
import com.garvero.beautytalk.util.TimeFormatUtil;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Describe: 同城 关注 的Fragment
 */

public class TrendIndexFragment extends SimpleFragment implements BaseQuickAdapter.OnItemClickListener {

    public static final String TAG = "TrendIndexFragment";
    /**
     * Tab types, passed to newInstance and compared with MainActivity.getTrendIndex() in initData.
     */
    public static final int TYPE_CITY = 0;
    public static final int TYPE_FOLLOW = 1;
    /**
     * Handler message codes the scroll listener sends to start or stop the exposure countdown.
     */
    public static final int MSG_START_TIMER = 1;
    public static final int MSG_STOP_TIMER = 2;

    /**
     * City name sent with city-tab requests; stays empty for the follow tab and when the customer
     * center is null.
     */
    public String mCurrentCity = "";
    /**
     * Query type for getAllDynamicList; only the city tab sets it, to 3, otherwise it stays 0.
     */
    public int mQueryType;

    @BindView(R.id.recycler_trend)
    RecyclerView mRecyclerTrend; //动态列表
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;
    @BindView(R.id.iv_return_top)
    ImageView mIvReturnTop;
    @BindView(R.id.iv_release)
    ImageView mIvRelease; //发布按钮

    /**
     * Set to the screen height in initData; mScrollY must exceed it before the return-to-top
     * button appears.
     */
    private int mReturnTopThreshold; //返回顶部的滑动距离
    /**
     * Running sum of every vertical scroll delta since the listener was attached, compared with
     * mReturnTopThreshold.
     */
    private int mScrollY;

    private TrendAdapter mAdapter;

    /**
     * Last built list request; each refresh or load-more replaces it before subscribing.
     */
    private Flowable<HttpResponse<TrendListData>> mRequest;

    //动态列表
    private List<DynamicsEntity> mDynamics;

    // 记录加载更多的动态列表的标识
    private int mLastDynamicId;

    //动态的类型(city:0 关注:1)
    private int mFragmentType;

    private LinearLayoutManager mLayoutManager;

    MainActivity mActivity;
    /**
     * Page one of the latest refresh; being non-null stops initData from running again, and it is
     * the list reportExposure reads ids from.
     */
    private TrendListData mTrendListData;
    /**
     * Adapter positions, header row included, captured on every scroll and read by reportExposure.
     */
    private int mFirstVisiblePos;
    private int mLastVisiblePos;
    /**
     * Replaced by startTimer and set to null by stopTimer, because a cancelled Timer cannot
     * schedule again.
     */
    Timer mTimer = new Timer();
    private TimerTask mTimerTask;


    /**
     * Requires arguments built by newInstance, since getArguments() is read without a null check,
     * and a context that is a MainActivity, or the cast throws.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentType = getArguments().getInt("type");
        mActivity = (MainActivity) context;
        LogUtil.debug(TAG, "type = " + mFragmentType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trend_index;
    }

    /**
     * Returns early unless this fragment is the activity's current trend tab and nothing has
     * loaded yet; refreshData's handlers set mTrendListData, so calls after the first successful
     * load return at once.
     */
    @Override
    protected void initData() {
        if (mActivity == null || mActivity.getTrendIndex() != mFragmentType
                || (mTrendListData != null)) {
            return;
        }
        if (mFragmentType == TYPE_CITY) {
            if (MsApplication.customerCenter != null) {
                //当前城市
                if (TextUtils.isEmpty(MsApplication.customerCenter.currentCity)) {
                    // An empty city falls back to a fixed label instead of sending an empty name;
                    // a non-empty one is normalised through formatCityName.
                    mCurrentCity = "全国";
                } else {
                    mCurrentCity = TimeFormatUtil.formatCityName(MsApplication.customerCenter.currentCity);
                }
            }
            mQueryType = 3;
            // Only the city tab shows the release button; the follow tab leaves it as the layout
            // sets it.
            mIvRelease.setVisibility(View.VISIBLE);
        }

        mSwLayout.setColorSchemeColors(Color.rgb(52, 192, 227));
        mSwLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshData();
                    }
                }
        );

        mDynamics = new ArrayList<>();//动态列表
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerTrend.setLayoutManager(mLayoutManager);

        // The adapter starts on this empty list, but showTrendData later hands it each server list
        // through setNewData.
        mAdapter = new TrendAdapter(context, mDynamics);
        // Only the city tab gets a header row, which shifts adapter positions; reportExposure
        // subtracts getHeaderLayoutCount() to undo that.
        if (mFragmentType == TYPE_CITY) {
            TrendListHeaderHolder mHeaderHolder = new TrendListHeaderHolder(mActivity);
            mAdapter.setHeaderView(mHeaderHolder.getRootView());
        }
        mAdapter.setOnItemClickListener(this);
        mRecyclerTrend.setAdapter(mAdapter);


        mSwLayout.setRefreshing(false); //上拉、下拉刷新的进度条隐藏
        //给 RecyclerView 添加滚动监听器
        mRecyclerTrend.setOnScrollListener(new ScrollListener());

        //生成滑动到顶部的阀值
        mReturnTopThreshold = ScreenUtils.getScreenHeight();

        //监听动态删除的消息事件
        addSubscribe(RxBus.getInstance().toObservable(DeleteTrendEvent.class)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleDeleteEvent((DeleteTrendEvent) o);
                    }

                    // Any delete reloads page one from the start rather than removing a single row
                    // locally.
                    public void handleDeleteEvent(DeleteTrendEvent o) {
                        try {
                            //动态删除后,刷新当前列表
                            refreshData();
                        } catch (Exception e) {
                            e.printStackTrace();
                            refreshData();
                        }
                    }
                }));

        //监听关注状态变化的消息事件
        addSubscribe(RxBus.getInstance().toObservable(FollowTrendEvent.class)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleFollowEvent((FollowTrendEvent) o);
                    }

                    // Sets followMySelf on every loaded item whose author matches the event's
                    // customerId, since one author can have several items, then redraws the whole
                    // list.
                    public void handleFollowEvent(FollowTrendEvent o) {
                        if(mAdapter!=null){
                            List<DynamicsEntity> data = mAdapter.getData();
                            for(int i=0;i<data.size();i++){
                                DynamicsEntity dynamicsEntity = data.get(i);
                                if(dynamicsEntity!=null&&dynamicsEntity.customerInfoDto!=null&&dynamicsEntity.customerInfoDto.customerId.equals(o.customerId)){
                                    dynamicsEntity.followMySelf = o.isFollow;
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }));
        // Loads page one now that the adapter and listeners exist; the spinner it shows is hidden
        // by showTrendData or by onError.
        refreshData();
    }


    /**
     * Fetches page one from getAllDynamicList with the current city and query type whatever the
     * tab; unlike refreshData it neither shows the spinner nor stores mTrendListData.
     */
    public void loadTrendPage() {
        //初始化动态的标识
        mLastDynamicId = 0;
        LogUtil.debug(TAG, "mCurrentCity = " + mCurrentCity);
        addSubscribe(apiService.getAllDynamicList(mLastDynamicId, mQueryType,
                mCurrentCity)
                .map(NickNameRemarkFunctions.trendListRemarkMapper())
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        handleTrendData((TrendListData) o);
                    }

                    public void handleTrendData(TrendListData o) {
                        showTrendData(o);
                    }
                }));


    }


    /**
     * Opens the tapped item's detail page; a null entry in the adapter's data list is ignored.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DynamicsEntity dynamicsEntity = mAdapter.getData().get(position);
        if (dynamicsEntity != null) {
            //跳转到动态的详情页面
            TrendDetailActivity.start(context, dynamicsEntity.dynamicId, 1);
        }
    }


    //get请求 刷列表
    private void refreshData() {
        //上拉、下拉刷新的进度条开始显示
        mSwLayout.setRefreshing(true);
        //初始化动态的标识
        mLastDynamicId = 0;
        // The cursor was reset to 0, so the server returns page one; the two cases differ only in
        // endpoint, the follow list taking no city or query type. Both handlers store the result
        // in mTrendListData before showing it, and on error only hide the spinner, leaving the
        // current rows in place. A type other than the two constants sends no list request, but
        // the count below is still fetched.
        switch (mFragmentType) {
            case TYPE_CITY:
                LogUtil.debug(TAG, "mCurrentCity = " + mCurrentCity);
                mRequest = apiService.getAllDynamicList(mLastDynamicId,
                        mQueryType, mCurrentCity)
                        .map(NickNameRemarkFunctions.trendListRemarkMapper());
                addSubscribe(mRequest
                        .compose(RxTransformers.applySchedulers())
                        .compose(RxTransformers.handleResult())
                        .subscribeWith(new HttpSubscriber() {

                            @Override
                            public void onNext(Object o) {
                                handleTrendData((TrendListData) o);
                            }

                            public void handleTrendData(TrendListData o) {
                                mTrendListData = o;
                                showTrendData(o);
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                mSwLayout.setRefreshing(false);
                            }
                        })
                );
                break;
            case TYPE_FOLLOW:
                mRequest = apiService.
                        getFollowDynamicList(mLastDynamicId).
                        map(NickNameRemarkFunctions.trendListRemarkMapper());
                addSubscribe(mRequest
                        .compose(RxTransformers.applySchedulers())
                        .compose(RxTransformers.handleResult())
                        .subscribeWith(new HttpSubscriber() {

                            @Override
                            public void onNext(Object o) {
                                handleTrendData((TrendListData) o);
                            }

                            public void handleTrendData(TrendListData o) {
                                mTrendListData = o;
                                showTrendData(o);
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                mSwLayout.setRefreshing(false);
                            }
                        })
                );
                break;
        }
        //获取动态最新消息的数量
        addSubscribe(apiService.getDynamicNewsNumber()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber() {

                    @Override
                    public void onNext(Object o) {
                        handleNewsNumber((DynamicNewsNumberBean) o);
                    }

                    // The count is not shown here; it is reposted on RxBus for whichever screen
                    // subscribes to DynamicNewsNumberBean.
                    public void handleNewsNumber(DynamicNewsNumberBean o) {
                        RxBus.getInstance().post(o);
                    }
                }));
    }

    //get请求 加载更多数据
    private void loadMore() {
        // Requests the page after mLastDynamicId. The city tab accepts rows only when lastPageType
        // is 2 and the list is non-empty. Each accepted page moves the cursor to its last item,
        // e.g. rows with ids 40, 38, 35 make the next request start from 35. An empty or final
        // page calls loadMoreEnd, and an error calls loadMoreFail.
        switch (mFragmentType) {
            case TYPE_CITY:
                mRequest = apiService.getAllDynamicList(mLastDynamicId, mQueryType, mCurrentCity)
                        .map(NickNameRemarkFunctions.trendListRemarkMapper());
                addSubscribe(mRequest
                        .compose(RxTransformers.applySchedulers())
                        .compose(RxTransformers.handleResult())
                        .subscribeWith(new HttpSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                handleLoadMore((TrendListData) o);
                            }

                            public void handleLoadMore(TrendListData o) {
                                if (o.lastPageType == 2) {
                                    if ((o.dynamics != null) && (o.dynamics.size() > 0)) {
                                        //动态列表 的标识,每次请求更多动态列表的参数
                                        mLastDynamicId = o.dynamics.get
                                                (o.dynamics.size() - 1).dynamicId;
                                        mAdapter.addData(o.dynamics);
                                        mAdapter.loadMoreComplete();
                                    } else {
                                        mAdapter.loadMoreEnd();
                                    }
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                mAdapter.loadMoreFail();
                            }
                        })
                );
                break;
            case TYPE_FOLLOW:
                mRequest = apiService.
                        getFollowDynamicList(mLastDynamicId).
                        map(NickNameRemarkFunctions.trendListRemarkMapper());
                addSubscribe(mRequest
                        .compose(RxTransformers.applySchedulers())
                        .compose(RxTransformers.handleResult())
                        .subscribeWith(new HttpSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                handleLoadMore((TrendListData) o);
                            }

                            public void handleLoadMore(TrendListData o) {
                                // Unlike the city tab, lastPageType is not checked here; any
                                // non-empty page is appended.
                                if ((o.dynamics != null) && (o.dynamics.size() > 0)) {
                                    //动态列表 的标识,每次请求更多动态列表的参数
                                    mLastDynamicId = o.dynamics.get
                                            (o.dynamics.size() - 1).dynamicId;
                                    mAdapter.addData(o.dynamics);
                                    mAdapter.loadMoreComplete();
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                mAdapter.loadMoreFail();
                            }
                        })
                );
                break;

        }
    }


    /**
     * Replaces the list with page one and hides the spinner. lastPageType picks the mode: 0
     * enables load-more when rows came back and otherwise shows the empty view, 1 shows the empty
     * view and never pages, and any other value enables load-more at once. When load-more is on,
     * mLastDynamicId becomes the last row's dynamicId so loadMore continues from there.
     */
    private void showTrendData(TrendListData trendListData) {
        mSwLayout.setRefreshing(false); //上拉、下拉刷新的进度条开始隐藏
        mDynamics = trendListData.dynamics;
        if (mFragmentType == TYPE_CITY) {
            // Passes this response's city-query status to other subscribers; only the city tab
            // posts it.
            RxBus.getInstance().post(new TrendCityEvent(
                    trendListData.mustCityQueryStatus));
        }
        if (trendListData.lastPageType == 0) {
            if ((mDynamics == null) || (mDynamics.size() == 0)) {
                mAdapter.setEmptyView(View.inflate
                        (context, R.layout.layout_list_empty, null));
                mAdapter.setNewData(mDynamics);
            } else {
                mLastDynamicId = mDynamics.get(mDynamics.size() - 1).dynamicId;
                mAdapter.setEnableLoadMore(true);
                // The listener posts loadMore to the RecyclerView's queue, so it runs after the
                // adapter's current callback instead of inside it.
                mAdapter.setOnLoadMoreListener((BaseQuickAdapter.RequestLoadMoreListener) () -> {
                    mRecyclerTrend.post(TrendIndexFragment.this::loadMore);
                }, mRecyclerTrend);
                mAdapter.setNewData(mDynamics);
            }
        } else if (trendListData.lastPageType == 1) {
            mAdapter.setEmptyView(View.inflate
                    (context, R.layout.layout_list_empty, null));
            mAdapter.setNewData(mDynamics);
        } else {
            mLastDynamicId = mDynamics.get(mDynamics.size() - 1).dynamicId;
            mAdapter.setEnableLoadMore(true);
            mAdapter.setOnLoadMoreListener((BaseQuickAdapter.RequestLoadMoreListener) () -> {
                mRecyclerTrend.post(TrendIndexFragment.this::loadMore);
            }, mRecyclerTrend);
            mAdapter.setNewData(mDynamics);
        }
    }


    /**
     * Stores type under the key onCreate reads; creating the fragment any other way leaves
     * onCreate without arguments.
     */
    public static TrendIndexFragment newInstance(int type) {
        TrendIndexFragment fragment = new TrendIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shows the return-to-top button once mScrollY exceeds one screen height, e.g. on a 1920-pixel
     * screen after 1921 pixels of net downward scrolling, and records the visible range on each
     * scroll. State changes start the exposure countdown when the list comes to rest and cancel it
     * while it is dragged or settling.
     */
    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            mScrollY += dy;
            if (mScrollY > mReturnTopThreshold) {
                mIvReturnTop.setVisibility(View.VISIBLE);
            } else {
                mIvReturnTop.setVisibility(View.GONE);
            }
            recordVisiblePositions(recyclerView);
        }


        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE://静止，没有滚动
                    // mHandler is null after onDestroy, which turns late scroll events into
                    // no-ops.
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(MSG_START_TIMER);
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING://正在被外部拖拽,一般为用户正在用手指滚动
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(MSG_STOP_TIMER);
                    }
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:// 自动滚动开始
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(MSG_STOP_TIMER);
                    }
                    break;
            }
        }
    }


    /**
     * Redraws every row from the current data without reloading; does nothing before initData has
     * built the adapter.
     */
    public void refreshAdapter() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }


    @OnClick(R.id.iv_return_top)
    public void onViewClicked() {
        RecyclerViewUtil.scrollToTop(mRecyclerTrend);
    }

    @OnClick(R.id.iv_release)
    public void onReleaseClicked() {
        DialogUtils.showReleaseDialog(
                mActivity);
    }

    /**
     * Stores adapter positions with the header row counted, so reportExposure must subtract the
     * header count; other layout managers leave the previous values unchanged.
     */
    private void recordVisiblePositions(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

            // 记录曝光代码
            mLastVisiblePos = lastVisibleItemPosition;
            mFirstVisiblePos = firstVisibleItemPosition;
        }
    }

    /**
     * Turns the last recorded visible range into dynamic ids and sends them as page views. A range
     * whose first and last positions are equal gives size 0 and reports nothing. For first 2, last
     * 5 and one header row, size is 3 and data indexes 1 to 4 are looked up.
     */
    private void reportExposure() {
        int size = mLastVisiblePos - mFirstVisiblePos;
        if (size <= 0) {
            return;
        }
        ArrayList<Integer> mTrendIds = new ArrayList<>();
        for (int i = 0; i <= size; i++) {
            int exposurePos = mFirstVisiblePos + i - mAdapter.getHeaderLayoutCount();
            // Header rows and positions past the end of the stored first page are skipped.
            if (exposurePos >= 0 && mTrendListData != null && mTrendListData.dynamics != null
                    && mTrendListData.dynamics.size() > exposurePos) {
                DynamicsEntity dynamic = mTrendListData.dynamics.get(exposurePos);
                if (dynamic != null) {
                    mTrendIds.add(dynamic.dynamicId);
                }
            }
        }
        if (mTrendIds.size() > 0) {
            addSubscribe(apiService.addDynamicPageView(mTrendIds)
                    .compose(RxTransformers.applySchedulers())
                    .compose(RxTransformers.handleResult())
                    .subscribeWith(new HttpSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleExposure((DynamicPageView) o);
                        }

                        public void handleExposure(DynamicPageView o) {
                            //什么都不需要干
                        }
                    }));
        }
    }

    /**
     * Cancels both timer and task and nulls them, so startTimer always builds new ones; with
     * nothing running it only sets both to null.
     */
    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        mTimer = null;
        mTimerTask = null;
    }

    /**
     * Restarts the countdown from zero, ending any running one first so only one task ticks. The
     * task runs every 1000 ms from time 0: ticks at 0, 1 and 2 s raise mTimerCount to 3, and the
     * tick at about 3 s reports exposure and cancels itself.
     */
    public void startTimer() {
        if (mTimer != null || mTimerTask != null) {
            stopTimer();
        }
        mTimer = new Timer();
        mTimerCount = 0;
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (mTimerCount >= 3) {
                    reportExposure();
                    cancel();
                    mTimerCount = 0;
                } else {
                    mTimerCount++;
                }
            }
        };
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    /**
     * Tick counter reset by startTimer and advanced by the timer task, which runs on the Timer's
     * own thread.
     */
    int mTimerCount = 0;


    /**
     * Built with the default constructor, so it handles messages on the looper of the thread that
     * creates the fragment; only the scroll listener sends it the start and stop codes.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_TIMER:
                    startTimer();
                    break;
                case MSG_STOP_TIMER:
                    stopTimer();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Drops pending start and stop messages and nulls mHandler so queued or late scroll events
     * cannot restart the countdown, then stops any countdown already running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeMessages(MSG_START_TIMER);
            mHandler.removeMessages(MSG_STOP_TIMER);
            mHandler = null;
        }
        stopTimer();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }


}
