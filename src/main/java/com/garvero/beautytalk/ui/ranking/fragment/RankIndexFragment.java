/*
 * Shows one ranking board as a top-three podium over a scrolling list of the remaining entries,
 * with day, week and month radio tabs and pull-to-refresh. The board type comes from the "type"
 * argument; loadByType switches on it to pick one of six loaders, each calling a different
 * apiService ranking method with the current tab index. A loader shows the cached RankListBean for
 * that tab, or fetches one when the cache is empty or a refresh is forced. Every result ends in
 * showRankData, which splits off the top three, fills the adapter and the "my rank" row, then
 * fills the podium after a short delay. The app bar offset and the list's first visible position
 * are tracked together to decide when pull-to-refresh is allowed.
 */
package com.garvero.beautytalk.ui.ranking.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.RankListBean;
import com.garvero.beautytalk.module.bean.Top3List;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleFragment;
import com.garvero.beautytalk.ui.main.activity.CustomerInfoActivity;
import com.garvero.beautytalk.ui.ranking.adapter.RankIndexAdapter;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.NickNameRemarkFunctions;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.rx.RxTransformers;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Listens to the app bar offset and to swipe refreshes itself, so both callbacks can update the
 * shared refresh state.
 */
public class RankIndexFragment extends SimpleFragment implements AppBarLayout.OnOffsetChangedListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "RankIndexFragment";

    /**
     * Tab indices serve two purposes: they key the per-tab caches and are passed unchanged as the
     * period argument of every ranking request.
     */
    private static final int POS_DAY         = 0;
    private static final int POS_WEEK        = 1;
    private static final int POS_MONTH       = 2;

    /**
     * Index of the selected tab, and therefore the tab whose cache is read and requested; it
     * starts at POS_DAY.
     */
    private int currentTab;
    //榜单类型 101-106
    private int rankType;
    /**
     * Last offset reported by the app bar: 0 when fully expanded, negative while collapsing.
     */
    private int verticalOffset;
    /**
     * First visible list position from the scroll listener; -1 when the list has no visible items,
     * which still counts as "at top".
     */
    private int firstVisiblePosition;

    /**
     * Created on the first showRankData call and replaced if the RecyclerView no longer holds it;
     * null until then.
     */
    private RankIndexAdapter    adapter;
    private LinearLayoutManager layoutManager;
    /**
     * One cache per tab; null means that tab has not loaded yet, and a successful response always
     * overwrites it.
     */
    private RankListBean        dayData, weekData, monthData;
    /**
     * Rebuilt by each showRankData call; the delayed podium runnable reads this field, so it
     * always renders the newest data.
     */
    private Top3List            top3List;

    //top3
    @BindView(R.id.fl_top1)
    FrameLayout mFlTop1;
    @BindView(R.id.iv_top1)
    ImageView   mIvTop1;
    @BindView(R.id.iv_top1_bg)
    GifImageView mIvTop1Bg;
    @BindView(R.id.tv_top1_name)
    TextView     mTvTop1Name;
    @BindView(R.id.fl_top2)
    FrameLayout  mFlTop2;
    @BindView(R.id.iv_top2)
    ImageView    mIvTop2;
    @BindView(R.id.iv_top2_bg)
    ImageView    mIvTop2Bg;
    @BindView(R.id.tv_top2_name)
    TextView     mTvTop2Name;
    @BindView(R.id.fl_top3)
    FrameLayout  mFlTop3;
    @BindView(R.id.iv_top3)
    ImageView    mIvTop3;
    @BindView(R.id.iv_top3_bg)
    ImageView    mIvTop3Bg;
    @BindView(R.id.tv_top3_name)
    TextView     mTvTop3Name;

    @BindView(R.id.layout_top2)
    LinearLayout mLayoutTop2;
    @BindView(R.id.layout_top3)
    LinearLayout mLayoutTop3;
    @BindView(R.id.rcv_list)
    RecyclerView mRecyclerRank;
    //我的排名
    @BindView(R.id.rank_my_rank)
    TextView     mRankMyRank;
    @BindView(R.id.tv_my_coin)
    TextView     mRankMyCoin;
    @BindView(R.id.tv_rank_type)
    TextView     mRankMyType;
    /**
     * Shows the data's overlord text, and is hidden when that text is empty.
     */
    @BindView(R.id.tv_overload)
    TextView     mRankOverload;
    @BindView(R.id.rank_rb_day)
    RadioButton  mRankRbDay;
    @BindView(R.id.rank_rb_week)
    RadioButton  mRankRbWeek;
    @BindView(R.id.rank_rb_month)
    RadioButton  mRankRbMonth;
    @BindView(R.id.rank_rg)
    RadioGroup   mRankRg;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwView;
    @BindView(R.id.appbar)
    AppBarLayout       mAppbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle must be set, as newInstance does; a missing bundle throws here.
        rankType = getArguments().getInt("type");
        LogUtil.debug(TAG, "type = " + rankType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_rank_index;
    }

    @Override
    protected void initViews() {
        // Without a context nothing is wired or loaded, so the fragment stays blank.
        if(context == null) return;

        mAppbar.addOnOffsetChangedListener(this);
        mSwView.setOnRefreshListener(this);
        // Pull-to-refresh is enabled only when the app bar is fully expanded and the list is at
        // its first item. Without this check, a downward drag inside the list would trigger a
        // refresh instead of scrolling.
        mRecyclerRank.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (layoutManager != null) {
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    if (verticalOffset >= 0 && firstVisiblePosition <= 0) {
                        mSwView.setEnabled(true);
                    } else {
                        mSwView.setEnabled(false);
                    }
                } else {
                    // Before the first data arrives no layout manager exists, so only the app bar
                    // offset decides.
                    if (verticalOffset >= 0) {
                        mSwView.setEnabled(true);
                    } else {
                        mSwView.setEnabled(false);
                    }
                }
            }
        });
        mSwView.setColorSchemeColors(Color.rgb(52, 192, 227));

        // Board 106 has only two periods, so the month button is hidden and the day and week
        // buttons are relabelled. The tab indices stay the same.
        if (rankType == 106) {
            mRankRbMonth.setVisibility(View.GONE);
            mRankRbDay.setText("本月榜");
            mRankRbWeek.setText("上月榜");
        }

        // Checks day and selects POS_DAY only when no button is checked; otherwise currentTab
        // keeps its value.
        if (!mRankRbDay.isChecked() && !mRankRbWeek.isChecked() && !mRankRbMonth.isChecked()) {
            mRankRbDay.setChecked(true);
            currentTab = POS_DAY;
        }
        loadByType(false);
    }

    /**
     * Picks the loader matching rankType. Any value outside 101 to 106 loads nothing and leaves
     * the spinner off.
     */
    private void loadByType(boolean forceRefresh) {
        LogUtil.debug(TAG, "status = " + rankType);
        switch (rankType) {
            case 105:
                loadIncomeRank(forceRefresh);
                break;
            case 106:
                loadTotalRank(forceRefresh);
                break;
            case 103:
                loadGiftRank(forceRefresh);
                break;
            case 102:
                loadDiamondRank(forceRefresh);
                break;
            case 104:
                loadFlowerRank(forceRefresh);
                break;
            case 101:
                //送守护
                loadGuardRank(forceRefresh);
                break;
        }
    }

    /**
     * Stores a response under the tab it was requested for, which may no longer be the tab on
     * screen.
     */
    private void setTabData(int tab, RankListBean data) {
        switch (tab) {
            case POS_DAY:
                dayData = data;
                break;
            case POS_WEEK:
                weekData = data;
                break;
            case POS_MONTH:
                monthData = data;
                break;
        }
    }

    /**
     * Returns the cache of the current tab; an index outside the three tabs falls back to the day
     * cache.
     */
    private RankListBean getTabData() {
        switch (currentTab) {
            case POS_DAY:
                return dayData;
            case POS_WEEK:
                return weekData;
            case POS_MONTH:
                return monthData;
        }
        return dayData;
    }

    /**
     * Any unknown tab index counts as empty, so the loader will request it.
     */
    private boolean isTabDataEmpty() {
        switch (currentTab) {
            case POS_DAY:
                return dayData == null;
            case POS_WEEK:
                return weekData == null;
            case POS_MONTH:
                return monthData == null;
        }
        return true;
    }

    /**
     * The six loaders share one pattern. If the tab cache is empty, the spinner shows and a
     * request is made; if forceRefresh is set, a request is made as well; otherwise the cache is
     * shown at once without a network call. On a forced refresh with a cache, the old data stays
     * on screen until the response replaces it.
     */
    private void loadIncomeRank(boolean forceRefresh) {
        //收益
        boolean isEmpty = isTabDataEmpty();
        if (isEmpty) {
            mSwView.setRefreshing(true);
        }
        RankListBean cacheInfo = getTabData();
        if (isEmpty || forceRefresh) {
            // Captures the tab at request time. If the user switches tabs before the response
            // arrives, the data is still cached under the right tab but is not drawn over the
            // newer tab.
            final int requestTab = currentTab;
            addSubscribe(apiService.getCharmRanking(currentTab)
                    .map(NickNameRemarkFunctions.rankListRemarkMapper())
                    .compose(RxTransformers.applySchedulers())
                    .compose(RxTransformers.handleResult())
                    .subscribeWith(new HttpSubscriber<RankListBean>(context, true, false) {
                        @Override
                        public void onNext(RankListBean rankListBean) {
                            setTabData(requestTab, rankListBean);
                            if (requestTab == currentTab) {
                                showRankData(rankListBean);
                            }
                            // Stops the spinner on success and on error alike, so the refresh
                            // indicator never stays stuck.
                            mSwView.setRefreshing(false);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                            mSwView.setRefreshing(false);
                        }
                    }));
        } else {
            showRankData(cacheInfo);
        }
    }

    /**
     * Same cache-or-fetch flow as loadIncomeRank, using getLocalTycoonRanking for the request.
     */
    private void loadDiamondRank(boolean forceRefresh) {
        //钻石
        boolean isEmpty = isTabDataEmpty();
        if (isEmpty) {
            mSwView.setRefreshing(true);
        }
        RankListBean cacheData = getTabData();
        if (isEmpty || forceRefresh) {
            final int requestTab = currentTab;
            addSubscribe(apiService.getLocalTycoonRanking(currentTab)
                    .map(NickNameRemarkFunctions.rankListRemarkMapper())
                    .compose(RxTransformers.applySchedulers())
                    .compose(RxTransformers.handleResult())
                    .subscribeWith(new HttpSubscriber<RankListBean>(context, true, false) {
                @Override
                public void onNext(RankListBean rankListBean) {
                    setTabData(requestTab, rankListBean);
                    if (requestTab == currentTab) {
                        showRankData(rankListBean);
                    }
                    mSwView.setRefreshing(false);
                }

                @Override
                protected void onError(ApiException e) {
                    super.onError(e);
                    mSwView.setRefreshing(false);
                }
            }));
        } else {
            showRankData(cacheData);
        }
    }

    /**
     * Same cache-or-fetch flow, using getDiamondRanking for the request. This is the loader for
     * board 106.
     */
    private void loadTotalRank(boolean forceRefresh) {
        //总榜
        boolean isEmpty = isTabDataEmpty();
        if (isEmpty) {
            mSwView.setRefreshing(true);
        }
        RankListBean cacheData = getTabData();
        if (isEmpty || forceRefresh) {
            final int requestTab = currentTab;
            addSubscribe(apiService.getDiamondRanking(currentTab)
                    .map(NickNameRemarkFunctions.rankListRemarkMapper())
                    .compose(RxTransformers.applySchedulers())
                    .compose(RxTransformers.handleResult())
                    .subscribeWith(new HttpSubscriber<RankListBean>(context, true, false) {
                        @Override
                        public void onNext(RankListBean rankListBean) {
                            setTabData(requestTab, rankListBean);
                            if (requestTab == currentTab) {
                                showRankData(rankListBean);
                            }
                            mSwView.setRefreshing(false);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                            mSwView.setRefreshing(false);
                        }
                    }));
        } else {
            showRankData(cacheData);
        }
    }

    /**
     * Same cache-or-fetch flow, using getLoveRanking for the request.
     */
    private void loadFlowerRank(boolean forceRefresh) {
        //表白符
        boolean isEmpty = isTabDataEmpty();
        if (isEmpty) {
            mSwView.setRefreshing(true);
        }
        RankListBean cacheData = getTabData();
        if (isEmpty || forceRefresh) {
            final int requestTab = currentTab;
            addSubscribe(apiService.getLoveRanking(currentTab)
                    .map(NickNameRemarkFunctions.rankListRemarkMapper())
                    .compose(RxTransformers.applySchedulers())
                    .compose(RxTransformers.handleResult())
                    .subscribeWith(new HttpSubscriber<RankListBean>(context, true, false) {
                        @Override
                        public void onNext(RankListBean rankListBean) {
                            setTabData(requestTab, rankListBean);
                            if (requestTab == currentTab) {
                                showRankData(rankListBean);
                            }
                            mSwView.setRefreshing(false);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                            mSwView.setRefreshing(false);
                        }
                    }));
        } else {
            showRankData(cacheData);
        }
    }

    /**
     * Same cache-or-fetch flow, using getGuardRanking for the request; it serves board 101.
     */
    private void loadGuardRank(boolean forceRefresh) {
        boolean isEmpty = isTabDataEmpty();
        if (isEmpty) {
            mSwView.setRefreshing(true);
        }
        RankListBean cacheData = getTabData();
        if (isEmpty || forceRefresh) {
            final int requestTab = currentTab;
            addSubscribe(apiService.getGuardRanking(currentTab)
                    .map(NickNameRemarkFunctions.rankListRemarkMapper())
                    .compose(RxTransformers.applySchedulers())
                    .compose(RxTransformers.handleResult())
                    .subscribeWith(new HttpSubscriber<RankListBean>(context, true, false) {
                        @Override
                        public void onNext(RankListBean rankListBean) {
                            setTabData(requestTab, rankListBean);
                            if (requestTab == currentTab) {
                                showRankData(rankListBean);
                            }
                            mSwView.setRefreshing(false);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                            mSwView.setRefreshing(false);
                        }
                    }));
        } else {
            showRankData(cacheData);
        }
    }

    /**
     * Same cache-or-fetch flow, using getGiftRanking for the request.
     */
    private void loadGiftRank(boolean forceRefresh) {
        //送礼
        boolean isEmpty = isTabDataEmpty();
        if (isEmpty) {
            mSwView.setRefreshing(true);
        }
        RankListBean cacheData = getTabData();
        if (isEmpty || forceRefresh) {
            final int requestTab = currentTab;
            addSubscribe(apiService.getGiftRanking(currentTab)
                    .map(NickNameRemarkFunctions.rankListRemarkMapper())
                    .compose(RxTransformers.applySchedulers())
                    .compose(RxTransformers.handleResult())
                    .subscribeWith(new HttpSubscriber<RankListBean>(context, true, false) {
                        @Override
                        public void onNext(RankListBean rankListBean) {
                            setTabData(requestTab, rankListBean);
                            if (requestTab == currentTab) {
                                showRankData(rankListBean);
                            }
                            mSwView.setRefreshing(false);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                            mSwView.setRefreshing(false);
                        }
                    }));
        } else {
            showRankData(cacheData);
        }
    }

    /**
     * Returns null until the first data has been shown.
     */
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public static RankIndexFragment newInstance(int type) {
        RankIndexFragment indexFragment = new RankIndexFragment();
        Bundle args = new Bundle();
        // Stores the id returned by RankFragment.getFragmentId rather than the raw type; onCreate
        // and loadByType expect one of 101 to 106.
        args.putInt("type", RankFragment.getFragmentId(type));
        indexFragment.setArguments(args);
        return indexFragment;
    }

    /**
     * Switching tabs never forces a request. A tab that already loaded is redrawn from its cache,
     * and only an unloaded tab triggers a fetch.
     */
    @OnClick({R.id.rank_rb_day, R.id.rank_rb_week, R.id.rank_rb_month})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rank_rb_day:
                currentTab = POS_DAY;
                loadByType(false);
                break;
            case R.id.rank_rb_week:
                currentTab = POS_WEEK;
                loadByType(false);
                break;
            case R.id.rank_rb_month:
                currentTab = POS_MONTH;
                loadByType(false);
                break;
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Splits the data into the podium and the list. A null data or list throws inside the try
     * block; the error is printed and the screen keeps its previous contents.
     */
    private void showRankData(RankListBean data) {
        try {
            top3List = new Top3List();
            List<RankListBean.ListEntity> listEntities = new ArrayList<>();
            // Works on a copy, so removing the top three does not alter the cached bean's list.
            listEntities.addAll(data.list);
            //top3数据
            for (int i = 0; i < 3; i++) {
                if (listEntities.size() > 0 && listEntities.get(0) != null) {
                    if (i == 0) {
                        top3List.firstData = listEntities.get(0);
                    } else if (i == 1) {
                        top3List.secData = listEntities.get(0);
                    } else if (i == 2) {
                        top3List.thirdData = listEntities.get(0);
                    }
                    listEntities.remove(0);
                }
            }
            //设置其余排名数据
            if (adapter == null || mRecyclerRank.getAdapter() != adapter) {
                layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                mRecyclerRank.setLayoutManager(layoutManager);
                // The adapter receives rankType so its rows can depend on the board type.
                adapter = new RankIndexAdapter(listEntities, rankType);
                if (listEntities.size() == 0) {
                    adapter.setEmptyView(View.inflate(context, R.layout.layout_list_empty, null));
                }
                mRecyclerRank.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                        // Reads the row from the adapter's current data, so a click after
                        // setNewData opens the entry now shown at that position. Null rows are
                        // ignored.
                        List<RankListBean.ListEntity> data = adapter.getData();
                        RankListBean.ListEntity listEntity = data.get(i);
                        if (listEntity != null) {
                            CustomerInfoActivity.start(context, listEntity.customerId, false);
                        }
                    }
                });
            } else {
                if (listEntities.size() == 0) {
                    adapter.setEmptyView(View.inflate(context, R.layout.layout_list_empty, null));
                }
                adapter.setNewData(listEntities);
            }
            if (!TextUtils.isEmpty(data.overlord)) {
                mRankOverload.setVisibility(View.VISIBLE);
                mRankOverload.setText(data.overlord);
            } else {
                mRankOverload.setVisibility(View.GONE);
            }
            //我的排名
            if (data.customer != null) {
                // A ranking of 0 is displayed with the after100 string instead of a number.
                if (data.customer.ranking == 0) {
                    mRankMyRank.setText(getString(R.string.after100));
                } else {
                    mRankMyRank.setText(data.customer.ranking + "名");
                }
                // Default coin text; the 104 and 101 cases below overwrite it with their own
                // format.
                mRankMyCoin.setText(TimeFormatUtil.formatNumber(data.customer.coin));
                switch (rankType) {
                    case 102:
                        //消费钻石
                        mRankMyType.setText("消费钻石: ");
                        break;
                    case 105:
                        //收益钻石
                        mRankMyType.setText("收益的钻石: ");
                        break;
                    case 104:
                        //表白符
                        mRankMyType.setText("表白符数量: ");
                        String flowerValue;
                        // Counts below 10000 are shown as whole numbers, truncated. Larger ones
                        // are divided by 10000 and suffixed with 万. Example: 25000 gives
                        // formatNumber(2.5) + "万".
                        if (data.customer.coin < 10000) {
                            // Truncates toward zero, so 9999.9 is shown as 9999.
                            flowerValue = String.valueOf(new Double(data.customer.coin).intValue());
                        } else {
                            flowerValue = TimeFormatUtil.formatNumber(data.customer.coin / 10000.0) + "万";

                        }
                        mRankMyCoin.setText(flowerValue);
                        break;
                    case 103:
                        //送礼
                        mRankMyType.setText("礼物总值: ");
                        break;
                    case 101:
                        //守护符
                        mRankMyType.setText("守护符数量: ");
                        String guardValue;
                        // Uses the same 10000 threshold and truncation as the 104 case. For
                        // example, 12000 gives formatNumber(1.2) followed by the ten-thousand
                        // suffix.
                        if (data.customer.coin < 10000) {
                            guardValue = String.valueOf(new Double(data.customer.coin).intValue());
                        } else {
                            guardValue = TimeFormatUtil.formatNumber(data.customer.coin / 10000.0) + "万";
                        }
                        mRankMyCoin.setText(guardValue);
                        break;
                    case 106:
                        //总榜
                        mRankMyType.setText("钻石总额: ");
                        break;
                }
            }

            //Top3显示.
            mIvTop1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtil.debug(TAG, "name = " + Thread.currentThread().getName());
                        // An empty slot clears the avatar image and name. The avatar placeholder
                        // is the boy drawable when sex is "1" and the girl drawable otherwise.
                        if (top3List.firstData != null) {
                            ImageLoader.loadAvatar(context, top3List.firstData.photo, "1".equals(
                                    top3List.firstData.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, mIvTop1);
                        } else {
                            mIvTop1.setImageDrawable(null);
                        }
                        if (top3List.secData != null) {
                            ImageLoader.loadAvatar(context, top3List.secData.photo, "1".equals(
                                    top3List.secData.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, mIvTop2);
                        } else {
                            mIvTop2.setImageDrawable(null);
                        }
                        // The click handlers also read the field when clicked, and do nothing for
                        // an empty slot or a blank customerId.
                        mIvTop1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (top3List.firstData != null && !TextUtils.isEmpty(top3List.firstData.customerId)) {
                                    CustomerInfoActivity.start(context, top3List.firstData.customerId, false);
                                }
                            }
                        });
                        mIvTop2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (top3List.secData != null && !TextUtils.isEmpty(top3List.secData.customerId)) {
                                    CustomerInfoActivity.start(context, top3List.secData.customerId, false);
                                }
                            }
                        });
                        if (top3List.thirdData != null) {
                            ImageLoader.loadAvatar(context, top3List.thirdData.photo,
                                    "1".equals(top3List.thirdData.sex) ? R.drawable.ic_boy : R.drawable.ic_girl,
                                    mIvTop3);
                        } else {
                            mIvTop3.setImageDrawable(null);
                        }
                        mIvTop3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (top3List.thirdData != null && !TextUtils.isEmpty(top3List.thirdData.customerId)) {
                                    CustomerInfoActivity.start(context, top3List.thirdData.customerId, false);
                                }
                            }
                        });
                        mTvTop1Name.setText(top3List.firstData != null ? top3List.firstData.nickName : "");
                        mTvTop2Name.setText(top3List.secData != null ? top3List.secData.nickName : "");
                        mTvTop3Name.setText(top3List.thirdData != null ? top3List.thirdData.nickName : "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 200);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Forces a new request for the current tab only; the other tabs keep their caches.
        loadByType(true);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Applies the same enable rule as the scroll listener. The scroll listener only sees list
        // movement, so app bar movement has to be handled here too.
        this.verticalOffset = verticalOffset;
        if (layoutManager != null) {
            if (this.verticalOffset >= 0 && firstVisiblePosition <= 0) {
                mSwView.setEnabled(true);
            } else {
                mSwView.setEnabled(false);
            }
        } else {
            if (this.verticalOffset >= 0) {
                mSwView.setEnabled(true);
            } else {
                mSwView.setEnabled(false);
            }
        }
    }
}
