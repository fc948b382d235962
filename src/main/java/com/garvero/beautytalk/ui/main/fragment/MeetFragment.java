/*
 * Hosts the meet tabs in a ViewPager with a MagicIndicator tab strip. The global
 * MsApplication.isMale flag picks the pages and the title array once in initData: male users get
 * MaleMeetFragment and NearByFragment, others a single FemaleMeetFragment. Hidden, paused, resumed
 * and page-change events are forwarded to the female page's setHiddenState. Each time this
 * fragment becomes visible it restyles the status bar and checks certification.
 */
package com.garvero.beautytalk.ui.main.fragment;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.ui.base.SimpleFragment;
import com.garvero.beautytalk.ui.main.adapter.FragmentListPagerAdapter;
import com.garvero.beautytalk.ui.main.adapter.TabNavigatorAdapter;
import com.garvero.beautytalk.util.DensityUtil;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.ScreenUtils;
import com.garvero.beautytalk.util.StatusBarUtil;
import com.garvero.beautytalk.widget.magicindicator.FragmentContainerHelper;
import com.garvero.beautytalk.widget.magicindicator.MagicIndicator;
import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 男：闪聊+附近的人
 */
public class MeetFragment extends SimpleFragment {
    @BindView(R.id.main_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Page list given to the pager adapter; filled once in initData, in tab order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private MaleMeetFragment maleFragment;
    /**
     * Set only for non-male users; every forwarding call checks it for null, so for male users
     * they do nothing.
     */
    private FemaleMeetFragment femaleFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_flash_meet;
    }



    @Override
    protected void initData() {
        String[] indicatorTitles = getResources().getStringArray(R.array.meet_title);
        if (MsApplication.isMale) {
            maleFragment = new MaleMeetFragment();
            fragments.add(maleFragment);
            NearByFragment nearByFragment = new NearByFragment();
            fragments.add(nearByFragment);
        } else {
            // The title array is replaced here so the tab labels follow the female page set.
            indicatorTitles = getResources().getStringArray(R.array.meet_title_female);
            femaleFragment = new FemaleMeetFragment();
            fragments.add(femaleFragment);
        }

        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        CommonNavigator navigator = new CommonNavigator(context);
        TabNavigatorAdapter navigatorAdapter = new TabNavigatorAdapter(Arrays.asList(indicatorTitles), mViewPager);
        navigator.setAdapter(navigatorAdapter);
        mMagicIndicator.setNavigator(navigator);
        final FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper(mMagicIndicator);
        // Keeps the indicator in step with swipes and tells the female page it is hidden when page
        // index 1 is selected and visible for any other page.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mFragmentContainerHelper.handlePageSelected(position);
                if (femaleFragment!=null) {
                    femaleFragment.setHiddenState(position == 1);
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.debug("MeetFragment", "hidden = " + hidden);

        if (femaleFragment != null) {
            femaleFragment.setHiddenState(hidden);
        }
        // Status bar and certification work runs only on becoming visible, not on hiding.
        if (!hidden) {
            setStatusBar();
            checkCertification();
        }
    }

    private void setStatusBar() {
        // Runs only on API level 20 and above; earlier versions keep the default status bar.
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarUtil.setTranslucentForView(context, 10, findView(R.id.ll_layout));
            StatusBarUtil.setColor(context, getResources().getColor(R.color.white), 30);
            DensityUtil.setStatusBarLightMode(context, true);
        }
    }

    private void checkCertification() {
        // Guarded against a null customerCenter; the auth state update happens only when
        // certification is true.
        if (MsApplication.customerCenter!=null && MsApplication.customerCenter.certification){
            ScreenUtils.updateAuthState(context, false);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Any pause reports the female page as hidden.
        setFemaleFragmentVisible(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the female page visible only when this fragment is shown, its views are bound
        // and the first page is current.
        if (!isHidden() && mViewPager!=null && mViewPager.getCurrentItem() == 0) {
            setFemaleFragmentVisible(false);
        }
    }

    public void setFemaleFragmentVisible(boolean hidden) {
        if (femaleFragment != null) {
            femaleFragment.setHiddenState(hidden);
        }
    }

    @OnClick({R.id.iv_back})
    public void onClick() {
        getActivity().finish();
    }
}
