/*
 * Shows one paged, two-column grid of users. The list type comes from the "type" argument, and
 * data is fetched through a RecommendListPresenter that calls back into the HomeFeedView methods.
 * initViews creates the presenter, so a search() that runs before it stores the filter in
 * pendingFilter, and initViews applies it. Only a page the user can see loads; a hidden page waits
 * until loadDataIfFirst is called. Scrolling to the end asks the presenter for more, and filter or
 * age changes reload through loadData.
 */
package com.garvero.beautytalk.ui.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.contract.HomeFeedContract;
import com.garvero.beautytalk.module.bean.HomeListBean;
import com.garvero.beautytalk.presenter.RecommendListPresenter;
import com.garvero.beautytalk.ui.base.SimpleFragment;
import com.garvero.beautytalk.ui.main.activity.CustomerInfoActivity;
import com.garvero.beautytalk.ui.main.adapter.MainListAdapter;

import java.util.ArrayList;

/**
 * Description: 首页列表页，按类型（推荐、活跃、新人、关注、同城）分页显示用户
 */
public class MainListFragment extends SimpleFragment implements HomeFeedContract.HomeFeedView,
        BaseQuickAdapter.RequestLoadMoreListener {

    public RecommendListPresenter mPresenter;

    private RecyclerView mRecyclerView;
    private MainListAdapter adapter;
    /**
     * Created with the fragment and reused for every showTimePicker call.
     */
    private AgeFilterDialog filterDialog = new AgeFilterDialog();
    /**
     * Set on the first visible load so loadDataIfFirst does not load again; it is never reset.
     */
    private boolean loaded;
    /** A city search that arrived before the page was first shown (the location comes early). */
    private String[] pendingFilter;

    /**
     * The type travels in the arguments bundle, which Android keeps across fragment recreation;
     * initViews reads it back.
     */
    public static MainListFragment newInstance(String type) {
        MainListFragment fragment = new MainListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_list;
    }

    @Override
    protected void initViews() {
        mPresenter = new RecommendListPresenter(apiService);
        mPresenter.attachView(this);
        mPresenter.setListType(getArguments().getString("type"));
        // Applied before any load, so the first fetch already uses a city filter that arrived
        // early.
        if (pendingFilter != null) {
            mPresenter.setFilter(pendingFilter[0], pendingFilter[1], pendingFilter[2]);
        }
        mRecyclerView = findView(R.id.rcv_main_list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new MainListAdapter(new ArrayList<HomeListBean.HomeDataDtosBean>());
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // position indexes adapter.getData(), the list the adapter is showing, to pick the
                // customer to open.
                CustomerInfoActivity.start(context, adapter.getData().get(position).customerId, false);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 只加载当前显示的页，其余页切换过来时由 loadDataIfFirst 加载
     */
    @Override
    public void loadData() {
        // Example: several pages are built together, but only the one on screen has
        // getUserVisibleHint() true, so only that page sets loaded and fetches.
        if (getUserVisibleHint()) {
            loaded = true;
            mPresenter.loadFeed();
        }
    }

    public void loadDataIfFirst() {
        // The mPresenter check skips calls made before initViews. loadData itself still requires
        // the page to be visible.
        if (!loaded && mPresenter != null) {
            loadData();
        }
    }

    public void scrollToTop() {
        // Relies on initViews having run, because mRecyclerView is assigned there.
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * flag 为 "1" 按城市、"2" 按省份、"3" 全国
     */
    public void search(String cityName, String provinceName, String flag, boolean refresh) {
        if (mPresenter == null) {
            pendingFilter = new String[]{cityName, provinceName, flag};
            return;
        }
        // With refresh false, the filter is only stored and applies to the next load.
        mPresenter.setFilter(cityName, provinceName, flag);
        if (refresh) {
            loadData();
        }
    }

    public void showTimePicker() {
        filterDialog.show2(context, new AgeFilterDialog.FilterConfirmListener() {
            @Override
            public void onConfirm(int minCoin, int maxCoin, int minAge, int maxAge) {
                // The chosen coin and age ranges go to the presenter. loadData then refetches, but
                // only if this page is visible.
                mPresenter.setRanges(minCoin, maxCoin, minAge, maxAge);
                loadData();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more asks the presenter for the next page; the grid changes only when a result
        // arrives in showFeed, appendFeed, showFeedEmpty or showError.
        mPresenter.refreshFeed();
    }

    @Override
    public void appendFeed(HomeListBean listBean) {
        // Replaces the whole grid with this page's items rather than adding to them.
        adapter.setNewData(listBean.homeDataDtos);
    }

    @Override
    public void showFeed(HomeListBean listBean) {
        // A null or empty page calls loadMoreEnd, which shows the end state so no further
        // load-more is requested. Otherwise the items are added after the existing ones, and the
        // footer resets for the next request.
        if (listBean.homeDataDtos == null || listBean.homeDataDtos.isEmpty()) {
            adapter.loadMoreEnd();
        } else {
            adapter.addData(listBean.homeDataDtos);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showFeedEmpty() {
        // setNewData(null) leaves the adapter with an empty list, so the grid shows nothing.
        adapter.setNewData(null);
    }

    /**
     * loadMoreFail puts the footer into its failed state, from which the user can request the page
     * again.
     */
    @Override
    public void showError(String msg) {
        // 错误已由 HttpSubscriber 提示
        adapter.loadMoreFail();
    }
}
