/*
 * Trend tab. initData() puts a city page and a follow page in a ViewPager, connects the titles
 * from R.array.trend_title to it through CommonNavigator, and keeps the indicator in step on page
 * changes. It also publishes its AudioTopView in MsApplication.topAudioView, and it listens on
 * RxBus for DynamicNewsNumberBean to show or hide the new-message button. onClicked() opens
 * search; onBtnMsgClicked() hides the button and opens the message list.
 */
package com.garvero.beautytalk.ui.trend.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.DynamicNewsNumberBean;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleFragment;
import com.garvero.beautytalk.ui.main.activity.SearchPrintActivity;
import com.garvero.beautytalk.ui.main.adapter.FragmentListPagerAdapter;
import com.garvero.beautytalk.ui.main.adapter.TabNavigatorAdapter;
import com.garvero.beautytalk.ui.trend.activity.TrendMsgListActivity;
import com.garvero.beautytalk.ui.trend.widget.float_view.view.AudioTopView;
import com.garvero.beautytalk.util.rx.RxBus;
import com.garvero.beautytalk.widget.magicindicator.FragmentContainerHelper;
import com.garvero.beautytalk.widget.magicindicator.MagicIndicator;
import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Describe: 动态页，同城和关注两个 TrendIndexFragment，顶部有搜索和新消息入口
 */
public class TrendFragment extends SimpleFragment {

    /**
     * These views are read in initData(), so they must be assigned before it runs.
     */
    MagicIndicator mMagicIndicator;
    ViewPager mTrendViewpager;
    LinearLayout mLinearLayout;
    TextView mTrendTvSearch;
    Button mBtnNewMsg;
    AudioTopView mTopAudioView;

    /**
     * List order is page order, and it must match the trend_title entries and each page's type.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trend;
    }

    @Override
    protected void initData() {
        // 页序与 TrendIndexFragment 的类型一致：0 同城，1 关注
        fragments.add(TrendIndexFragment.newInstance(TrendIndexFragment.TYPE_CITY));
        fragments.add(TrendIndexFragment.newInstance(TrendIndexFragment.TYPE_FOLLOW));
        mTrendViewpager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), fragments));
        CommonNavigator navigator = new CommonNavigator(context);
        // The titles array needs one entry per page, in the same order as the fragments list.
        navigator.setAdapter(new TabNavigatorAdapter(Arrays.asList(getResources().getStringArray(R.array.trend_title)), mTrendViewpager));
        mMagicIndicator.setNavigator(navigator);
        // The helper moves the indicator's selection, so it has to be told of every page change.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(mMagicIndicator);
        // setOnPageChangeListener replaces any listener already on the pager rather than adding
        // another one.
        mTrendViewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
                // 切到的页只在下标与自己的类型相同时加载，所以切换后再让它加载一次
                ((TrendIndexFragment) fragments.get(position)).initData();
            }
        });
        // A static field, so code outside this fragment can reach its top audio view.
        MsApplication.topAudioView = mTopAudioView;

        // Delivery moves to the main thread before onNext because the handler changes views.
        addSubscribe(RxBus.getInstance().toObservable(DynamicNewsNumberBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpSubscriber<DynamicNewsNumberBean>() {
                    @Override
                    public void onNext(DynamicNewsNumberBean bean) {
                        // A count of 0 or less hides the button; the text is updated either way.
                        mBtnNewMsg.setVisibility(bean.newsNumber > 0 ? View.VISIBLE : View.GONE);
                        mBtnNewMsg.setText(getString(R.string.trend_new_msg, bean.newsNumber));
                    }
                }));
    }

    /**
     * 当前显示的动态页下标
     */
    public int getIndex() {
        // By the order the pages were added, 0 is the city page and 1 the follow page.
        return mTrendViewpager.getCurrentItem();
    }

    public void onClicked() {
        startActivity(new Intent(context, SearchPrintActivity.class));
    }

    public void onBtnMsgClicked() {
        // Hidden before the list opens; it shows again only when a later count above 0 arrives.
        mBtnNewMsg.setVisibility(View.GONE);
        startActivity(new Intent(context, TrendMsgListActivity.class));
    }
}
