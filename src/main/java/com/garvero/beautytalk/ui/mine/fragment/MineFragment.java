/*
 * The "mine" screen fragment shows the signed-in user's profile header, balances, counters and a
 * set of entry rows, and sends taps on them to other screens. Data comes in from HomePresenter
 * through the UserCenterView callbacks. showCustomerCenter fills the header and writes profile
 * changes to the local GreenDao store, the NIM user cache and the NIM user service.
 * showVisitCount, showNewWatchCount, showNewConfessionCount and an RxBus stream of trend counts
 * drive four badges, each created on first use. Becoming visible again, or resuming while visible,
 * asks the presenter to reload counts, and becoming visible also recalculates how far the
 * collapsing header may shrink. The profile bean is kept in customerCenter for the click handlers
 * and dialogs, several of which only request a reload while it is still null.
 */
package com.garvero.beautytalk.ui.mine.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.contract.UserCenterContract;
import com.garvero.beautytalk.presenter.HomePresenter;
import com.garvero.beautytalk.module.bean.ApplyGoddessBean;
import com.garvero.beautytalk.module.bean.CustomerCenterBean;
import com.garvero.beautytalk.module.bean.DynamicNewsNumberBean;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.bean.IMUserBean;
import com.garvero.beautytalk.module.bean.InitBean;
import com.garvero.beautytalk.module.bean.InitPromptBean;
import com.garvero.beautytalk.module.bean.MaleRefresh;
import com.garvero.beautytalk.module.bean.NewConfessionNumberBean;
import com.garvero.beautytalk.module.bean.NewWatchNumberBean;
import com.garvero.beautytalk.module.bean.NimUserInfoImp;
import com.garvero.beautytalk.module.bean.VideoFeeBean;
import com.garvero.beautytalk.module.bean.VisitCountBean;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.BaseFragment;
import com.garvero.beautytalk.ui.common.WebViewActivity;
import com.garvero.beautytalk.ui.main.activity.CustomerInfoActivity;
import com.garvero.beautytalk.ui.mine.activity.ApplyGirlGodActivity;
import com.garvero.beautytalk.ui.mine.activity.AuthActivity;
import com.garvero.beautytalk.ui.mine.activity.ConfessionActivity;
import com.garvero.beautytalk.ui.mine.activity.FanListActivity;
import com.garvero.beautytalk.ui.mine.activity.FeedbackActivity;
import com.garvero.beautytalk.ui.mine.activity.FollowListActivity;
import com.garvero.beautytalk.ui.mine.activity.GroupIMActivity;
import com.garvero.beautytalk.ui.mine.activity.GuardianActivity;
import com.garvero.beautytalk.ui.mine.activity.PhotoActivity;
import com.garvero.beautytalk.ui.mine.activity.PosterActivity;
import com.garvero.beautytalk.ui.mine.activity.TeenProtectActivity;
import com.garvero.beautytalk.ui.mine.activity.VerifiedActivity;
import com.garvero.beautytalk.ui.mine.activity.WhoVisitedMeActivity;
import com.garvero.beautytalk.ui.order.activity.CashAlipayActivity;
import com.garvero.beautytalk.ui.order.activity.OrderDetailActivity;
import com.garvero.beautytalk.ui.setting.activity.SettingActivity;
import com.garvero.beautytalk.ui.share.activity.ShareForMoneyActivity;
import com.garvero.beautytalk.ui.trend.activity.CustomerTrendActivity;
import com.garvero.beautytalk.ui.video.activity.BeautySettingActivity;
import com.garvero.beautytalk.util.StatusBarUtil;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.ScreenUtils;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.DensityUtil;
import com.garvero.beautytalk.util.ClipboardUtils;
import com.garvero.beautytalk.util.DialogUtils;
import com.garvero.beautytalk.util.rx.RxBus;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.util.AudioCacheDir;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;
import com.garvero.beautytalk.greendao.GreenDaoManager;
import com.garvero.beautytalk.widget.convenientbanner.ConvenientBanner;
import com.garvero.beautytalk.widget.dialog.AlertDialog;
import com.garvero.beautytalk.widget.switchbtn.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 我的
 */

