/*
 * Builds a tabbed bill list with one OrderFragment per string in R.array.order_titles. The
 * fragments sit in a LazyViewPager, and a MagicIndicator tab strip draws the titles; both read the
 * same titles array and fragments list. Tapping a tab moves the pager. A page change updates the
 * strip through FragmentContainerHelper and asks the new page's fragment to set up its list. The
 * adapter writes back the instances the FragmentManager actually holds, so later calls through the
 * list reach the fragments on screen.
 */
package com.garvero.beautytalk.ui.order.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.order.fragment.OrderFragment;
import com.garvero.beautytalk.util.DensityUtil;
import com.garvero.beautytalk.widget.LazyViewPager;
import com.garvero.beautytalk.widget.magicindicator.FragmentContainerHelper;
import com.garvero.beautytalk.widget.magicindicator.MagicIndicator;
import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单明细: one OrderFragment per tab. The tab position is the walletBillType the fragment asks
 * the server for.
 */
public class OrderDetailActivity extends SimpleActivity {
    public static final String TAG = "OrderDetailActivity";

    ImageView mIvReturn;
    TextView mTvTitle;
    TextView mTvRight;
    ImageView mIvTitleRight;
    MagicIndicator mCommentTab;
    LazyViewPager mOrderViewpager;

    /**
     * Filled from the string array in initViews; its length fixes both the number of tabs and the
     * number of fragments.
     */
    private String[] titles;
    /**
     * Indexed by tab position. instantiateItem replaces each entry with the attached instance,
     * which onPageSelected then calls.
     */
    private List<OrderFragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(R.string.bill_detail);
        titles = getResources().getStringArray(R.array.order_titles);
        for (int i = 0; i < titles.length; i++) {
            // The loop index becomes the fragment's type, so reordering order_titles changes which
            // bill type each title shows.
            fragments.add(OrderFragment.newInstance(i));
        }
        mOrderViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a state restore, the FragmentManager hands back the fragment it recreated
                // instead of calling getItem. Storing it here keeps fragments.get(position)
                // pointing at that live instance rather than the unattached one built above.
                OrderFragment fragment = (OrderFragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Keeps every page alive: with, say, four titles, all four fragments stay attached and
        // switching tabs never destroys one.
        mOrderViewpager.setOffscreenPageLimit(fragments.size());

        CommonNavigator navigator = new CommonNavigator(context);
        // Adjust mode spreads the titles evenly over the strip's width instead of letting it
        // scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setNormalColor(getResources().getColor(R.color.main_text_black));
                titleView.setSelectedColor(getResources().getColor(R.color.main_blue));
                titleView.setText(titles[position]);
                titleView.setTextSize(14);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is final, so each title's listener keeps its own index and
                        // moves the pager to that tab.
                        mOrderViewpager.setCurrentItem(position);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline's width follows the title text rather than the full tab cell.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // 2 dp is converted to pixels for the current screen density.
                indicator.setLineHeight(DensityUtil.dp2px(2.0f));
                indicator.setColors(getResources().getColor(R.color.main_blue));
                return indicator;
            }
        });
        mCommentTab.setNavigator(navigator);

        // The helper keeps the strip's selected tab in step with the pager, but only when it is
        // fed the page-selected calls below.
        final FragmentContainerHelper containerHelper = new FragmentContainerHelper(mCommentTab);
        // Each fragment loads only while it is the current page, so the page that comes into view
        // is told to load here.
        mOrderViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                containerHelper.handlePageSelected(position);
                // This runs on every selection, including a return to a tab already shown, so
                // setupRecycler can run more than once for one fragment.
                fragments.get(position).setupRecycler();
            }
        });
    }

    public void onViewClicked() {
        finish();
    }

    /**
     * OrderFragment compares this with its type to decide whether it is the visible tab.
     */
    public int getCurrentPage() {
        // Returns 0 while the pager is not yet bound, so a fragment that asks that early treats
        // the first tab as visible.
        return mOrderViewpager != null ? mOrderViewpager.getCurrentItem() : 0;
    }
}
