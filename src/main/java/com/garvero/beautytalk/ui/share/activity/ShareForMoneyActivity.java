/*
 * Shows the user's share-earnings summary above a three-tab pager: reward ranking, people ranking
 * and the user's invitees. initData fills the tab titles, then builds the pager through initPager
 * and starts the summary request. The summary lands in bindShareData, which also opens the share
 * panel. The three ShareFragments live in the shared fragments SparseArray, which the pager
 * adapter and the page listener both read. Selecting a page calls that fragment's loadData, and
 * the fragment compares itself with getCurrentTabIndex before loading. The starting tab comes from
 * the "index" extra and is applied after a 500 ms delay.
 */
package com.garvero.beautytalk.ui.share.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.UMShareAPI;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.base.SimpleFragment;
import com.garvero.beautytalk.ui.common.WebViewActivity;
import com.garvero.beautytalk.ui.share.module.ShareBean;
import com.garvero.beautytalk.util.ClipboardUtils;
import com.garvero.beautytalk.util.DensityUtil;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.ShareUtils;
import com.garvero.beautytalk.util.StatusBarUtil;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.widget.magicindicator.FragmentContainerHelper;
import com.garvero.beautytalk.widget.magicindicator.MagicIndicator;
import com.garvero.beautytalk.widget.magicindicator.buildins.UIUtil;
import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ShareForMoneyActivity extends SimpleActivity {
    public static final String TAG = "ShareForMoneyActivity";
    @BindView(R.id.rl_layout)
    RelativeLayout mRlLayout;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_copy)
    TextView mTvCopy;
    @BindView(R.id.tv_share_notice)
    TextView mTvShareNotice;
    @BindView(R.id.tv_boy_one_divided)
    TextView mTvBoyOneDivided;
    @BindView(R.id.tv_boy_two_divided)
    TextView mTvBoyTwoDivided;
    @BindView(R.id.tv_girl_one_divided)
    TextView mTvGirlOneDivided;
    @BindView(R.id.tv_girl_two_divided)
    TextView mTvGirlTwoDivided;
    @BindView(R.id.share_tv_bal)
    TextView mShareTvBal;
    @BindView(R.id.share_tv_person)
    TextView mShareTvPerson;
    @BindView(R.id.share_tv_boy_count)
    TextView mShareTvBoyCount;
    @BindView(R.id.share_tv_girl_count)
    TextView mShareTvGirlCount;
    @BindView(R.id.share_comment_tab)
    MagicIndicator mShareCommentTab;
    @BindView(R.id.share_viewpager)
    ViewPager mShareViewpager;
    @BindView(R.id.tv_custom_id)
    TextView mTvCustom;
    @BindView(R.id.tv_right)
    TextView mTvRight;

    /**
     * Tab to open on, parsed from the "index" intent extra. It stays 0 when the extra is absent or
     * not a number, and is reset to 0 when it is beyond the last tab.
     */
    private int currentIndex;

    private CommonNavigator navigator;
    private ArrayList<String> titles;
    /**
     * Summary from the server, null until loadShareData succeeds. The rule and notice click
     * handlers check it and ignore taps while it is null.
     */
    private ShareBean shareInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_for_money;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected void initData() {
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(getString(R.string.share_rule));
        // The titles must be filled before initPager, because the pager adapter and the navigator
        // adapter both take their counts from titles.size().
        titles = new ArrayList<>();
        titles.add("奖励排行");
        titles.add("人数排行");
        titles.add("我邀请的人");
        LogUtil.debug(TAG, "photo = " + MsApplication.customerCenter.headUrl);

        initPager();
        loadShareData();
        setSwipeBackEnable(false);
        StatusBarUtil.setColor(context, getResources().getColor(R.color.main_blue));
        // Example: "2" opens the invitee tab. "5" is not below titles.size() (3), so it is reset
        // to 0. "abc" throws NumberFormatException, which is printed, and currentIndex keeps its
        // previous value.
        String stringExtra = getIntent().getStringExtra("index");
        if (!TextUtils.isEmpty(stringExtra)) {
            try {
                currentIndex = Integer.parseInt(stringExtra);
                if (currentIndex >= titles.size()) {
                    currentIndex = 0;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // After 500 ms on the main thread the pager moves to currentIndex. That fires the
        // page-change listeners, which sync the indicator and call that fragment's loadData.
        addSubscribe(Observable.just(1)
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        mShareViewpager.setCurrentItem(currentIndex);
                    }
                }));
        mTvCustom.setText("我的邀请码: " + MsApplication.customerId);
        // Marks the indicator tab at once, while the pager itself switches only after the delay
        // above.
        mShareCommentTab.onPageSelected(currentIndex);
    }

    private void loadShareData() {
        // The result passes through handleResult, and onNext casts it to ShareBean before binding.
        addSubscribe((Disposable) apiService.getMyInvitedData()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object value) {
                        ShareBean shareBean = (ShareBean) value;
                        handleShareInfo(shareBean);
                    }

                    public void handleShareInfo(ShareBean bean) {
                        bindShareData(bean);
                    }
                }));
    }

    /**
     * The level scales are fractions turned into whole percents by multiplying by 100 and
     * truncating. For example, 0.2 shows as 20% and 0.125 shows as 12%. Each successful load also
     * stores the bean in shareInfo and opens the share panel.
     */
    @SuppressLint("StringFormatInvalid")
    private void bindShareData(ShareBean info) {
        this.shareInfo = info;
        mShareTvBoyCount.setText(getString(R.string.boy_count, info.weeklyShareMale));
        mShareTvGirlCount.setText(getString(R.string.girl_count, info.weeklyShareFemale));
        mTvShareNotice.setText(info.shareScaleNotice);
        mTvBoyOneDivided.setText(getString(R.string.one_divided, (int) (info.shareMaleFirstLevelScale * 100)) + "%");
        mTvBoyTwoDivided.setText(getString(R.string.two_divided, (int) (info.shareMaleSecondLevelScale * 100)) + "%");
        mTvGirlOneDivided.setText(getString(R.string.one_divided, (int) (info.shareFemaleFirstLevelScale * 100)) + "%");
        mTvGirlTwoDivided.setText(getString(R.string.two_divided, (int) (info.shareFemaleSecondLevelScale * 100)) + "%");
        mShareTvBal.setText(info.countMoney);
        mShareTvPerson.setText(info.countPeople);
        // The share panel opens automatically each time the summary is bound, not only when the
        // recommend button is tapped.
        new ShareUtils(context, null, true).setShowCancel(true).fetchShareUrlAndShow();
    }

    /**
     * All three fragments are put into the cache before the adapter is set, so getItem always
     * finds an instance for positions 0 to 2. With an offscreen limit of 3, the pager keeps every
     * page alive. That is why each fragment checks the current tab itself before loading.
     */
    private void initPager() {
        getFragment(0);
        getFragment(1);
        getFragment(2);
        mShareViewpager.setAdapter(new ShareForMoneyPagerAdapter(getSupportFragmentManager()));
        mShareViewpager.setOffscreenPageLimit(3);
        navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.main_text_black));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_blue));
                simplePagerTitleView.setText(titles.get(position));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mShareViewpager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Mode 1 and a 2 dp line in the main colour are passed to LinePagerIndicator. What
                // mode 1 means is defined by that class.
                indicator.setMode(1);
                indicator.setLineHeight(DensityUtil.dp2px(2.0f));
                indicator.setColors(getResources().getColor(R.color.main_blue));
                return indicator;
            }
        });
        mShareCommentTab.setNavigator(navigator);
        LinearLayout titleContainer = navigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no colour set is transparent. Overriding its intrinsic width gives
        // an 8 dp empty gap between the tab titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(ShareForMoneyActivity.this.context, 8.0);
            }
        });
        // The helper animates the indicator to the selected tab over 300 ms, with an overshoot of
        // tension 2.
        final FragmentContainerHelper containerHelper = new FragmentContainerHelper(mShareCommentTab);
        containerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        containerHelper.setDuration(300);
        mShareViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                containerHelper.handlePageSelected(position);
            }
        });
        // Selecting a page asks that page's fragment to load. The fragment skips the request if it
        // already has cached data for its type.
        mShareViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                LogUtil.debug(TAG, "position = " + position);
                fragments.get(position).loadData();
            }
        });
    }

    /**
     * Each case handles one view: share panel, close, copy invite code, rules page and notice
     * page.
     */
    @OnClick({R.id.btn_recommend, R.id.iv_return, R.id.tv_copy, R.id.tv_right, R.id.tv_share_notice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_recommend:
                new ShareUtils(context, null, true).setShowCancel(true).fetchShareUrlAndShow();
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_copy:
                // The copied invite code is the same customerId that is shown in mTvCustom.
                ClipboardUtils.getInstance().copy("share_code", MsApplication.customerId);
                ToastUtils.show("您的邀请码已复制至剪切板！");
                break;
            case R.id.tv_right:
                if (shareInfo != null) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", shareInfo.ruleUrl);
                    intent.putExtra("title", getString(R.string.share_rule));
                    openActivity(intent);
                }
                break;
            case R.id.tv_share_notice:
                // The notice page opens only after the summary has loaded and its noticeUrl passes
                // TimeFormatUtil.isValidUrl. Otherwise the tap does nothing.
                if (shareInfo != null && TimeFormatUtil.isValidUrl(shareInfo.noticeUrl)) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", shareInfo.noticeUrl);
                    openActivity(intent);
                }
                break;
        }
    }


    /**
     * ShareFragment.loadData compares this index with its own type, so only the visible page
     * starts a request.
     */
    public int getCurrentTabIndex() {
        return mShareViewpager.getCurrentItem();
    }

    /**
     * Keys 0 to 2 are both the tab position and the type argument of the fragment stored under
     * them.
     */
    public SparseArray<ShareFragment> fragments = new SparseArray<>();

    /**
     * Returns the cached fragment for a position, or creates one with newInstance(pos) and caches
     * it, so each position ever has only one instance here.
     */
    private ShareFragment getFragment(int pos) {
        ShareFragment fragment = fragments.get(pos);
        if (fragment != null)
            return fragment;
        else {
            ShareFragment fragmet = ShareFragment.newInstance(pos);
            fragments.put(pos, fragmet);
            return fragmet;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results go on to the UMeng share SDK, so it can finish its share callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * getItem returns the cached instance rather than a new one. The fragments the pager shows are
     * therefore the same objects the page listener calls loadData on.
     */
    class ShareForMoneyPagerAdapter extends FragmentPagerAdapter {

        @Override
        public Fragment getItem(int i) {
            return fragmentAt(i);
        }

        public ShareForMoneyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public SimpleFragment fragmentAt(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }
    }
}