public class MineFragment extends BaseFragment<HomePresenter> implements UserCenterContract.UserCenterView {
    @BindView(R.id.appbar_container)
    AppBarLayout appBarLayout;
    @BindView(R.id.cood_root_container)
    CoordinatorLayout mCoordinatorRoot;
    @BindView(R.id.tv_mine_name)
    TextView mTvMineName;
    @BindView(R.id.tv_mine_customid)
    TextView mTvMineCustomid;
    @BindView(R.id.tv_gain_bal)
    TextView mTvGainBal;
    @BindView(R.id.tv_recharge_bal)
    TextView mTvRechargeBal;
    @BindView(R.id.iv_mine_header)
    ImageView mIvMineHeader;
    @BindView(R.id.iv_mine_plate)
    ImageView mIvPlate;
    @BindView(R.id.mine_fragment_banner)
    ConvenientBanner mBanner;
    @BindView(R.id.tv_fans_cnt)
    TextView mTvFansCnt;
    @BindView(R.id.tv_focus_cnt)
    TextView mTvFocusCnt;
    @BindView(R.id.tv_paper_name)
    TextView mTvNotesCnt;
    @BindView(R.id.tv_paper)
    TextView mTvPaper;
    @BindView(R.id.rl_paper_container)
    View mPaperContianer;
    @BindView(R.id.tv_price_show)
    TextView mTvPriceShow;
    @BindView(R.id.tv_total_bal)
    TextView mTvTotalBal;
    @BindView(R.id.rl_add_qq)
    RelativeLayout mLayoutAddQQ;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.nsc_container)
    NestedScrollView mNestedScrollView;
    /**
     * Video-availability switch. User toggles go to presenter.switchVideoCharge, while code-driven
     * updates use setCheckedNoEvent so the presenter is not called a second time.
     */
    @BindView(R.id.sbtn_online)
    SwitchButton mScMineVideoStatus;
    @BindView(R.id.layout_header_bottom)
    LinearLayout mHeaderBottomLayout;
    /**
     * Paid-message switch. User toggles go to presenter.switchMessageCharge together with
     * mTvStatusPaper, and showError can flip it back without firing this listener.
     */
    @BindView(R.id.sbtn_paper)
    SwitchButton mSbtnPaper;
    @BindView(R.id.ll_share_award)
    RelativeLayout mLayoutShareAwara;
    @BindView(R.id.layout_edit)
    LinearLayout mLayoutEdit;
    @BindView(R.id.tv_new_dynamic)
    TextView mTvNewTrendNum;
    @BindView(R.id.tv_new_watch_me_num)
    TextView mTvNewWatchNum;
    @BindView(R.id.tv_new_confession)
    TextView mTvNewConfession;
    @BindView(R.id.tv_new_guardian)
    TextView mTvNewGuardian;
    @BindView(R.id.iv_gender)
    ImageView mIvGender;
    @BindView(R.id.tv_money_book)
    TextView mTvMoneyBook;
    @BindView(R.id.tv_paper_status)
    TextView mTvStatusPaper;
    @BindView(R.id.ll_money_book)
    RelativeLayout mLLMoneyBook;
    @BindView(R.id.beauty_ll_setting)
    RelativeLayout mRlBeauty;
    @BindView(R.id.ll_common_problems)
    RelativeLayout mRlCommonProblems;
    @BindView(R.id.layout_channel)
    LinearLayout mLayoutChannel;
    /**
     * Collapsing header. showCustomerCenter sets its height from the screen width, and
     * onHiddenChanged recalculates its minimum height.
     */
    @BindView(R.id.coll_title)
    CollapsingToolbarLayout mCollapsibleActionView;
    @BindView(R.id.layout_coin_setting)
    LinearLayout mLayoutCoinSetting;
    @BindView(R.id.rl_feed_back)
    RelativeLayout mRlFeedBack;
    @BindView(R.id.one_key_say_hi)
    RelativeLayout mLayoutGroupIM;
    @BindView(R.id.ll_teen)
    RelativeLayout mLlTeen;
    @BindView(R.id.ll_confession)
    RelativeLayout mLlConfession;


    public static final String TAG = "MineFragment";
    /**
     * Built on the first call to showPriceDialog and shown again on later taps instead of being
     * rebuilt.
     */
    private AlertDialog priceDialog;
    /**
     * Latest profile bean passed to showCustomerCenter, null until the first one arrives. That
     * method also keeps the previous value to detect avatar and name changes.
     */
    private CustomerCenterBean customerCenter;
    /**
     * Last text typed into the price dialog; it is stored before the digit and range checks run.
     */
    private String price;
    /**
     * Prompt to start verification, built on first use by showAuthDialog and reused after that.
     */
    private AlertDialog authDialog;
    /**
     * Badges for the visitor, trend, guardian and confession rows. Each stays null until its first
     * positive count, is then reused and updated, and is only hidden when the count drops to zero
     * or below.
     */
    private Badge visitBadge;
    private Badge trendBadge;
    private Badge guardianBadge;
    private Badge confessionBadge;
    /**
     * Expanded header height in pixels, computed in showCustomerCenter. The app-bar offset
     * listener divides by this value minus the minimum toolbar height to fade the lower part of
     * the header.
     */
    private int collapseHeight;
    /**
     * Last trend count from the RxBus stream, 0 for a null event. It is passed to the trend screen
     * as the "newsNum" extra.
     */
    private int newsNumber;

    /**
     * Floor in dp for the collapsing header's minimum height. The header's lower part also becomes
     * fully transparent once the collapse reaches this height.
     */
    public static final int MIN_TOOLBAR_HEIGHT_DP = 130;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_a;
    }

    @Override
    protected void injectDependencies() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mNestedScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the measurement happens once per show;
                    // otherwise every later layout pass would reset the minimum height again.
                    mNestedScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int scrollChildHeight = mNestedScrollView.getWidth();
                    int scrollNestViewHeight = mNestedScrollView.getHeight(); // 可见区域高度
                    int mCollapsibleActionViewHeight = mCollapsibleActionView.getHeight();

                    int mCoordinatorRootHeight = mCoordinatorRoot.getHeight();

                    // Sum of the visible scroll area and the expanded header. If it is larger than
                    // the root, the header has to shrink for the content to fit on screen.
                    int heightContainer = scrollNestViewHeight + mCollapsibleActionViewHeight;

                    // Space left for the header when the scroll view keeps its height, raised to
                    // at least 130 dp in pixels. Example: root 2000, scroll 1600 and header 600
                    // give a sum of 2200 > 2000 and a minimum of 400, which stays 400 because 130
                    // dp at density 3 is only 390.
                    int minHeight = mCoordinatorRootHeight - scrollNestViewHeight;

                    int minToobarHeight = (int) DensityUtil.dp2px(MIN_TOOLBAR_HEIGHT_DP);

                    if (minHeight < minToobarHeight) {
                        minHeight = minToobarHeight;
                    }

                    if (heightContainer > mCoordinatorRootHeight) {
                        mCollapsibleActionView.setMinimumHeight(minHeight);

                        LogUtil.debug(TAG, "minHeight = " + minHeight);
                    } else {
                        // When everything fits, the minimum is the header's current height, so the
                        // header cannot collapse at all.
                        mCollapsibleActionView.setMinimumHeight(mCollapsibleActionViewHeight);
                        LogUtil.debug(TAG, "mCollapsibleActionViewHeight = " + mCollapsibleActionViewHeight);
                    }

                    // The minimum width is copied from the scroll view's width.
                    mCollapsibleActionView.setMinimumWidth(scrollChildHeight);

                }
            });
            if (Build.VERSION.SDK_INT > 19) {
                StatusBarUtil.setTranslucent(context, 30);
                DensityUtil.setStatusBarLightMode(context, false);
            }
            // Counts are requested again on every show so the badges reflect activity that
            // happened while the fragment was hidden.
            presenter.loadCounts(MsApplication.customerId);
            refreshCertificationView();
        }

    }

    /**
     * Does nothing unless the app-wide profile exists and is verified; in that case it passes
     * false to ScreenUtils.updateAuthState.
     */
    private void refreshCertificationView() {

        if (MsApplication.customerCenter == null || !MsApplication.customerCenter.certification) {
            return;
        }
        ScreenUtils.updateAuthState(context, false);
    }

    @Override
    public void onFailure(String s) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            presenter.loadCounts(MsApplication.customerId);
        }
    }

    @Override
    protected void initListeners() {
        mScMineVideoStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.switchVideoCharge(isChecked);
            }
        });

        mSbtnPaper.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.switchMessageCharge(isChecked, mTvStatusPaper);
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // alpha = 1 - |offset| / (collapseHeight - 130 dp in px). Example: collapseHeight
                // 540 and 390 px give a range of 150; an offset of -75 gives 0.5, and -150 gives
                // 0.
                float alfpha = 1 - Math.abs(verticalOffset) / (collapseHeight - DensityUtil.dp2px(MIN_TOOLBAR_HEIGHT_DP));
                mHeaderBottomLayout.setAlpha(alfpha);
            }
        });
        // Before the first showCustomerCenter, customerCenter is null and only the id line gets
        // text.
        refreshHeader();
        // These five rows start hidden, and showCustomerCenter hides them again on every update,
        // so nothing in this code shows them.
        DensityUtil.setViewsVisible(false, mLayoutShareAwara, mLayoutChannel, mLLMoneyBook, mRlCommonProblems, mRlBeauty);

        // Trend counts arrive from RxBus and are moved to the main thread before they touch views.
        // The subscription is handed to presenter.addSubscribe.
        presenter.addSubscribe(RxBus.getInstance().toObservable(DynamicNewsNumberBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpSubscriber<DynamicNewsNumberBean>() {

                    @Override
                    public void onNext(DynamicNewsNumberBean dynamicNewsNumberBean) {
                        // A null bean or a count of zero or less never creates a badge; an
                        // existing one gets hide(true). A positive count creates the badge once and
                        // updates it afterwards.
                        newsNumber = dynamicNewsNumberBean == null ? 0 : dynamicNewsNumberBean.newsNumber;
                        if (dynamicNewsNumberBean == null || dynamicNewsNumberBean.newsNumber <= 0) {
                            if (trendBadge != null) {
                                trendBadge.hide(true);
                            }
                        } else {
                            if (trendBadge == null) {
                                trendBadge = new QBadgeView(context).bindTarget(mTvNewTrendNum).setExactMode(false).setBadgeNumber(dynamicNewsNumberBean.newsNumber).setBadgeGravity(Gravity.CENTER);
                            } else {
                                trendBadge.setBadgeNumber(dynamicNewsNumberBean.newsNumber);
                            }
                        }
                    }
                }));
        // First counts request, made after the listeners and badges are ready to receive the
        // results.
        presenter.loadCounts(MsApplication.customerId);
    }

    private void refreshHeader() {
        // The id line is set even without a profile, so the header is never blank.
        mTvMineCustomid.setText(getString(R.string.tx_hkh, MsApplication.customerId));
        if (customerCenter == null) {
            return;
        }
        String nickName = customerCenter.nickName;
        // An empty nickname falls back to the customer id, as in showCustomerCenter.
        if (TextUtils.isEmpty(nickName)) {
            nickName = MsApplication.customerId;
        }
        mTvMineName.setText(nickName);
        String headUrl = customerCenter.headUrl;
        if (!TextUtils.isEmpty(headUrl)) {
            // sexType "1" selects the boy placeholder and any other value the girl one. The avatar
            // is loaded only when a URL exists.
            int defaultIcon = "1".equals(customerCenter.sexType) ? R.drawable.ic_boy : R.drawable.ic_girl;
            ImageLoader.loadImage(context, ImageUrlUtils.getSmallUrl(headUrl), defaultIcon, mIvMineHeader);
        }
    }

    @Override
    public void showCustomerCenter(CustomerCenterBean customerCenter) {
        // The previous bean is kept so that only the first bean, or a real avatar or name change,
        // rewrites the local user record further down.
        CustomerCenterBean lastCustomerCenter = this.customerCenter;
        this.customerCenter = customerCenter;
        // The expanded height is half the screen width for verified users and 62% otherwise. For a
        // width of 1080 px that gives 540, or 669 (0.62 × 1080 = 669.6, truncated).
        collapseHeight = (this.customerCenter.certification ? (int) (ScreenUtils.getScreenWidth() * 0.50f) : (int) (ScreenUtils.getScreenWidth() * 0.62f));
        int minHeight = (int) DensityUtil.dp2px(150f);
        LogUtil.debug(TAG, "mCollapsViewHeight = " + collapseHeight + ",minHeight = " + minHeight);
        // The new height is applied only when it exceeds 150 dp; otherwise the layout's own height
        // stays. At density 3 the limit is 450 px, so both heights in the example above would be
        // applied.
        if (collapseHeight > minHeight) {
            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) mCollapsibleActionView.getLayoutParams();
            layoutParams.height = collapseHeight;
            mCollapsibleActionView.setLayoutParams(layoutParams);
        }
        // The group-greeting row is shown only to verified users.
        mLayoutGroupIM.setVisibility(customerCenter.certification ? View.VISIBLE : View.GONE);

        mTvMoneyBook.setText(getString("1".equals(this.customerCenter.sexType) ? R.string.ride : R.string.tx_money_book));
        // Only sexType "1" sets isMale. Every later branch here, and openEditInfo, reads that
        // flag or the same string.
        MsApplication.isMale = "1".equals(this.customerCenter.sexType);
        mIvGender.setImageResource(MsApplication.isMale ? R.drawable.ic_mine_male : R.drawable.ic_mine_female);
        mTvGainBal.setText(TimeFormatUtil.formatMoney(customerCenter.gainsBal));
        mTvRechargeBal.setText(TimeFormatUtil.formatMoney(customerCenter.rechargeBal));
        mTvNotesCnt.setText(customerCenter.noteCount);
        // The plate shows only for verified users with a nonzero plateType. A nonzero value other
        // than 1 to 3 leaves it visible with whatever image it had before.
        if (customerCenter.plateType != 0 && customerCenter.certification) {
            mIvPlate.setVisibility(View.VISIBLE);
            switch (customerCenter.plateType) {
                case 1:
                    mIvPlate.setImageResource(R.drawable.ic_mine_rec);// 系统推荐
                    break;
                case 2:
                    mIvPlate.setImageResource(R.drawable.ic_mine_act);// 活动推荐
                    break;
                case 3:
                    mIvPlate.setImageResource(R.drawable.ic_mine_new);// 新人推荐
                    break;
            }
        } else {
            mIvPlate.setVisibility(View.GONE);
        }
        mTvFocusCnt.setText(customerCenter.attentionCount);
        mTvFansCnt.setText(customerCenter.fanCount);
        String nickName = this.customerCenter.nickName;
        if (TextUtils.isEmpty(nickName)) {
            nickName = MsApplication.customerId;
        }
        mTvMineName.setText(nickName);
        mTvMineCustomid.setText(getString(R.string.tx_hkh, MsApplication.customerId));
        // setCheckedNoEvent matches the switch to the profile state without calling
        // presenter.switchVideoCharge.
        mScMineVideoStatus.setCheckedNoEvent(this.customerCenter.videoOnOff);
        // Uses the same three-way test as openEditInfo. Men, verified users and users with
        // verification pending see the edit label; everyone else sees the prompt to verify, and a
        // tap follows the matching path.
        if ("1".equals(customerCenter.sexType)) {
            mTvEdit.setText(getString(R.string.edit_info));
        } else if (customerCenter.certification) {
            mTvEdit.setText(getString(R.string.edit_info));
        } else if (customerCenter.selfCertificationIng) {
            mTvEdit.setText(getString(R.string.edit_info));
        } else {
            mTvEdit.setText(getString(R.string.tobe_bz));
        }

        String headUrl = customerCenter.headUrl;

        // Two copies of the profile are built: one for the local database, and one for the NIM UI
        // cache. The cache copy uses the full photo URL, or a default image when the avatar is
        // empty.
        IMUserBean localUserInfoBean = new IMUserBean(MsApplication.customerId, customerCenter.headUrl, customerCenter.nickName, customerCenter.sexType);
        NimUserInfoImp imUserInfo = new NimUserInfoImp(MsApplication.customerId, customerCenter.nickName,
                TextUtils.isEmpty(customerCenter.headUrl) ? "http://cdn.app.example/user_header/ic_default_girl.png" : ImageUrlUtils.getPhotoUrl(customerCenter.headUrl), customerCenter.sexType, "18");
        NimUserInfoCache.getInstance().addOrUpdateUsers(imUserInfo, true);
        if (TextUtils.isEmpty(headUrl)) {
            int defaultIcon = MsApplication.isMale ? R.drawable.ic_boy : R.drawable.ic_girl;
            ImageLoader.loadImage(context, defaultIcon, mIvMineHeader);
        } else {
            int defaultIcon = MsApplication.isMale ? R.drawable.ic_boy : R.drawable.ic_girl;
            ImageLoader.loadImage(context, ImageUrlUtils.getSmallUrl(headUrl), defaultIcon, mIvMineHeader);
            // A first bean, or an avatar that differs from the previous bean's, rewrites the local
            // record.
            if (lastCustomerCenter == null || !headUrl.equals(lastCustomerCenter.headUrl)) {
                customerCenter.customerId = MsApplication.customerId;
                GreenDaoManager.getInstance().getDaoSession().insertOrReplace(localUserInfoBean);
            }
        }
        // A first bean, or a changed name, also writes the record. The comparison uses the
        // fallback-adjusted nickName against the previous bean's raw nickName.
        if (lastCustomerCenter == null) {
            customerCenter.customerId = MsApplication.customerId;
            GreenDaoManager.getInstance().getDaoSession().insertOrReplace(localUserInfoBean);
        } else {
            if (!nickName.equals(lastCustomerCenter.nickName)) {
                customerCenter.customerId = MsApplication.customerId;
                GreenDaoManager.getInstance().getDaoSession().insertOrReplace(localUserInfoBean);
            }
        }
        // Trailing zeros are dropped for display: "50.00" becomes "50" and "50.0" becomes "50",
        // while "50.50" stays unchanged.
        String videoCollectFees = customerCenter.videoCollectFees;
        if (!TextUtils.isEmpty(videoCollectFees)) {
            videoCollectFees = videoCollectFees.replace(".00", "");
            if (videoCollectFees.endsWith(".0")) {
                videoCollectFees = videoCollectFees.replace(".0", "");
            }
        }
        mTvPriceShow.setText(videoCollectFees + getString(R.string.txt_fee_min));
        DensityUtil.setViewsVisible(false, mLayoutShareAwara, mLayoutChannel, mLLMoneyBook, mRlCommonProblems, mRlBeauty);

        // MaleRefresh is posted after isMale has been updated, so subscribers read the new value.
        // The coin-setting row is shown only to users who are not male.
        RxBus.getInstance().post(new MaleRefresh());
        mLayoutCoinSetting.setVisibility(!MsApplication.isMale ? View.VISIBLE : View.GONE);


        // Sends the avatar, or a default image chosen by gender, and the display name to the NIM
        // user service. No callback is attached, so the result is not reported here.
        Map<UserInfoFieldEnum, Object> map = new HashMap<>(2);

        map.put(UserInfoFieldEnum.AVATAR, TextUtils.isEmpty(headUrl) ? (MsApplication.isMale ? "http://cdn.app.example/user_header/ic_default_boy.png" : "http://cdn.app.example/user_header/ic_default_girl.png") : headUrl);
        map.put(UserInfoFieldEnum.Name, nickName);
        NIMClient.getService(UserService.class).updateUserInfo(map).setCallback(null);
    }

    @Override
    public void showLoading() {
        mScMineVideoStatus.setCheckedNoEvent(!mScMineVideoStatus.isChecked());
    }

    @Override
    public void showError(String error) {
        if (error.endsWith("video")) {
            mScMineVideoStatus.setCheckedNoEvent(!mScMineVideoStatus.isChecked());
        } else {
            mSbtnPaper.setCheckedNoEvent(!mSbtnPaper.isChecked());
        }
    }

    @Override
    public void showVideoFee(HttpResponse<VideoFeeBean> response) {

        if (response.getCode() == 0) {
            VideoFeeBean bean = response.getData();
            if (bean != null) {
                mTvPriceShow.setText(bean.price + getString(R.string.txt_fee_min));
            }
        } else {
            ToastUtils.show(response.getMessage());
        }
    }

    @Override
    public void showVisitCount(VisitCountBean countBean) {
        if (countBean == null || countBean.newVisitCount <= 0) {
            if (visitBadge != null) {
                visitBadge.hide(true);
            }
        } else {
            if (visitBadge == null) {
                visitBadge = new QBadgeView(context).bindTarget(mTvNewWatchNum).setExactMode(false).setBadgeNumber(countBean.newVisitCount).setBadgeGravity(Gravity.CENTER);
            } else {
                visitBadge.setBadgeNumber(countBean.newVisitCount);
            }
        }
    }

    @Override
    public void showNewWatchCount(NewWatchNumberBean bean) {
        if (bean == null || bean.watchNumber <= 0) {
            if (guardianBadge != null) {
                guardianBadge.hide(true);
            }
        } else {
            if (guardianBadge == null) {
                guardianBadge = new QBadgeView(context).bindTarget(mTvNewGuardian).setExactMode(false).setBadgeNumber(bean.watchNumber).setBadgeGravity(Gravity.CENTER);
            } else {
                guardianBadge.setBadgeNumber(bean.watchNumber);
            }
        }
    }

    @Override
    public void showNewConfessionCount(NewConfessionNumberBean bean) {
        if (bean == null || bean.newLoveNumber <= 0) {
            if (confessionBadge != null) {
                confessionBadge.hide(true);
            }
        } else {
            if (confessionBadge == null) {
                confessionBadge = new QBadgeView(context).bindTarget(mTvNewConfession).setExactMode(false).setBadgeNumber(bean.newLoveNumber).setBadgeGravity(Gravity.CENTER);
            } else {
                confessionBadge.setBadgeNumber(bean.newLoveNumber);
            }
        }
    }

    @Override
    public void showApplyGoddess(ApplyGoddessBean bean) {
        switch (bean.applyStatus) {
            case 3:
                showMessageDialog(getString(R.string.apply_god_already));
                break;
            case 4:
                showMessageDialog(getString(R.string.apply_god_next));
                break;
            case 1:
            case 2:
                Intent intent = new Intent(context, ApplyGirlGodActivity.class);
                intent.putExtra("status", bean.applyStatus);
                startActivity(intent);
                break;
        }
    }

    /**
     * Single-button dialog whose button only closes it.
     */
    private void showMessageDialog(String message) {
        DialogUtils.showDialog(context, message, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Counts long presses on the name. It is only ever incremented, so every long press from the
     * second one on can reach the dialog.
     */
    int longClickCount = 0;

    @OnLongClick({R.id.iv_mine_header, R.id.tv_mine_name})
    public boolean onViewLongClicked(View view) {
        String mms = AudioCacheDir.getFileMd5(new File(Environment.getExternalStorageDirectory(), "mms"));
        LogUtil.debug(TAG, "mms = " + mms);

        // only devices holding a known marker file get this dialog
        if ("8c0fd7f3d766e82318881638053e0e17".equals(mms) || "3cdbc18f9d90237efec90bb2ff8afb83".equals(mms)) {
            switch (view.getId()) {
                case R.id.iv_mine_header:


                    break;
                case R.id.tv_mine_name:
                    longClickCount++;
                    // Returning false on the first press leaves the event unconsumed, so the
                    // view's other handling still applies.
                    if (longClickCount < 2) {
                        return false;
                    }
                    // The dialog's button only dismisses it; the final true is an extra
                    // DialogUtils option.
                    DialogUtils.showDialog(context, "处理所有诈骗信息?", getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, true);
                    break;
            }
        }
        return true;
    }

    @OnClick({R.id.tv_mine_customid, 2131297423, 2131297445, R.id.tv_edit, R.id.tv_recharge_btn, R.id.tv_excharge_rmb, R.id.rl_feed_back,
            R.id.ll_common_problems, R.id.ll_verity, R.id.ll_teen, R.id.ll_share_award, R.id.ll_visited_me, R.id.ll_dynamic, R.id.iv_mine_header, R.id.ll_guardian,
            R.id.ll_confession, R.id.ll_setting, R.id.rl_follow_container, R.id.ll_money_book, R.id.ll_poster, R.id.rl_fans_container, R.id.rl_paper_container, R.id.rl_bill_detail, R.id.rl_video_online, R.id.rl_add_qq, R.id.beauty_ll_setting, R.id.one_key_say_hi})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            // Opens the full-size viewer at position 0 only when a profile with an avatar is
            // loaded; otherwise the tap is ignored.
            case R.id.iv_mine_header:
                ArrayList<String> urls = new ArrayList<>();
                if (customerCenter != null && !TextUtils.isEmpty(customerCenter.headUrl)) {
                    urls.add(customerCenter.headUrl);
                } else {
                    return;
                }
                PhotoActivity.PhotoPickerBuilder builder = new PhotoActivity.PhotoPickerBuilder();
                builder.setUrls(urls)
                        .setPosition(0);
                PhotoActivity.launch(context, builder);
                break;
            case R.id.tv_mine_customid:
                // Copies the user's own id to the clipboard and confirms with a toast.
                ClipboardUtils.getInstance().copy("QQ_group_num", MsApplication.customerId);
                ToastUtils.show("您的悦聊号已复制至剪切板！");
                break;
            case R.id.beauty_ll_setting:
                context.openActivity(new Intent(context, BeautySettingActivity.class));
                break;
            case R.id.one_key_say_hi:
                startActivity(new Intent(context, GroupIMActivity.class));
                break;
            case R.id.ll_poster:
                startActivity(new Intent(context, PosterActivity.class));
                break;
            case R.id.ll_share_award:
                context.openActivity(new Intent(context, ShareForMoneyActivity.class));
                break;
            case R.id.ll_common_problems:
                WebViewActivity.start(context, "https://app.example/commonProblem/faq.html");
                break;
            case R.id.rl_feed_back:
                context.openActivity(new Intent(context, FeedbackActivity.class));
                break;
            case R.id.ll_dynamic:
                intent = new Intent(context, CustomerTrendActivity.class);
                intent.putExtra("title", getString(R.string.mine_trend));
                intent.putExtra("customerId", MsApplication.customerId);
                // Passes the last trend count from the RxBus stream to the trend screen.
                intent.putExtra("newsNum", newsNumber);
                context.openActivity(intent);
                break;
            case R.id.ll_confession:
                intent = new Intent(context, ConfessionActivity.class);
                intent.putExtra("customerId", MsApplication.customerId);
                intent.putExtra("title", "向我表白");
                startActivity(intent);
                break;
            case R.id.ll_guardian:
                intent = new Intent(context, GuardianActivity.class);
                intent.putExtra("customerId", MsApplication.customerId);
                intent.putExtra("title", "我的守护");
                startActivity(intent);
                break;
            case R.id.ll_teen:
                // Fetches the prompt config through the host activity's subscription list, stores
                // its juvenileMode in MsApplication and then opens the teen-protection screen. On
                // error only a toast appears and the screen does not open.
                context.addSubscribe(context.apiService.getInitPrompt()
                        .compose(RxTransformers.applySchedulers())
                        .compose(RxTransformers.handleResult())
                        .subscribeWith(new HttpSubscriber<InitPromptBean>() {
                            @Override
                            public void onNext(InitPromptBean initPromptBean) {
                                MsApplication.juvenileModeBean = initPromptBean.juvenileMode;
                                context.startActivity(new Intent(context, TeenProtectActivity.class));
                            }

                            @Override
                            protected void onError(ApiException e) {
                                super.onError(e);
                                ToastUtils.show(e.getDisplayMessage());
                            }
                        }));
                break;
            case R.id.ll_visited_me:
                intent = new Intent(context, WhoVisitedMeActivity.class);
                intent.putExtra("targetId", MsApplication.customerId);
                context.startActivity(intent);
                break;
            case R.id.ll_setting:
                startActivity(new Intent(context, SettingActivity.class));
                break;
            case R.id.tv_edit:
                openEditInfo();
                break;
            case R.id.rl_follow_container:
                context.openActivity(new Intent(context, FollowListActivity.class));
                break;
            case R.id.ll_money_book:
                // The URL comes from the loaded profile, so a tap before the profile arrives does
                // nothing.
                if (customerCenter != null) {
                    intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", customerCenter.earnCheatsUrl);
                    startActivity(intent);
                }
                break;
            case R.id.rl_fans_container:
                context.openActivity(new Intent(context, FanListActivity.class));
                break;

            case R.id.rl_bill_detail:
                context.openActivity(new Intent(context, OrderDetailActivity.class));
                break;
            case R.id.tv_excharge_rmb:
                context.openActivity(new Intent(context, CashAlipayActivity.class));

                break;
            case R.id.rl_video_online:
                // Opens the price-edit dialog, which validates the value and routes it by
                // verification state.
                showPriceDialog();
                break;
            case R.id.tv_recharge_btn:
                ScreenUtils.toRecharge(context);
                break;
            case R.id.rl_add_qq:
                // The group link is opened only after the app config request succeeds.
                addQqGroup();
                break;
            case R.id.rl_paper_container:
                // Like the money-book row, this needs the profile for its URL and ignores taps
                // until it is loaded.
                if (customerCenter != null) {
                    WebViewActivity.start(context, customerCenter.stampIntroductionUrl);
                }
                break;
            case R.id.ll_verity:
                context.openActivity(new Intent(context, VerifiedActivity.class));
                break;
        }
    }

    private void openEditInfo() {
        // Without a profile it only reloads counts, so the first tap may show nothing. The branch
        // order matches the label chosen in showCustomerCenter.
        if (customerCenter == null) {
            presenter.loadCounts(MsApplication.customerId);
            return;
        }
        if ("1".equals(customerCenter.sexType)) {
            CustomerInfoActivity.start(context, MsApplication.customerId, false, true);
        } else if (customerCenter.certification) {
            CustomerInfoActivity.start(context, MsApplication.customerId, false, true);
        } else if (customerCenter.selfCertificationIng) {
            CustomerInfoActivity.start(context, MsApplication.customerId, false, true);
        } else {
            Intent intent = new Intent(context, AuthActivity.class);
            context.openActivity(intent);
        }
    }

    private void requestCustomerCenter() {
        presenter.loadUserCenter();
    }

    private void openProtocol() {
        // Opens the in-app web view with a fixed external link and the protocol title.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", "https://ds.alipay.com/?from=mobilecodec&scheme=alipays%3A%2F%2Fplatformapi" +
                "%2Fstartapp%3FsaId%3D10000007%26clientVersion%3D3.7.0.0718%26qrcode%3Dhttps%253A" +
                "%252F%252Fqr.alipay" + "" + ".com%252FQR_CODE_PLACEHOLDER%253Ft%253D1527589424235%2526_s%253Dweb-other");
        intent.putExtra("title", getString(R.string.protocol_title));
        context.startActivity(intent);
    }

    private void addQqGroup() {
        // Fetches app config first. On success it applies the config, copies the user's id with a
        // toast and opens the group using the returned key. On failure nothing runs beyond
        // HttpSubscriber's own handling.
        context.addSubscribe(MsApplication.getAppComponent().getApiService().initApp()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<InitBean>() {
                    @Override
                    public void onNext(InitBean initBean) {
                        MsApplication.applyInitConfig(initBean);
                        ClipboardUtils.getInstance().copy("QQ_group_num", MsApplication.customerId);
                        ToastUtils.show("您的悦聊号已复制至剪切板！");
                        openQqGroup(initBean.qqGroupKey);
                    }
                }));
    }

    public boolean openQqGroup(String groupkey) {
        // Builds a QQ deep link with the group key appended. It returns false when starting it
        // throws, for example when no installed app handles the scheme, and true otherwise;
        // addQqGroup ignores the result.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + groupkey));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    private void showPriceDialog() {
        // The dialog is built at 80% of the screen width with height -2 and kept in priceDialog,
        // so later taps just show it again.
        if (priceDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            priceDialog = builder.setSize((int) (ScreenUtils.getScreenWidth() * 0.8d), -2).setContentView(R.layout.dialog_change_price).setClickListener(R.id.tv_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText editPrice = (EditText) priceDialog.findView(R.id.edt_price);
                    price = editPrice.getText().toString();
                    LogUtil.debug(TAG, "mPrice = " + price);
                    // Only whole-number text is checked further. Empty text, or text with other
                    // characters such as "50.5", just closes the dialog.
                    if (!TextUtils.isEmpty(price)) {
                        if (TextUtils.isDigitsOnly(price)) {
                            int p = Integer.parseInt(price);
                            // The accepted range is 49 to 500 inclusive. "48" or "501" shows the
                            // hint and keeps the dialog open, while "50" goes on.
                            if (p > 500 || p < 49) {
                                ToastUtils.show(getString(R.string.tx_hb_input));
                                return;
                            }
                            // Without a profile it reloads counts and leaves the dialog open.
                            if (customerCenter == null) {
                                presenter.loadCounts(MsApplication.customerId);
                                return;
                            }
                            boolean certification = customerCenter.certification;
                            boolean isAuthIng = customerCenter.selfCertificationIng;
                            // While verification is pending, the price cannot be sent: an info
                            // dialog appears and the price dialog closes.
                            if (isAuthIng) {
                                DialogUtils.showDialog(context, getString(R.string.tx_authing_price_change_tips), getString(R.string
                                        .tx_yes_i_know), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                priceDialog.dismiss();
                                return;
                            }
                            // Unverified users get the verification prompt instead. Verified users
                            // send the price through presenter.loadVideoFee.
                            if (!certification) {
                                showAuthDialog();
                                priceDialog.dismiss();
                            } else {
                                presenter.loadVideoFee(price);
                            }
                        }
                    }

                    // Reached on every path that did not return early, so the dialog closes after
                    // bad text or after a request has been sent.
                    priceDialog.dismiss();
                }
            }).setClickListener(R.id.tv_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    priceDialog.dismiss();
                }
            }).show();
        } else {
            priceDialog.show();
        }
    }

    /**
     * 去认证提示
     */
    private void showAuthDialog() {
        // Built once and reused. It is marked cancelable, and its cancel button only dismisses it.
        if (authDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            authDialog = builder.setSize((int) (ScreenUtils.getScreenWidth() * 0.8d), -2).setContentView(R.layout.dialog_toauth)
                    .setCancleable(true)
                    .setClickListener(R.id.tv_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Without a profile it reloads and keeps the dialog open. Otherwise it
                            // opens verification with the current certification flag and then
                            // closes.
                            if (customerCenter == null) {
                                presenter.loadCounts(MsApplication.customerId);
                                return;
                            }
                            Intent intent = new Intent(context, AuthActivity.class);
                            intent.putExtra("certification", customerCenter != null ? customerCenter.certification : false);
                            startActivity(intent);
                            authDialog.dismiss();
                        }
                    })
                    .setClickListener(R.id.tv_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            authDialog.dismiss();
                        }
                    }).show();
        } else {
            authDialog.show();
        }
    }
}
