/*
 * Shows one user's profile page. It reads the target id and launch flags from the Intent and asks
 * the presenter to load the profile; the presenter then calls back into the view methods here
 * (showCustomerHome, showWatchList, showConfessionList, the follow and block results, and the call
 * and error callbacks) to fill the screen. mCustomerInfo holds the last loaded profile and gates
 * every tap handler except back, so until the first showCustomerHome call only the back button
 * responds. Its relation field is the shared follow and block state: result callbacks rewrite it,
 * and tap and menu handlers read it to choose the next request.
 */
package com.garvero.beautytalk.ui.main.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.greendao.GreenDaoManager;
import com.garvero.beautytalk.module.bean.ConfessionList;
import com.garvero.beautytalk.module.bean.CustomerGuardianBean;
import com.garvero.beautytalk.module.bean.CustomerHomeBean;
import com.garvero.beautytalk.module.bean.GiftBean;
import com.garvero.beautytalk.module.bean.IMUserBean;
import com.garvero.beautytalk.module.bean.OtherShareUrlBean;
import com.garvero.beautytalk.module.bean.VisitedBean;
import com.garvero.beautytalk.module.bean.WatchListBean;
import com.garvero.beautytalk.module.event.GuardianRefreshEvent;
import com.garvero.beautytalk.module.event.IMRelogIn;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.presenter.CustomerInfoPresenter;
import com.garvero.beautytalk.contract.ConfessionContract;
import com.garvero.beautytalk.ui.base.BaseActivity;
import com.garvero.beautytalk.ui.main.adapter.ChatThemeAdapter;
import com.garvero.beautytalk.ui.main.adapter.CustomerGiftReceiveAdapter;
import com.garvero.beautytalk.ui.main.adapter.VisitedMainAdapter;
import com.garvero.beautytalk.ui.main.fragment.GiftDialogFragment;
import com.garvero.beautytalk.ui.mine.activity.ConfessionActivity;
import com.garvero.beautytalk.ui.mine.activity.EditInfoActivity;
import com.garvero.beautytalk.ui.mine.activity.GuardianActivity;
import com.garvero.beautytalk.ui.mine.activity.MarkNameActivity;
import com.garvero.beautytalk.ui.mine.activity.PhotoActivity;
import com.garvero.beautytalk.ui.mine.activity.WhoVisitedMeActivity;
import com.garvero.beautytalk.ui.msg.activity.NIMConversationActivity;
import com.garvero.beautytalk.ui.trend.activity.CustomerTrendActivity;
import com.garvero.beautytalk.ui.video.activity.CallLiveActivity;
import com.garvero.beautytalk.util.ClipboardUtils;
import com.garvero.beautytalk.util.DialogUtils;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.ScreenUtils;
import com.garvero.beautytalk.util.ShareUtils;
import com.garvero.beautytalk.util.SpanUtils;
import com.garvero.beautytalk.util.StatusBarUtil;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.TransitionUtils;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;
import com.garvero.beautytalk.util.rx.RxBus;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.widget.ConfessionView;
import com.garvero.beautytalk.widget.GuardianView;
import com.garvero.beautytalk.widget.WindowChangedRecyclerView;
import com.garvero.beautytalk.widget.convenientbanner.ConvenientBanner;
import com.garvero.beautytalk.widget.convenientbanner.holder.CBViewHolderCreator;
import com.garvero.beautytalk.widget.convenientbanner.holder.Holder;
import com.garvero.beautytalk.widget.convenientbanner.listener.OnItemClickListener;

import io.reactivex.disposables.Disposable;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 用户主页
 */
public class CustomerInfoActivity extends BaseActivity<CustomerInfoPresenter> implements ConfessionContract.ConfessionView2 {

    /**
     * Request code passed to MarkNameActivity.launch from the more menu and matched in
     * onActivityResult, where the returned remark name replaces mDisplayName.
     */
    private static final int REQUEST_MARK_NAME = 51;

