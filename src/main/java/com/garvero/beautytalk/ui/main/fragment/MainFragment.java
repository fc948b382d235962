/*
 * Builds the home screen: five list pages in a ViewPager under a tab strip, a rolling ranking
 * banner above them, and a city tab whose title changes with the chosen place. initData creates
 * the pages and tabs and wires page changes, so the filter icon, the "to top" button and lazy
 * loading all follow the selected tab. The "to top" button reads the static user and permission
 * data in MsApplication. That permission is fetched again whenever a MaleRefresh event reaches the
 * RxBus, which onHiddenChanged posts each time the fragment is shown. updateCity and the city
 * picker both rewrite the city tab's title through titleViews and start a search on the city page.
 */
package com.garvero.beautytalk.ui.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.CustomerCenterBean;
import com.garvero.beautytalk.module.bean.CustomerPermissionBean;
import com.garvero.beautytalk.module.bean.MainRankBannerBean;
import com.garvero.beautytalk.module.bean.MaleRefresh;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleFragment;
import com.garvero.beautytalk.ui.main.activity.RankActivity;
import com.garvero.beautytalk.ui.main.activity.SearchPrintActivity;
import com.garvero.beautytalk.ui.main.adapter.MainListPagerAdapter;
import com.garvero.beautytalk.ui.main.adapter.MainRankBannerAdapter;
import com.garvero.beautytalk.util.DrawableClickHelper;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.rx.RxBus;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.util.StatusBarUtil;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.widget.AddressPickTask;
import com.garvero.beautytalk.widget.AutoPollRecyclerView;
import com.garvero.beautytalk.widget.framework.entity.City;
import com.garvero.beautytalk.widget.framework.entity.County;
import com.garvero.beautytalk.widget.framework.entity.Province;
import com.garvero.beautytalk.widget.magicindicator.FragmentContainerHelper;
import com.garvero.beautytalk.widget.magicindicator.MagicIndicator;
import com.garvero.beautytalk.widget.magicindicator.buildins.UIUtil;
import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 首页Fragment
 */
public class MainFragment extends SimpleFragment implements SwipeRefreshLayout.OnRefreshListener {


    public static final int DEFAULT_PAGE = 1;
    public static final String LOG_TAG = "MainFragment";
    /**
     * Tab indexes must match the order pages are added to pageFragments in initData and the order
     * of the R.array.tabTitle entries.
     */
    public static final int TAB_RECOMMEND = 0;
    public static final int TAB_ACTIVITY = 1;
    public static final int TAB_NEW_PEOPLE = 2;
    public static final int TAB_FOLLOW = 3;
    public static final int TAB_CITY = 4;


    @BindView(R.id.recycler_rank)
    AutoPollRecyclerView mRecyclerRank;

    @BindView(R.id.main_indicator)
    MagicIndicator mMainIndicator;

    @BindView(R.id.vp_container)
    ViewPager mViewPagerContainer;
    @BindView(R.id.rl_to_top)
    RelativeLayout mRelTop;
    @BindView(R.id.fl_root_container)
    FrameLayout mFrameLayout;

    @BindView(R.id.main_iv_filter)
    ImageView mIvFilter;

    /**
     * Indexed by the TAB_* constants; null until initData runs, so the click and refresh handlers
     * depend on initData having run first.
     */
    private List<MainListFragment> pageFragments;
    private MainRankBannerAdapter rankBannerAdapter;

