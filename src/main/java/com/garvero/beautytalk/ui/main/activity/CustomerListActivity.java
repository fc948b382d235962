/*
 * Shows a customer list split into two pager tabs: a fragment of type 0 and a fragment of type 1
 * that takes a city name. initViews builds both fragments, the tab titles and a navigator whose
 * title views are collected in tabViews. Tapping the second tab while it is already shown, or
 * tapping its right-hand icon, opens an address picker. A picked city rewrites the second tab's
 * title and is passed to the second fragment. Every page change runs the selected fragment's
 * initViews again.
 */
package com.garvero.beautytalk.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.main.adapter.CustomerListPagerAdapter;
import com.garvero.beautytalk.ui.main.fragment.CustomerListFragment;
import com.garvero.beautytalk.ui.mine.activity.GroupIMActivity;
import com.garvero.beautytalk.util.DrawableClickHelper;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.widget.AddressPickTask;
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

public class CustomerListActivity extends SimpleActivity {
    public static final String TAG = "CustomerListActivity";
    @BindView(R.id.customer_indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.customer_vp)
    ViewPager mViewPager;
    /**
     * Tab labels read from R.array.customerList; entry 1 may be replaced by a shortened city name,
     * and the navigator shows whatever is in this array.
     */
    private String[] titles;

    /**
     * Index 0 holds the type-0 fragment and index 1 the city fragment; showAddressPicker and
     * onPageSelected reach them by these fixed positions.
     */
    private List<CustomerListFragment> fragments = new ArrayList<>();
    /**
     * Filled by getTitleView in the order the navigator asks for titles; showAddressPicker assumes
     * entry 1 is the second tab.
     */
    private ArrayList<SimplePagerTitleView> tabViews = new ArrayList<>();

    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_right)
    TextView mTvRight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_list;
    }

    @Override
    protected void initViews() {

        // May be null or empty, in which case the second tab keeps its resource title.
        String cityName = getIntent().getStringExtra("city");

        mTvRight.setText(R.string.tx_easy_send_gp_im);
        mTvRight.setTextSize(12f);

        CustomerListFragment nearest = CustomerListFragment.newInstance("", 0);
        CustomerListFragment city = CustomerListFragment.newInstance("", 1);
        fragments.add(nearest);
        fragments.add(city);

        // Set directly on the field while building the screen, whereas a later pick goes through
        // setCity.
        city.city = cityName;
        titles = context.getResources().getStringArray(R.array.customerList);

        if (!TextUtils.isEmpty(cityName)) {
            // Strips 市 and then keeps at most three characters, so a four-character result ABCD
            // becomes ABC... while a two-character name stays whole.
            String s = cityName.replace("市", "");
            if (s.length() > 3)
                s = s.substring(0, 3) + "...";
            titles[1] = s;
        }

        CustomerListPagerAdapter pagerAdapter = new CustomerListPagerAdapter(getSupportFragmentManager(), titles, fragments);

        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps both fragments alive, so switching tabs never
        // destroys and recreates either one.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        mIndicator.setBackgroundColor(0xffffffff);
        CommonNavigator navigator = new CommonNavigator(context);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(titles[position]);
                titleView.setTextSize(18);
                titleView.setPadding(3);
                titleView.setNormalColor(Color.GRAY);
                titleView.setSelectTypeBold(true);
                titleView.setSelectedColor(getResources().getColor(R.color.main_blue));
                tabViews.add(titleView);

                // Only the second tab gets the city icon, and a tap on that icon goes straight to
                // the picker without checking the current page.
                if (position == 1) {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_select_city), null);
                    titleView.setCompoundDrawablePadding(10);
                    new DrawableClickHelper(titleView, new DrawableClickHelper.DrawableClickCallback() {
                        @Override
                        public void onLeftDrawableClick(View view, Drawable drawable) {

                        }

                        @Override
                        public void onRightDrawableClick(View view, Drawable drawable) {
                            showAddressPicker();
                        }
                    });
                }

                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The second tab works as a toggle: the first tap selects its page, and a
                        // tap while it is already selected opens the city picker.
                        if (position == 1) {
                            if (mViewPager.getCurrentItem() == 1) {
                                showAddressPicker();
                            } else {
                                mViewPager.setCurrentItem(position);
                            }
                        } else {
                            mViewPager.setCurrentItem(position);
                        }
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Draws the underline at the fixed 30dp width set below, in the same colour as the
                // selected title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setColors(getResources().getColor(R.color.main_blue));
                return indicator;
            }
        });

        mIndicator.setNavigator(navigator);

        final FragmentContainerHelper containerHelper = new FragmentContainerHelper(mIndicator);

        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator in step with swipes, which do not pass through the title
                // click listeners.
                containerHelper.handlePageSelected(position);
                CustomerListFragment customerListFragment = fragments.get(position);
                // The fragment's initViews runs on every selection, not only when it is first
                // created.
                customerListFragment.initViews();
            }
        });
    }

    /**
     * Last picked city after TimeFormatUtil.formatCityName, also handed to the second fragment.
     */
    private String city2;

    private void showAddressPicker() {
        AddressPickTask addressPickTask = new AddressPickTask(context);
        addressPickTask.setHideCounty(true);
        addressPickTask.setHiddenAllProvince(true);
        addressPickTask.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastUtils.show("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Only the city is used; the province and county arguments are not read.
                city2 = city.getAreaName();
                city2 = TimeFormatUtil.formatCityName(city2);
                // Relies on tabViews entry 1 being the second tab's title view, which holds if
                // titles were created in position order.
                SimplePagerTitleView view = tabViews.get(1);
                String s = city2.replace("市", "");
                if (city2.length() > 3)
                    s = city2.substring(0, 3) + "...";
                view.setText(s);
                CustomerListFragment customerListFragment = fragments.get(1);
                customerListFragment.setCity(city2);
                mViewPager.setCurrentItem(4);
            }
        });
        addressPickTask.execute("广东", "深圳");
    }

    @OnClick({R.id.iv_return, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_right://群发个信
                startActivity(new Intent(context, GroupIMActivity.class));
                break;
        }
    }

    /**
     * Falls back to page 0 when the pager view is not bound.
     */
    public int getCurrentPage() {
        return mViewPager != null ?mViewPager.getCurrentItem() : 0;
    }
}