    public static final String TAG = "CustomerInfoActivity";

    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_custom_id)
    TextView mTvCustomId;
    @BindView(R.id.tv_gender)
    TextView mTvGender;
    @BindView(R.id.tv_signature)
    TextView mTvSignature;
    @BindView(R.id.tv_signature_title)
    TextView mTvSignatureTitle;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_current_city)
    TextView mTvCity;
    @BindView(R.id.layout_age_and_male)
    LinearLayout mLayoutAge;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    /**
     * Label switched between the followed and follow texts by showCustomerHome, onRefresh and
     * onLoadMore, so it always mirrors mCustomerInfo.relation after each update.
     */
    @BindView(R.id.tv_follow)
    TextView mTvFllow;
    /**
     * Plus icon next to the follow label; hidden while the relation counts as followed (1 or 4)
     * and shown again after an unfollow.
     */
    @BindView(R.id.iv_add)
    ImageView mIvAdd;

    /**
     * Video call button; it is made visible only through startSpringAnim, which runs only when
     * videoEnable holds in showCustomerHome.
     */
    @BindView(R.id.ll_chat_video)
    LinearLayout mLlChatVideo;
    @BindView(R.id.ll_chat_im)
    LinearLayout mLlChatIm;
    @BindView(R.id.iv_chat_video)
    ImageView mIvChatVideo;
    @BindView(R.id.iv_chat_im)
    ImageView mIvChatIm;
    /**
     * Follow or unfollow button; hidden together with the bottom bar when relation is 3, and
     * restored by showRetry.
     */
    @BindView(R.id.ll_relation_container)
    LinearLayout mLlRelationContainer;
    /**
     * Bottom action bar with the video, IM and gift buttons; showCustomerHome shows it only when
     * viewing someone else's profile not opened with isFromMine.
     */
    @BindView(R.id.rl_bottom_container)
    LinearLayout mRlBottomContainer;
    @BindView(R.id.tv_chat_theme)
    TextView mTvChatTheme;
    @BindView(R.id.rv_chat_theme)
    RecyclerView mRvChatTheme;

    @BindView(R.id.tv_visited)
    TextView mTvVisited;
    @BindView(R.id.iv_visited_arrow)
    ImageView mIvVisitedArrow;
    @BindView(R.id.rv_visited)
    WindowChangedRecyclerView mRvVisited;

    @BindView(R.id.tv_follow_count)
    TextView mTvFollowCount;
    @BindView(R.id.tv_fans_count)
    TextView mTvFansCount;

    @BindView(R.id.rl_guardian)
    RelativeLayout mRlGuardian;
    @BindView(R.id.rv_guardian)
    RecyclerView mRvGuardian;
    @BindView(R.id.tv_guardian)
    TextView mTvGuardian;
    @BindView(R.id.tv_guardian_tip)
    TextView mTvGuardianTip;

    @BindView(R.id.rl_confession)
    RelativeLayout mRlConfession;
    @BindView(R.id.rv_confession)
    RecyclerView mRvConfession;
    @BindView(R.id.tv_confession)
    TextView mTvConfession;
    @BindView(R.id.tv_confession_tip)
    TextView mTvConfessionTip;
    /**
     * Photo carousel whose pages come from mPhotoList through setupBanner; it is rebuilt on every
     * profile load.
     */
    @BindView(R.id.customer_banner)
    ConvenientBanner mBanner;
    /**
     * Root scroll view; only used to hook a one-time layout listener that starts the enter
     * transition.
     */
    @BindView(R.id.cood_root_container)
    ScrollView mCoordinatorRoot;
    /**
     * Container animated by TransitionUtils on entry and in finish when the screen was opened with
     * isFromMain.
     */
    @BindView(R.id.fl_layout)
    FrameLayout mFlLayout;
    /**
     * Placeholder text shown instead of the chat theme list when the profile has no chat themes.
     */
    @BindView(R.id.tv_customer_chat_theme)
    TextView mTvTipsChatTheme;
    @BindView(R.id.iv_guardian)
    GuardianView mIvGuardian;
    @BindView(R.id.iv_confession)
    GuardianView mIvConfession;

    @BindView(R.id.rl_visited)
    RelativeLayout mRlVisited;
    @BindView(R.id.rl_trend)
    RelativeLayout mRlTrend;
    @BindView(R.id.tv_trend)
    TextView mTvTrend;
    @BindView(R.id.tv_trend_tip)
    TextView mTvTrendTip;
    @BindView(R.id.iv_trend)
    ImageView mIvTrend;
    @BindView(R.id.tv_trend_time)
    TextView mTvTrendTime;
    @BindView(R.id.tv_trend_content)
    TextView mTvTrendContent;
    @BindView(R.id.fl_trend)
    FrameLayout mFlTrend;
    @BindView(R.id.fl_visited)
    FrameLayout mFlVisited;
    @BindView(R.id.fl_confession)
    FrameLayout mFlConfession;
    @BindView(R.id.fl_guardian)
    FrameLayout mFlGuardian;
    @BindView(R.id.fl_gift)
    FrameLayout mFlGift;
    @BindView(R.id.iv_confession_arrow)
    ImageView mIvConfessionArrow;
    @BindView(R.id.iv_right_arrow)
    ImageView mIvRightArrow;

    @BindView(R.id.rl_send_gift)
    RelativeLayout mRlSendGift;
    @BindView(R.id.rl_rec_gift)
    RelativeLayout mRlRecGift;
    @BindView(R.id.ll_send_gift)
    LinearLayout mLlSendGift;
    @BindView(R.id.rv_send_gift)
    RecyclerView mRvSendGift;
    @BindView(R.id.tv_rec_gift)
    TextView mTvRecGift;
    @BindView(R.id.rv_rec_gift)
    RecyclerView mRvRecGift;
    @BindView(R.id.fl_send_gift)
    FrameLayout mFlSendGift;

    @BindView(R.id.tv_send_gift)
    TextView mTvSendGift;
    @BindView(R.id.tv_rec_gift_tip)
    TextView mTvRecGiftTip;
    @BindView(R.id.tv_send_gift_tip)
    TextView mTvSendGiftTip;

    @BindView(R.id.layout_confession)
    LinearLayout mLayoutConfession;

    @BindView(R.id.layout_rec_gift)
    LinearLayout mLayoutRecGift;
    @BindView(R.id.layout_send_gift)
    LinearLayout mLayoutSendGift;

    @BindView(R.id.view_divider)
    View mViewDivider;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.iv_send_right_arrow)
    ImageView mIvSendRightArrow;
    @BindView(R.id.iv_send_gift)
    ImageView mIvSendGift;

    /**
     * When true, the IM button finishes this screen instead of opening a new
     * NIMConversationActivity.
     */
    private boolean mIsFromIm;
    /**
     * When true, showCustomerHome hides the bottom bar and shows the edit button, whichever id is
     * displayed.
     */
    private boolean mIsFromMine = false;
    /**
     * Id of the displayed profile; passed to every presenter request and compared with
     * MsApplication.customerId to decide whether this is the viewer's own profile.
     */
    private String mCustomerId;

    /**
     * Derived from sexType "1" in showCustomerHome; selects the he or she strings and blue or pink
     * backgrounds. Stays false until the first profile arrives.
     */
    private boolean mIsMale;
    /**
     * Name used in titles and headers: the nickname, or the id when the nickname is empty, later
     * replaced by a remark name returned from MarkNameActivity.
     */
    private String mDisplayName;
    /**
     * Last loaded profile; null until the first showCustomerHome call, which is why click handlers
     * and the banner click check it first.
     */
    private CustomerHomeBean mCustomerInfo;
    /**
     * Ids read from the kefu_list string array; a matching mCustomerId gets the ic_guanfang badge
     * beside the nickname.
     */
    private List<String> mKefuList;

    /**
     * Screen size in pixels read once in initData from the default display.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    private double mScreenDiagonal;
    /**
     * Launch flag that enables the early photo display and the enter and exit transitions around
     * mFlLayout.
     */
    private boolean mIsFromMain;
    /**
     * Photo URL passed by the launcher so the avatar and banner can show something before the
     * profile request returns.
     */
    private String mPhotoUrl;
    /**
     * URLs shown in the banner and handed to the photo preview; banner positions index straight
     * into this list, with the avatar at index 0 when it exists.
     */
    private List<String> mPhotoList = new ArrayList<>();
    /**
     * Callbacks for the gift panel, created once in showGiftDialog together with mGiftFragment and
     * reused on later opens.
     */
    private GiftDialogFragment.GiftPanelListener mGiftListener;

    private static final int MAX_DISPLAY_ITEMS = 5;
    /**
     * Cap on how many guardian and confession avatars are previewed; with 7 entries returned, only
     * indexes 0 to 3 are shown while the header still prints the server total.
     */
    private static final int DEFAULT_DISPLAY_ITEMS = 4;
    /**
     * True when privateStatus is 2; controls whether the sent-gift section shows the count and
     * list and whether tapping it opens the full list.
     */
    private boolean mIsGiftPrivate;

    /**
     * Opens the profile for customId; isFromMine is not set, so initData reads it as false.
     */
    public static void start(Context context, String customId, boolean b) {
        Intent intent = new Intent(context, CustomerInfoActivity.class);
        intent.putExtra("customerId", customId);
        intent.putExtra("isFromIm", b);
        context.startActivity(intent);
    }

    /**
     * Same as the other start overload but also sets isFromMine, which switches the page into the
     * editable own-profile layout.
     */
    public static void start(Context context, String targetId, boolean isFromIm, boolean isFromMine) {
        Intent intent = new Intent(context, CustomerInfoActivity.class);
        intent.putExtra("customerId", targetId);
        intent.putExtra("isFromIm", isFromIm);
        intent.putExtra("isFromMine", isFromMine);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_info;
    }

    /**
     * Makes the status bar translucent over the title container and injects this activity's
     * dependencies through the activity component.
     */
    @Override
    protected void initViews() {
        StatusBarUtil.setTranslucentForView(this, 88, findViewById(R.id.rl_title_container));
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        // Loaded on every start so showCustomerHome can test whether the displayed id belongs to
        // the listed ids.
        mKefuList = Arrays.asList(getResources().getStringArray(R.array.kefu_list));
        Intent intent = getIntent();
        mCustomerId = intent.getStringExtra("customerId");
        mIsFromIm = intent.getBooleanExtra("isFromIm", false);
        mIsFromMine = intent.getBooleanExtra("isFromMine", false);
        // Neither start overload sets isFromMain or photo, so screens opened through them get
        // false and null here and skip the early-photo and transition path.
        mIsFromMain = intent.getBooleanExtra("isFromMain", false);
        mPhotoUrl = intent.getStringExtra("photo");

        WindowManager wm = getWindowManager();
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        mScreenHeight = wm.getDefaultDisplay().getHeight();
        // Pythagorean diagonal in pixels; for a 1080 by 1920 display, sqrt(1080² + 1920²) =
        // sqrt(4852800) ≈ 2202.9.
        mScreenDiagonal = Math.sqrt(Math.pow(mScreenWidth, 2) + Math.pow(mScreenHeight, 2));

        if (mIsFromMain) {
            mCoordinatorRoot.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The listener removes itself on the first layout pass, so the enter
                    // transition starts once, after views have a size, rather than on every later
                    // relayout.
                    v.removeOnLayoutChangeListener(this);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        TransitionUtils.enterTransition(mFlLayout);
                    }
                }
            });

            // Shows the launcher's photo immediately; mIsMale has not been set yet at this point,
            // so the pink background is chosen until showCustomerHome repaints it.
            ImageLoader.loadImage(context, mPhotoUrl, R.drawable.ic_no_choose, mIvPhoto);
            mIvPhoto.setBackgroundResource(mIsMale ? R.drawable.sp_round_blue_bg : R.drawable.sp_round_pink_bg);
            // The passed photo becomes banner page 0; showCustomerHome later replaces the whole
            // list with the server's photos.
            if (!TextUtils.isEmpty(mPhotoUrl)) {
                mPhotoList.add(0, mPhotoUrl);
            }
            setupBanner(mPhotoList);
        }
        // Starts the profile request; its result lands in showCustomerHome, and errors land in the
        // show-error callbacks below.
        presenter.loadCustomerInfo(mCustomerId);

        // Any GuardianRefreshEvent on the bus triggers a full profile reload, so counts and lists
        // refresh after guardian changes made elsewhere; the subscription is registered through
        // addSubscribe.
        addSubscribe((Disposable) RxBus.getInstance().toObservable(GuardianRefreshEvent.class)
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onGuardianRefresh((GuardianRefreshEvent) o);
                    }

                    public void onGuardianRefresh(GuardianRefreshEvent event) {
                        //刷新用户详情
                        presenter.loadCustomerInfo(mCustomerId);
                    }
                }));
    }

    @Override
    public void showCustomerHome(CustomerHomeBean customerInfoBean) {
        mCustomerInfo = customerInfoBean;
        mIsMale = "1".equals(mCustomerInfo.baseInfo.sexType);

        // Rebuilds the banner list on each load: for headUrl h and imgUrls [a, b] the list becomes
        // [h, a, b], so banner position 1 previews a. When photoUrls is null the list holds only
        // the avatar, or is empty when headUrl is empty too.
        mPhotoList = new ArrayList<>();
        if (mCustomerInfo.baseInfo.photoUrls != null) {
            mPhotoList = mCustomerInfo.baseInfo.photoUrls.imgUrls;
        }
        if (!TextUtils.isEmpty(mCustomerInfo.baseInfo.headUrl)) {
            mPhotoList.add(0, mCustomerInfo.baseInfo.headUrl);
        }
        setupBanner(mPhotoList);

        // Stores the user's id, avatar, nickname, sex and age in the local GreenDao database with
        // insertOrReplace, so repeated visits overwrite the stored row rather than fail; age + ""
        // turns the int into a string.
        IMUserBean bean = new IMUserBean(mCustomerId, mCustomerInfo.baseInfo.headUrl, mCustomerInfo.baseInfo.nickName,
                mCustomerInfo.baseInfo.sexType, customerInfoBean.baseInfo.age + "");
        GreenDaoManager.getInstance().getDaoSession().insertOrReplace(bean);

        ImageLoader.loadImage(context, mCustomerInfo.baseInfo.headUrl, R.drawable.ic_no_choose, mIvPhoto);
        mIvPhoto.setBackgroundResource(mIsMale ? R.drawable.sp_round_blue_bg : R.drawable.sp_round_pink_bg);

        // Empty or null city falls back to the fixed unknown text.
        mTvCity.setText(TextUtils.isEmpty(mCustomerInfo.baseInfo.currentCity) ? "未知" : mCustomerInfo.baseInfo.currentCity);
        // Gender word plus a space, prefixed to the age text below.
        String sex = (mIsMale ? "男" : "女") + " ";
        mLayoutAge.setBackgroundResource(mIsMale ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg_girl);
        // Own profile gets a fixed visitors title; other profiles get the he or she variant.
        if (MsApplication.customerId.equals(mCustomerId)) {
            mTvVisited.setText("我的访客");
        } else {
            mTvVisited.setText(mIsMale ? R.string.tx_visited_he : R.string.tx_visited_she);
        }

        // Age shown is never below 18: age 16 displays 18, age 18 displays 18, and age 25 displays
        // 25.
        int ag = customerInfoBean.baseInfo.age;
        if (ag > 18) {
            mTvAge.setText(sex + getString(R.string.age, ag));
        } else {
            mTvAge.setText(sex + getString(R.string.age, 18));
        }

        // Follow count in bold black at size 14 followed by the label in grey at size 13; the
        // second span's settings apply to the appended label only.
        SpannableStringBuilder stringBuilder = new SpanUtils()
                .append((CharSequence) mCustomerInfo.followCount)
                .setForegroundColor(context.getResources().getColor(R.color.main_text_black))
                .setBold()
                .setFontSize(14, true)
                .append((CharSequence) " 关注")
                .setFontSize(13, true)
                .setForegroundColor(context.getResources().getColor(R.color.main_text_grey))
                .create();
        mTvFollowCount.setText(stringBuilder);

        SpannableStringBuilder stringBuilder1 = new SpanUtils()
                .append((CharSequence) mCustomerInfo.fanCount)
                .setBold()
                .setFontSize(14, true)
                .setForegroundColor(context.getResources().getColor(R.color.main_text_black))
                .append((CharSequence) " 粉丝")
                .setFontSize(13, true)
                .setForegroundColor(context.getResources().getColor(R.color.main_text_grey))
                .create();
        mTvFansCount.setText(stringBuilder1);


        // Plays the animated guardian icon from a raw GIF resource with a loop count of 65535; if
        // decoding throws, the static PNG is used instead so the icon is never blank.
        try {
            InputStream inputStream = getResources().openRawResource(R.raw.ic_guardian_gif);
            GifDrawable gifDrawable = new GifDrawable(inputStream);
            gifDrawable.setLoopCount(65535);
            mIvGuardian.setImageDrawable(gifDrawable);
            if (!gifDrawable.isPlaying()) {
                gifDrawable.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mIvGuardian.setImageResource(R.drawable.ic_guardian_png);
        }

        // Same animated-icon setup for the confession button, with its own PNG fallback.
        try {
            InputStream inputStream = getResources().openRawResource(R.raw.ic_confession_gif);
            GifDrawable gifDrawable = new GifDrawable(inputStream);
            gifDrawable.setLoopCount(65535);
            mIvConfession.setImageDrawable(gifDrawable);
            if (!gifDrawable.isPlaying()) {
                gifDrawable.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mIvConfession.setImageResource(R.drawable.ic_confession_png);
        }


        double callRate = Double.parseDouble(customerInfoBean.baseInfo.rateOfCall);
        // Relation 1 or 4 is shown as already followed; relation 3 hides the follow button and the
        // whole bottom bar. Other values keep the layout's default follow state.
        if (1 == mCustomerInfo.relation || 4 == mCustomerInfo.relation) {
            mTvFllow.setText(R.string.tx_has_focus);
            mIvAdd.setVisibility(View.GONE);
        } else if (3 == mCustomerInfo.relation) {
            mLlRelationContainer.setVisibility(View.GONE);
            mRlBottomContainer.setVisibility(View.GONE);
        }

        // Falls back to the id so titles built from mDisplayName are never empty.
        mDisplayName = customerInfoBean.baseInfo.nickName;
        if (TextUtils.isEmpty(mDisplayName)) {
            mDisplayName = mCustomerId;
        }
        Log.d(TAG, "(customerInfoBean.videoOnOff = " + customerInfoBean.baseInfo.videoOnOff);
        // Video calling needs all four: videoOnOff "1", callBusyStatus "1", a female profile and
        // anchorType true. For example, a male profile with both flags "1" still gets no video
        // button.
        boolean videoOnOff = "1".equals( customerInfoBean.baseInfo.videoOnOff);
        boolean callBusyStatus ="1".equals(customerInfoBean.baseInfo.callBusyStatus);
        boolean anchorType = customerInfoBean.baseInfo.anchorType;
        boolean videoEnable = videoOnOff && callBusyStatus && !mIsMale && anchorType;
        // Three layouts: opened with isFromMine shows edit and hides actions; the viewer's own id
        // hides both; any other profile shows the action bar.
        if (mIsFromMine) {
            mRlBottomContainer.setVisibility(View.GONE);
            mTvEdit.setVisibility(View.VISIBLE);
            mViewDivider.setVisibility(View.VISIBLE);
        } else if (MsApplication.customerId.equals(mCustomerId)) {
            mRlBottomContainer.setVisibility(View.GONE);
            mTvEdit.setVisibility(View.GONE);
            mViewDivider.setVisibility(View.GONE);
        } else {
            mRlBottomContainer.setVisibility(View.VISIBLE);
            if (videoEnable) {
                // The video button springs in at once, and the IM and gift buttons follow 100 ms
                // later through postDelayed, giving a staggered entrance.
                startSpringAnim(mLlChatVideo, 100);
            }
            mLlChatIm.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startSpringAnim(mLlChatIm, 100);
                    startSpringAnim(mLlSendGift, 100);
                }
            }, 100);
            mTvEdit.setVisibility(View.GONE);
            mViewDivider.setVisibility(View.GONE);
        }
        // setBounds is required because setCompoundDrawables draws with the drawable's current
        // bounds; without it the badge would have zero size.
        if (mKefuList.contains(mCustomerId)) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_guanfang);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvNickName.setCompoundDrawables(null, null, drawable, null);
        }
        mTvNickName.setText(mDisplayName);
        // Id text is selectable, and tapping it also copies the id through onViewClicked.
        mTvCustomId.setText(getString(R.string.msid, mCustomerId));
        mTvCustomId.setTextIsSelectable(true);

        // The fee string is parsed as a double and truncated toward zero, so "99.9" shows 99; a
        // non-numeric string would throw here.
        int fee = (int) Double.parseDouble(customerInfoBean.baseInfo.videoCollectFees);
        mTvPrice.setText(getString(R.string.txt_fee_customer, fee));
        //男性视频费用不显示
        mTvPrice.setVisibility(mIsMale ? View.GONE : View.VISIBLE);

        // A null chatTheme wrapper becomes an empty list, and both empty and null inner lists fall
        // through to the not-set tip.
        List<String> chatTheme = customerInfoBean.baseInfo.chatTheme != null ?
                customerInfoBean.baseInfo.chatTheme.chatTheme : new ArrayList<>();
        if (chatTheme != null && chatTheme.size() > 0) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvChatTheme.setLayoutManager(manager);
            ChatThemeAdapter adapter = new ChatThemeAdapter(chatTheme);
            mRvChatTheme.setAdapter(adapter);
        } else {
            mTvTipsChatTheme.setText(mIsMale ? "他还未设置聊天能力.." : "她还未设置聊天能力..");
        }

        // True when the page shows the signed-in user's own profile; picks you wording over he or
        // she wording below.
        boolean isSelf = MsApplication.customerId.equals(mCustomerId);
        String recCnt = context.getString(R.string.tx_rec_gift_cnt);
        LogUtil.debug(TAG, "mCustomerInfoBean.customerGiftList = " + mCustomerInfo.giftInfo.receiveGiftCount);
        // The received-gift count is a string; only the exact text "0" counts as none, and the
        // list is filled only when receiveGifts is non-empty.
        mTvRecGift.setText(String.format(recCnt, mCustomerInfo.giftInfo.receiveGiftCount));
        if ("0".equals(mCustomerInfo.giftInfo.receiveGiftCount)) {
            if (isSelf) {
                mTvRecGiftTip.setText("你还没有收到礼物");
            } else {
                mTvRecGiftTip.setText("1".equals(mCustomerInfo.baseInfo.sexType) ?
                        "他还未收到礼物" : "她还未收到礼物");
            }
        } else {
            mTvRecGiftTip.setVisibility(View.GONE);
            mRvRecGift.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            if (mCustomerInfo.giftInfo.receiveGifts != null && mCustomerInfo.giftInfo.receiveGifts.size() > 0) {
                CustomerGiftReceiveAdapter receiveAdapter = new CustomerGiftReceiveAdapter(
                        R.layout.item_customer_gift_receive, mCustomerInfo.giftInfo.receiveGifts);
                mRvRecGift.setAdapter(receiveAdapter);
            }
        }
        // When privateStatus is 2 the sent count and gift list are shown; for any other value the
        // section shows a hidden-gifts notice and the arrow is removed.
        mIsGiftPrivate = mCustomerInfo.baseInfo.privateStatus == 2;
        mLayoutSendGift.setVisibility(View.VISIBLE);
        if (mIsGiftPrivate) {
            mTvSendGift.setText(context.getString(R.string.tx_send_gift_cus, mCustomerInfo.giftInfo.sendGiftCount));
            if ("0".equals(mCustomerInfo.giftInfo.sendGiftCount)) {
                if (isSelf) {
                    mTvSendGiftTip.setText(getString(R.string.tx_you_send_none));
                } else {
                    mTvSendGiftTip.setText(mIsMale ? R.string.tx_he_send_none : R.string.tx_she_send_none);
                }
            } else {
                mTvSendGiftTip.setVisibility(View.GONE);
                mRvSendGift.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                if (mCustomerInfo.giftInfo.sendGift != null && mCustomerInfo.giftInfo.sendGift.size() > 0) {
                    CustomerGiftReceiveAdapter sendAdapter = new CustomerGiftReceiveAdapter(
                            R.layout.item_customer_gift_receive, mCustomerInfo.giftInfo.sendGift);
                    mRvSendGift.setAdapter(sendAdapter);
                }
            }
        } else {
            mTvSendGift.setText("送出礼物");
            if (MsApplication.customerId.equals(mCustomerId)) {
                mTvSendGiftTip.setText("你隐藏了送出的礼物");
            } else {
                mTvSendGiftTip.setText("对方隐藏了送出的礼物");
            }
            mIvSendRightArrow.setVisibility(View.GONE);
        }

        //动态
        if (mCustomerInfo.dynamicCount > 0) {
            // Shows the newest post's image, text and formatted time when there is at least one
            // post; otherwise a none tip with you, he or she.
            mTvTrendTip.setVisibility(View.GONE);
            mTvTrendContent.setVisibility(View.VISIBLE);
            mIvTrend.setVisibility(View.VISIBLE);
            mTvTrendTime.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, mCustomerInfo.newDynamic.imgUrl, R.drawable.ic_load_none, mIvTrend);
            mTvTrendContent.setText(mCustomerInfo.newDynamic.text);
            mTvTrendTime.setText(TimeFormatUtil.formatTime(mCustomerInfo.newDynamic.createTime));

        } else {
            mTvTrendTip.setVisibility(View.VISIBLE);
            if (isSelf) {
                mTvTrendTip.setText(getString(R.string.trend_none_tips, "你"));

            } else {
                mTvTrendTip.setText(getString(R.string.trend_none_tips, mIsMale ? "他" : "她"));
            }
        }
        // Header shows the post count even when it is 0.
        mTvTrend.setText(getString(R.string.customer_trend_title, mCustomerInfo.dynamicCount));
        //最近来访
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // Horizontal strip of recent visitor avatars; the arrow that hints the list can be opened
        // is shown only on one's own profile.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvVisited.setLayoutManager(manager);
        if (MsApplication.customerId.equals(mCustomerId)) {
            mIvVisitedArrow.setVisibility(View.VISIBLE);
        } else {
            mIvVisitedArrow.setVisibility(View.GONE);
        }
        // Rebuilt with a new adapter on every profile load, replacing the previous visitor list.
        VisitedMainAdapter adapter = new VisitedMainAdapter(mCustomerInfo.visitList.imgUrls);
        mRvVisited.setAdapter(adapter);
    }

    /**
     * Slides a view up into place: the spring starts at 200, so the view begins 200 pixels below
     * its position, then each update copies the spring value to translationY until it settles at
     * 0. tension sets stiffness and 7 is the friction. Null views are ignored.
     */
    private void startSpringAnim(final View view, double tension) {
        if (view != null) {
            Spring spring = SpringSystem.create().createSpring();
            spring.setCurrentValue(200);
            spring.setSpringConfig(new SpringConfig(tension, 7));
            view.setVisibility(View.VISIBLE);
            spring.addListener(new SimpleSpringListener() {
                @Override
                public void onSpringUpdate(Spring spring) {
                    super.onSpringUpdate(spring);
                    float value = (float) spring.getCurrentValue();
                    view.setTranslationY(value);
                }
            });
            spring.setEndValue(0);
        }
    }

    /**
     * Replaces the banner pages with photos, auto-turns every 3000 ms and centers the dot
     * indicator. Clicks open the preview at the tapped position, but only once a profile is
     * loaded.
     */
    private void setupBanner(List<String> photos) {
        mBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerImageHolder();
            }
        }, photos)
                .setPageIndicator(new int[]{R.drawable.sp_dot_normal, R.drawable.sp_dot_selected})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .startTurning(3000)
                .setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mCustomerInfo != null) {
                    openPhotoPreview(position);
                }
            }
        });
    }

    /**
     * Banner page holder: createView builds one center-cropped ImageView per holder, and UpdateUI
     * loads the page URL into that same view when the page is bound.
     */
    public class BannerImageHolder implements Holder<String> {
        private ImageView mImageView;

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            loadBanner(context, position, data);
        }

        @Override
        public View createView(Context context) {
            mImageView = new ImageView(context);
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return mImageView;
        }

        /**
         * Loads with the activity's context field instead of the context argument.
         */
        public void loadBanner(Context context, int position, String data) {
            ImageLoader.loadImage(CustomerInfoActivity.this.context, data, mImageView);
        }
    }

    @Override
    public void showConfessResult_placeholder() {

    }

    /**
     * Follow success: setting relation to 1 makes the next tap on the relation button send
     * unfollow.
     */
    @Override
    public void onRefresh() {
        //关注成功
        mCustomerInfo.relation = 1;
        mTvFllow.setText(R.string.tx_has_focus);
        mIvAdd.setVisibility(View.GONE);
        ToastUtils.show(getString(R.string.txt_follow_suc));
    }

    /**
     * Unfollow success: relation 0 makes the next tap send follow again.
     */
    @Override
    public void onLoadMore() {
        //取消关注成功
        mCustomerInfo.relation = 0;
        mTvFllow.setText(R.string.tx_focus);
        mIvAdd.setVisibility(View.VISIBLE);
        ToastUtils.show(getString(R.string.txt_follow_can_celsuc));
    }

    /**
     * After a block, relation becomes 3, the actions are hidden, a toast is shown and the screen
     * closes.
     */
    @Override
    public void showEmpty() {
        mCustomerInfo.relation = 3;
        mRlBottomContainer.setVisibility(View.GONE);
        mLlRelationContainer.setVisibility(View.GONE);
        ToastUtils.show(getString(R.string.txt_black_suc));
        finish();
    }

    /**
     * Restores the unblocked state: relation 0 and both action areas visible again.
     */
    @Override
    public void showRetry() {
        mCustomerInfo.relation = 0;
        mRlBottomContainer.setVisibility(View.VISIBLE);
        mLlRelationContainer.setVisibility(View.VISIBLE);
        ToastUtils.show(getString(R.string.txt_cancel_black_suc));
    }

    /**
     * Clears the pending-call flag so the video button works again when the user returns, then
     * opens the call screen with the room and session details.
     */
    @Override
    public void showConfessResult(String roomName, String chatSessionId, String phoneNum, String phoneNumCalled) {
        mIsCalling = false;
        CallLiveActivity.start(this, mCustomerId, roomName, chatSessionId, phoneNum, phoneNumCalled, 1, false);
    }

    /**
     * Error code 5001 gets a two-button dialog whose first button opens recharge; every other code
     * only shows a toast with the message.
     */
    @Override
    public void showApiException(ApiException e) {
        if (e.getCode() == 5001) {
            DialogUtils.showDialog(context, e.getDisplayMessage(),
                    getString(R.string.txt_to_pay),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ScreenUtils.toRecharge(context);
                            dialog.dismiss();
                        }
                    },
                    getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else {
            ToastUtils.show(e.getDisplayMessage());
        }
    }

    /**
     * Clears the pending-call flag after a failed call request so the video button can be tapped
     * again.
     */
    @Override
    public void onLoadFailedPlaceholder() {
        mIsCalling = false;
    }

    @Override
    public void onLoading() {
    }

    /**
     * Header shows the server's total; the preview lists at most DEFAULT_DISPLAY_ITEMS guardians,
     * each with avatar and count prefixed by x, for example x12.
     */
    @Override
    public void showWatchList(final WatchListBean watchList) {
        String string = getString(mIsMale ? R.string.tx_he_watch : R.string.tx_she_watch);
        mTvGuardian.setText(string + "(" + watchList.total + ")");

        if (watchList.beWatchDtoList == null || watchList.beWatchDtoList.size() == 0) {
            mTvGuardianTip.setText(mIsMale ? R.string.tx_he_guardian_none : R.string.tx_she_guardian_none);
            mTvGuardianTip.setVisibility(View.VISIBLE);
        } else {
            mTvGuardianTip.setVisibility(View.GONE);
            final ArrayList<CustomerGuardianBean> giftReceiveBeen = new ArrayList<>();
            // Iterates the whole list but keeps only indexes 0 to 3, so preview item i always
            // corresponds to beWatchDtoList entry i.
            for (int i = 0; i < watchList.beWatchDtoList.size(); i++) {
                if (i < DEFAULT_DISPLAY_ITEMS) {
                    WatchListBean.BeWatchDtoListBean beWatchDtoListBean = watchList.beWatchDtoList.get(i);
                    CustomerGuardianBean bean = new CustomerGuardianBean(
                            beWatchDtoListBean.customerCommonViewDto.photo, beWatchDtoListBean.watchNum);
                    giftReceiveBeen.add(bean);
                }
            }
            mRvGuardian.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            BaseQuickAdapter<CustomerGuardianBean, BaseViewHolder> adapter = new BaseQuickAdapter<CustomerGuardianBean, BaseViewHolder>(
                    R.layout.item_customer_gift_receive, giftReceiveBeen) {
                @Override
                protected void convert(BaseViewHolder helper, CustomerGuardianBean item) {
                    bindItem(helper, item);
                }

                protected void bindItem(BaseViewHolder helper, CustomerGuardianBean item) {
                    ImageView imageView = helper.getView(R.id.iv_gift);
                    // Relies on that one-to-one index mapping: the adapter position reads the sex
                    // from the source list to pick the boy or girl placeholder.
                    int adapterPosition = helper.getAdapterPosition();
                    int resId = "1".equals(watchList.beWatchDtoList.get(adapterPosition).customerCommonViewDto.sex) ?
                            R.drawable.ic_boy : R.drawable.ic_girl;
                    ImageLoader.loadImage(context,
                            ImageUrlUtils.getSmallUrl(item.photo), resId, imageView);
                    String num = "x" + item.num;
                    helper.setText(R.id.tv_gift_num, num + "");
                }
            };
            mRvGuardian.setAdapter(adapter);
        }
    }

    /**
     * Same preview as showWatchList but for confessions: total in the header, at most four avatars
     * with x-prefixed counts, or a he or she empty tip.
     */
    @Override
    public void showConfessionList(final ConfessionList confessionList) {
        String string = getString(mIsMale ? R.string.tx_he_confession : R.string.tx_she_confession);
        mTvConfession.setText(string + "(" + confessionList.total + ")");

        if (confessionList.beLoveDtoList == null || confessionList.beLoveDtoList.size() == 0) {
            mTvConfessionTip.setText(mIsMale ? R.string.tx_he_confession_none : R.string.tx_she_confession_none);
            mTvConfessionTip.setVisibility(View.VISIBLE);
        } else {
            mTvConfessionTip.setVisibility(View.GONE);
            ArrayList<CustomerGuardianBean> giftReceiveBeen = new ArrayList<>();
            for (int i = 0; i < confessionList.beLoveDtoList.size(); i++) {
                if (i < DEFAULT_DISPLAY_ITEMS) {
                    ConfessionList.BeLoveDtoListBean beLoveDtoListBean = confessionList.beLoveDtoList.get(i);
                    CustomerGuardianBean bean = new CustomerGuardianBean(
                            beLoveDtoListBean.customerCommonViewDto.photo, beLoveDtoListBean.loveNum);
                    giftReceiveBeen.add(bean);
                }
            }
            mRvConfession.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            BaseQuickAdapter<CustomerGuardianBean, BaseViewHolder> adapter = new BaseQuickAdapter<CustomerGuardianBean, BaseViewHolder>(
                    R.layout.item_customer_gift_receive, giftReceiveBeen) {
                @Override
                protected void convert(BaseViewHolder helper, CustomerGuardianBean item) {
                    bindItem(helper, item);
                }

                protected void bindItem(BaseViewHolder helper, CustomerGuardianBean item) {
                    ImageView imageView = helper.getView(R.id.iv_gift);
                    int adapterPosition = helper.getAdapterPosition();
                    // Adapter position maps to the same index in beLoveDtoList because only the
                    // first entries were copied in order.
                    int resId = "1".equals(confessionList.beLoveDtoList.get(adapterPosition).customerCommonViewDto.sex) ?
                            R.drawable.ic_boy : R.drawable.ic_girl;
                    ImageLoader.loadImage(context,
                            ImageUrlUtils.getSmallUrl(item.photo), resId, imageView);
                    String s = "x" + item.num;
                    helper.setText(R.id.tv_gift_num, s + "");
                }
            };
            mRvConfession.setAdapter(adapter);
        }
    }

    @Override
    public void showVisited(VisitedBean visitedBean) {

    }

    /**
     * Shows a dialog saying video permissions are off; its button opens this app's system details
     * page via ACTION_APPLICATION_DETAILS_SETTINGS with a package URI.
     */
    @Override
    public void showNetworkLost() {
        DialogUtils.showDialog(context,
                "您视频有权限没开启，点击下方设置去开启权限!", "设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", MsApplication.getAppContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onLoadFailed(String msg) {
    }

    private boolean mIsCalling = false;

    @OnClick({R.id.iv_left_back, R.id.iv_right_more, R.id.ll_relation_container, R.id.tv_custom_id, R.id.ll_chat_video, R.id.ll_chat_im,
            R.id.fl_trend, R.id.fl_visited, R.id.iv_guardian, R.id.iv_confession, R.id.fl_guardian, R.id.fl_confession, R.id.fl_gift,
            R.id.tv_edit, R.id.ll_send_gift, R.id.fl_send_gift
    })
    public void onViewClicked(View view) {
        if (mCustomerInfo != null) {
            switch (view.getId()) {
                case R.id.iv_guardian:
                    // Shows the guardian panel for this user, passing the raw sexType string.
                    GuardianView.showGuardian(context, mCustomerId, mCustomerInfo.baseInfo.sexType);
                    break;
                case R.id.iv_confession:
                    ConfessionView.showConfession(context, mCustomerId, mCustomerInfo.baseInfo.sexType);
                    break;
                case R.id.ll_relation_container:
                    // Relation 1 or 4 counts as followed, matching showCustomerHome; onRefresh and
                    // onLoadMore are where relation is set to 1 and 0 after each request.
                    if (1 == mCustomerInfo.relation || 4 == mCustomerInfo.relation) {
                        // 取消关注请求
                        presenter.unfollow(mCustomerId, context);
                    } else {
                        // 申请关注请求
                        presenter.follow(mCustomerId, context);
                    }
                    break;
                case R.id.fl_visited:
                    openVisitedList();
                    break;
                case R.id.fl_trend:
                    Intent intent = new Intent(context, CustomerTrendActivity.class);
                    // Trend list title is the display name joined with a fixed suffix; isOwn false
                    // is passed even for one's own profile.
                    intent.putExtra("title", mDisplayName + "的美圈");
                    intent.putExtra("isOwn", false);
                    intent.putExtra("customerId", mCustomerId);
                    context.openActivity(intent);
                    break;
                case R.id.ll_chat_video:
                    // mIsCalling blocks repeat taps while a call request is pending. In this class
                    // it is cleared in onLoadFailedPlaceholder and showConfessResult.
                    if (mCustomerInfo != null && !mIsCalling) {
                        mIsCalling = true;
                        presenter.requestVideoCall(new RxPermissions(this), mCustomerId);
                    }
                    break;
                case R.id.ll_chat_im:
                    // Opened from a conversation, finishing avoids stacking a second conversation
                    // screen; otherwise an empty token blocks opening chat, shows a toast and
                    // posts IMRelogIn instead.
                    if (mIsFromIm) {
                        finish();
                    } else {
                        if (mCustomerInfo == null) return;
                        if (TextUtils.isEmpty(MsApplication.token)) {
                            ToastUtils.show(getString(R.string.tx_relog_in));
                            RxBus.getInstance().post(new IMRelogIn());
                            break;
                        }
                        NIMConversationActivity.start(this, mCustomerId);
                    }
                    break;
                case R.id.iv_left_back:
                    finish();
                    break;
                case R.id.iv_right_more:
                    //弹窗
                    showMoreMenu();
                    break;
                case R.id.tv_custom_id:
                    // Copies the displayed id to the clipboard under a fixed label.
                    ClipboardUtils.getInstance().copy("QQ_group_num", mCustomerId);
                    ToastUtils.show("美说号已复制至剪切板！");
                    break;
                case R.id.tv_edit:
                    openActivity(new Intent(context, EditInfoActivity.class));
                    break;
                case R.id.ll_send_gift:
                    if (mCustomerInfo != null) {
                        showGiftDialog();
                    }
                    break;
                case R.id.fl_guardian:
                    // Sex falls back to "0" when sexType is empty; the title uses the he or she
                    // watch string.
                    Intent intent1 = new Intent(context, GuardianActivity.class);
                    intent1.putExtra("customerId", mCustomerId);
                    intent1.putExtra("sex", mCustomerInfo != null
                            && !TextUtils.isEmpty(mCustomerInfo.baseInfo.sexType) ?
                            mCustomerInfo.baseInfo.sexType : "0");
                    intent1.putExtra("title", getString(mIsMale ? R.string.tx_he_watch : R.string.tx_she_watch));
                    openActivity(intent1);
                    break;
                case R.id.fl_confession:
                    Intent intent2 = new Intent(context, ConfessionActivity.class);
                    intent2.putExtra("customerId", mCustomerId);
                    intent2.putExtra("sex", mCustomerInfo != null
                            && !TextUtils.isEmpty(mCustomerInfo.baseInfo.sexType) ?
                            mCustomerInfo.baseInfo.sexType : "0");
                    intent2.putExtra("title", getString(mIsMale ? R.string.tx_he_confession : R.string.tx_she_confession));
                    openActivity(intent2);
                    break;
                case R.id.fl_gift:
                    Intent intent3 = new Intent(context, GiftReceiveActivity.class);
                    intent3.putExtra("title", "收到礼物");
                    intent3.putExtra("customerId", mCustomerId);
                    openActivity(intent3);
                    break;
                case R.id.fl_send_gift:
                    // Opens the full sent-gift list only when sent gifts are visible and the count
                    // parses above 0; "0" or a hidden status does nothing.
                    if (mIsGiftPrivate && Integer.parseInt(mCustomerInfo.giftInfo.sendGiftCount) > 0) {
                        Intent intent4 = new Intent(context, GiftReceiveActivity.class);
                        intent4.putExtra("title", "送出礼物");
                        intent4.putExtra("customerId", mCustomerId);
                        openActivity(intent4);
                    }
                    break;
            }
        } else {
            // No profile yet: back is the only action honored.
            switch (view.getId()) {
                case R.id.iv_left_back:
                    finish();
                    break;
            }
        }
    }

    /**
     * Created on the first gift tap and kept for the activity's lifetime so later taps reuse the
     * same panel.
     */
    private GiftDialogFragment mGiftFragment;

    /**
     * Lazily builds the panel and its listener once. Picking a gift sends it to this profile
     * through the presenter, and the recharge option opens recharge. When the cached gift list is
     * null or empty, this call only asks the presenter to load gifts and does not open the panel.
     */
    private void showGiftDialog() {
        if (mGiftFragment == null) {
            mGiftFragment = new GiftDialogFragment();
            mGiftListener = new GiftDialogFragment.GiftPanelListener() {

                @Override
                public void onGiftSelected(View view, GiftBean gift) {
                    presenter.sendGift(mCustomerId, gift);
                }

                @Override
                public void onRecharge() {
                    ScreenUtils.toRecharge(context);
                }
            };
        }
        // Gifts come from the local GreenDao cache rather than a network call.
        List<GiftBean> list = GreenDaoManager.getInstance().getGiftList();
        if (list == null || list.size() <= 0) {
            presenter.loadGiftList();
        } else {
            mGiftFragment.show(context, list, mGiftListener);
        }
    }

    /**
     * Same split as showApiException: 5001 offers recharge or cancel, and any other code shows the
     * message in a one-button dialog.
     */
    @Override
    public void showError(int errorCode, String msg) {
        if (errorCode == 5001) {
            DialogUtils.showDialog(context, msg,
                    context.getString(R.string.txt_to_pay),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ScreenUtils.toRecharge(context);
                            dialog.dismiss();
                        }
                    },
                    context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }else {
            DialogUtils.showDialog(context, msg, context.getText(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void showAcceptError(ApiException e) {
        // Codes 10015 and 10020 show a dialog whose OK button also closes this screen; other codes
        // only show a toast.
        int code = e.getCode();
        if (code == 10015 || code == 10020) {
            DialogUtils.showDialog(context, e.getDisplayMessage(),
                    context.getResources().getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }, false);
        } else {
            ToastUtils.show(e.getDisplayMessage());
        }
    }

    /**
     * Reloads the whole profile for mCustomerId, the same request initData sends.
     */
    private void refreshData() {
        presenter.loadCustomerInfo(mCustomerId);
    }

    /**
     * Opens the full-screen viewer over mPhotoList starting at index, so the banner position must
     * index that same list.
     */
    private void openPhotoPreview(int index) {
        PhotoActivity.PhotoPickerBuilder builder = new PhotoActivity.PhotoPickerBuilder();
        builder.setUrls(mPhotoList)
                .setPosition(index);
        PhotoActivity.launch(context, builder);
    }

    /**
     * Visitor list title falls back to the id when no display name is set.
     */
    private void openVisitedList() {
        Intent intent = new Intent(context, WhoVisitedMeActivity.class);
        intent.putExtra("targetId", mCustomerId);
        intent.putExtra("title", TextUtils.isEmpty(mDisplayName) ? mCustomerId : mDisplayName);
        context.startActivity(intent);
    }

    //点击更多
    private void showMoreMenu() {
        // Menu depends on relation, so it is not shown before the profile loads.
        if (mCustomerInfo == null) {
            return;
        }
        // Relation 3 swaps in the custom_more_black array; both arrays are read by the same
        // position switch below.
        String[] menuStrings = (3 == mCustomerInfo.relation) ? getResources().getStringArray(R.array.custom_more_black)
                : getResources().getStringArray(R.array.custom_more);
        DialogUtils.showListDialog(context, Arrays.asList(menuStrings), 1, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Fixed positions: 0 shares, 1 opens the complaint screen, 2 toggles block by
                // relation, 3 opens remark name editing. The string arrays must keep this order.
                switch (position) {
                    case 0:
                        shareCustomer();
                        break;
                    case 1:
                        Intent intent = new Intent(context, ComplainForMainActivity.class);
                        intent.putExtra("customId", mCustomerId);
                        context.startActivity(intent);

                        break;
                    case 2:
                        // Re-reads relation at tap time, so a block or unblock already applied in
                        // this session picks the opposite request.
                        boolean isBlack = 3 == mCustomerInfo.relation;
                        if (isBlack) {
                            // 取消拉黑动作
                            presenter.cancelBlack(mCustomerId, context);
                        } else {
                            // 拉黑请求
                            presenter.addBlack(mCustomerId, context);
                        }
                        break;
                    case 3:
                        MarkNameActivity.launch(context, mCustomerId, mDisplayName, REQUEST_MARK_NAME);
                        break;
                    default:
                        break;
                }
            }
        }, getString(R.string.cancel), null);
    }

    /**
     * With isFromMain the exit transition plays first and the real finish runs when it ends,
     * followed by a fade; otherwise it finishes at once. Every close path here, including the back
     * button and block success, goes through this override.
     */
    @Override
    public void finish() {
        if (mIsFromMain) {
            TransitionUtils.exitTransition(mFlLayout, new TransitionUtils.TransitionEndListener() {
                @Override
                public void onTransitionEnd() {
                    // Qualified super call reaches Activity.finish directly; calling finish() here
                    // would re-enter this override and start the transition again.
                    CustomerInfoActivity.super.finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
        } else {
            super.finish();
        }
    }

    /**
     * Fetches a share link for this id (parsed as an int) and opens the share sheet; the
     * subscription is registered on the presenter.
     */
    private void shareCustomer() {
        presenter.addSubscribe(apiService.getOtherShareCode(Integer.parseInt(mCustomerId))
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber() {
            @Override
            public void onNext(Object o) {
                showShareUrl((OtherShareUrlBean) o);
            }

            public void showShareUrl(final OtherShareUrlBean otherShareUrlBean) {
                LogUtil.debug(TAG, "URL = " + otherShareUrlBean.url);
                String customName = mCustomerInfo.baseInfo.nickName;
                // Title uses orgNickName when present, else the nickname, followed by a fixed
                // invitation text; the avatar becomes the share image.
                String shareTitle = (TextUtils.isEmpty(mCustomerInfo.baseInfo.orgNickName) ? customName : mCustomerInfo.baseInfo.orgNickName) + "邀请你视频聊天";
                String shareContent = getString(R.string.share_default_content);
                new ShareUtils(context, otherShareUrlBean.url,
                        mCustomerInfo.baseInfo.headUrl, shareTitle, shareContent, false)
                        .setShowCancel(true)
                        .show(otherShareUrlBean.url);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards every result to UMShareAPI so share callbacks started from shareCustomer are
        // delivered.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);

        // Only a successful remark-name result updates the header; an empty returned name falls
        // back to the id, matching the rule in showCustomerHome.
        if (resultCode == RESULT_OK && requestCode == REQUEST_MARK_NAME) {
            mDisplayName = intent.getStringExtra("markName");
            if (TextUtils.isEmpty(mDisplayName)) mDisplayName = mCustomerId;
            mTvNickName.setText(mDisplayName);
        }
    }
}