    /**
     * Read from resources in initData; getTitleView indexes it by tab, so it needs at least as
     * many entries as pageFragments.
     */
    private String[] tabTitles;
    // 存储tabTitle的View，为了后期改变城市名称用
    private List<SimplePagerTitleView> titleViews = new ArrayList<>();
    /**
     * Current city filter, set by updateCity and the city picker and passed to the city page's
     * search.
     */
    private String cityName = "全国";
    private String provinceName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void injectDependencies() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initData() {
        setImmersiveStatusBar();
        loadRankBanner();
        MainListFragment recomendFragment = MainListFragment.newInstance("recommend");
        MainListFragment activity = MainListFragment.newInstance("activity");
        MainListFragment newperson = MainListFragment.newInstance("newPeople");
        MainListFragment follow = MainListFragment.newInstance("follow");
        MainListFragment city = MainListFragment.newInstance("city");

        // The add order fixes each page's tab index: recommend 0, activity 1, newPeople 2, follow
        // 3, city 4.
        pageFragments = new ArrayList<>();
        pageFragments.add(recomendFragment);
        pageFragments.add(activity);
        pageFragments.add(newperson);
        pageFragments.add(follow);
        pageFragments.add(city);


        tabTitles = context.getResources().getStringArray(R.array.tabTitle);
        MainListPagerAdapter adapter = new MainListPagerAdapter(getChildFragmentManager(), tabTitles, pageFragments);
        mViewPagerContainer.setAdapter(adapter);
        // A limit equal to the page count keeps every page's fragment alive off screen, so the
        // instances in pageFragments stay the ones shown.
        mViewPagerContainer.setOffscreenPageLimit(adapter.getCount());
        mMainIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pageFragments == null ? 0 : pageFragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tabTitles[index]);
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setPadding(3);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectTypeBold(true);
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_blue));

                // Only the city tab gets a right-hand drawable, and DrawableClickHelper sends taps
                // on that icon to the city picker.
                if (index == TAB_CITY) {
                    simplePagerTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.drawable.ic_select_city), null);
                    simplePagerTitleView.setCompoundDrawablePadding(10);
                    new DrawableClickHelper(simplePagerTitleView, new DrawableClickHelper.DrawableClickCallback() {
                        @Override
                        public void onLeftDrawableClick(View view, Drawable leftDrawable) {
                        }

                        @Override
                        public void onRightDrawableClick(View view, Drawable rightDrawable) {
                            showCityPicker();
                        }
                    });
                }
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the city tab opens the picker only when that tab is already
                        // selected; any other tap just switches pages.
                        if (index == TAB_CITY && mViewPagerContainer.getCurrentItem() == TAB_CITY) {
                            showCityPicker();
                        } else {
                            mViewPagerContainer.setCurrentItem(index);
                        }
                    }
                });
                LogUtil.debug(LOG_TAG, "index = " + index);
                // Views are stored in the order the navigator asks for them; updateCity and the
                // picker use get(TAB_CITY), which assumes the views were added in index order.
                titleViews.add(simplePagerTitleView);
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setColors(getResources().getColor(R.color.main_blue));
                return indicator;
            }
        });
        mMainIndicator.setNavigator(commonNavigator);
        // Keeps the tab indicator in step with the page the ViewPager selects.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(mMainIndicator);
        mViewPagerContainer.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {


                // Position 3 is TAB_FOLLOW; the filter icon is hidden only on that tab.
                if (position == 3) {
                    mIvFilter.setVisibility(View.GONE);
                } else {
                    mIvFilter.setVisibility(View.VISIBLE);
                }
                fragmentContainerHelper.handlePageSelected(position);
                // The plate type depends on the current tab, so the button is checked again after
                // each switch.
                updateTopButton();
                MainListFragment listFragment = pageFragments.get(position);
                // Each page loads its data the first time it is selected, not when it is created.
                listFragment.loadDataIfFirst();
            }
        });
        //默认加载的为第二个Tab
        mViewPagerContainer.setCurrentItem(1);




        // Each MaleRefresh event fetches the home permission again and stores it before the top
        // button is checked again.
        addSubscribe(RxBus.getInstance().toObservable(MaleRefresh.class).subscribeWith(new HttpSubscriber() {
            @Override
            public void onNext(Object o) {
                handleRefresh((MaleRefresh) o);
            }

            public void handleRefresh(MaleRefresh maleRefresh) {
                addSubscribe(apiService.getCustomerHomePermission()
                        .compose(RxTransformers.applySchedulers())
                        .compose(RxTransformers.handleResult())
                        .subscribeWith(new HttpSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                handlePermission((CustomerPermissionBean) o);
                            }

                            public void handlePermission(CustomerPermissionBean permission) {
                                try {
                                    // Stored in a static field shared across the app;
                                    // updateTopButton reads it from there.
                                    MsApplication.customerPermission = permission;
                                    updateTopButton();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }));
            }
        }));
    }

    /**
     * Runs from initData and from onRefresh; each response replaces the banner adapter.
     */
    private void loadRankBanner() {
        addSubscribe(apiService.getRankingBanner()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleRankBanner((MainRankBannerBean) o);
                    }

                    public void handleRankBanner(MainRankBannerBean rank) {
                        // The vertical layout manager is set on every response, before any adapter
                        // is attached.
                        mRecyclerRank.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                        // A null bean or list leaves the existing banner and its scrolling
                        // unchanged.
                        if (rank != null && rank.rankingBannerList != null) {
                            // Scrolling is stopped while the adapter is swapped and started again
                            // afterwards.
                            mRecyclerRank.stop();
                            rankBannerAdapter = new MainRankBannerAdapter(rank.rankingBannerList);
                            mRecyclerRank.setAdapter(rankBannerAdapter);
                            mRecyclerRank.start();
                        }
                    }
                })
        );
    }

    /**
     * 更新置顶按钮
     */
    public void updateTopButton() {
        LogUtil.debug(LOG_TAG, "MsApplication.mIsCanTop " + MsApplication.customerPermission);
        CustomerCenterBean customerCenter = MsApplication.customerCenter;
        // Hidden unless the user is certified, a permission is known, it allows sticking and its
        // plateType matches the current tab; for example, with permission plateType 2 on the
        // activity tab (index 1 → plate 2) the button shows, and on the follow tab (plate 0) it
        // hides.
        if (customerCenter == null || !customerCenter.certification || MsApplication.customerPermission == null) {
            mRelTop.setVisibility(View.GONE);
        } else if (MsApplication.customerPermission.ableToStick && MsApplication.customerPermission.plateType == getPlateType()) {
            mRelTop.setVisibility(View.VISIBLE);
        } else {
            mRelTop.setVisibility(View.GONE);
        }
    }

    /**
     * 获取对应标签的板块类型
     */
    private int getPlateType() {
        // Tabs 0–2 map to plates 1–3; follow, city and any other index keep 0.
        int plateType = 0;
        switch (mViewPagerContainer.getCurrentItem()) {
            case TAB_RECOMMEND:
                plateType = 1;
                break;
            case TAB_ACTIVITY:
                plateType = 2;
                break;
            case TAB_NEW_PEOPLE:
                plateType = 3;
                break;
            case TAB_FOLLOW:
                break;
            case TAB_CITY:
                break;
            default:
                break;
        }
        return plateType;
    }



    public void setImmersiveStatusBar() {

        // Only SDK 20 and above get the translucent bar applied to mFrameLayout.
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarUtil.setTranslucentForView(context,0,mFrameLayout);
            // 改变系统状态栏字体白色为黑色
            if (Build.VERSION.SDK_INT >= 23) {
                // This sets the UI visibility flags to this one value, replacing any set before.
                context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

        }
    }

    /**
     * 更新省市区，国内城市
     *
     * @param provinceName 省份
     * @param cityName     市区
     */
    public void updateCity(String provinceName, String cityName) {
        // The province is stored even when the city is blank and the method returns early.
        this.provinceName = provinceName;
        // A blank city keeps the previous city name, tab title and search.
        if (TextUtils.isEmpty(cityName.trim())) {
            return;
        }
        this.cityName = cityName;

        // Example: "乌鲁木齐市" becomes "乌鲁木齐", which is longer than 3 characters and so is shown as
        // "乌鲁木...".
        String tvCityName = this.cityName.replace("市", "");
        if (tvCityName.length() > 3) {
            tvCityName = tvCityName.substring(0, 3) + "...";
        }
        titleViews.get(TAB_CITY).setText(tvCityName);

        // The page reloads at once only when the city tab is on screen; the search always uses the
        // fixed flag "1".
        boolean refreshCurrent = mViewPagerContainer != null && mViewPagerContainer.getCurrentItem() == TAB_CITY;
        if (pageFragments.get(TAB_CITY) != null) {
            pageFragments.get(TAB_CITY).search(this.cityName, this.provinceName,
                        "1", refreshCurrent);
        }
    }


    @OnClick(R.id.recycler_rank)
    public void onViewClicked() {
        // Taps are ignored until a banner response has arrived.
        if (rankBannerAdapter == null) {
            return;
        }
        // Opens RankActivity for the banner item shown at the poll view's current position,
        // passing its rankingType as "type"; nothing starts if that item is null.
        int currentPosition = mRecyclerRank.getCurrentPosition();
        Intent intent = new Intent(context, RankActivity.class);
        MainRankBannerBean.RankingBannerListBean item = (MainRankBannerBean.RankingBannerListBean)
                rankBannerAdapter.getItem(currentPosition);
        if (item!=null) {
            intent.putExtra("type", item.rankingType);
            startActivity(intent);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.debug(LOG_TAG, "hidden = " + hidden);
        // On being shown again: apply the status bar again, post MaleRefresh so the subscription
        // in initData fetches permission again, and restart the banner.
        if (!hidden) {
            setImmersiveStatusBar();
            RxBus.getInstance().post(new MaleRefresh());
            if (mRecyclerRank != null) {
                mRecyclerRank.start();
            }
        }
    }


    /**
     * 刷新当前主页页面
     */
    public void refreshCurrentPage() {
        // Only scrolls the current page's list to the top; no data is loaded again.
        LogUtil.debug(LOG_TAG, "mCurrentPosition = " + mViewPagerContainer.getCurrentItem());
        if (pageFragments != null) {
            MainListFragment listFragment = pageFragments.get(mViewPagerContainer.getCurrentItem());
            if (listFragment != null) {
                listFragment.scrollToTop();
            }
        }
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Reloads the current page and the ranking banner together.
        pageFragments.get(mViewPagerContainer.getCurrentItem()).loadData();
        loadRankBanner();
    }

    @OnClick({R.id.rl_to_top, R.id.main_iv_filter, R.id.main_iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_to_top:
                // The to-top button hands off to the current page's presenter.
                pageFragments.get(mViewPagerContainer.getCurrentItem()).mPresenter.checkAndRefresh();
                break;
            case R.id.main_iv_filter:
                // The filter opens the time picker of whichever page is current.
                pageFragments.get(mViewPagerContainer.getCurrentItem()).showTimePicker();
                break;
            case R.id.main_iv_search:
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.startActivity(new Intent(activity, SearchPrintActivity.class));
                }
                break;
        }
    }


    /**
     * 选择城市或省份
     */
    private void showCityPicker() {
        // Counties are hidden, so only a province and a city are picked.
        AddressPickTask task = new AddressPickTask(context);
        task.setHideCounty(true);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastUtils.show("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                String cityName = city.getAreaName();
                // The picked city name goes through TimeFormatUtil.formatCityName before it is
                // stored and compared.
                MainFragment.this.cityName = TimeFormatUtil.formatCityName(cityName);
                MainFragment.this.provinceName = province.getAreaName();

                SimplePagerTitleView titleView = titleViews.get(TAB_CITY);
                String checkCityTitle;

                String flag;
                // The search flag is chosen here: "全省" uses the province as the title with flag
                // "2", "全国" gives flag "3", and any other city gives flag "1".
                if(!MainFragment.this.cityName.equals("全省")) {
                    checkCityTitle = MainFragment.this.cityName.replace("市","");
                    // Truncation works on the name with "市" still in it, so "石家庄市" (4 characters)
                    // shows as "石家庄...", while "深圳市" shows as "深圳".
                    if (MainFragment.this.cityName.length() > 3) {
                        checkCityTitle = MainFragment.this.cityName.substring(0,3) + "...";
                    }
                    flag = "1";
                    if(MainFragment.this.cityName.equals("全国")){
                        flag = "3";
                    }
                }else{
                    checkCityTitle = MainFragment.this.provinceName;
                    if (MainFragment.this.provinceName.length() > 3) {
                        checkCityTitle = MainFragment.this.provinceName.substring(0,3) + "...";
                    }
                    flag = "2";
                }


                titleView.setText(checkCityTitle);
                // The city page is always made to reload, then the pager switches to it.
                pageFragments.get(TAB_CITY).search(MainFragment.this.cityName , MainFragment.this.provinceName ,flag, true);
                mViewPagerContainer.setCurrentItem(TAB_CITY);
            }
        });
        // The task is started with these province and city names as its arguments.
        task.execute("广东", "深圳");
    }

}
