/*
 * Runs a one-to-one random video call screen in one of two roles. Started with a session number,
 * it answers: it joins the RTC channel at once, shows the local camera full-screen and arms a
 * 10-second timeout. Started without one, it is the caller: it animates a waiting screen until an
 * IM meet message brings the channel details. RtcEngine callbacks are turned into Message codes
 * for CallMessageHandler, which swaps the large and small previews, schedules checks and runs the
 * leave, evaluation and finish steps. Camera frames pass through ConsumerWrapper and FURenderer
 * before the engine sends them, and releaseResources runs only once however many end paths reach
 * it.
 */
package com.garvero.beautytalk.ui.video.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.faceunity.FURenderer;
import com.faceunity.ui.BeautyControlView;
import com.faceunity.utils.EffectEnum;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.greendao.GreenDaoManager;
import com.garvero.beautytalk.module.bean.ChannelKeyBean;
import com.garvero.beautytalk.module.bean.CustomerHomeBean;
import com.garvero.beautytalk.module.bean.GiftBean;
import com.garvero.beautytalk.module.bean.GiftChatBean;
import com.garvero.beautytalk.module.bean.GreenWebBean;
import com.garvero.beautytalk.module.bean.InitBean;
import com.garvero.beautytalk.module.bean.MsgLiveBean;
import com.garvero.beautytalk.module.bean.PermissionEvent;
import com.garvero.beautytalk.module.bean.RechargeSuccess;
import com.garvero.beautytalk.module.bean.SignalExBean;
import com.garvero.beautytalk.module.bean.TapeChatBean;
import com.garvero.beautytalk.module.bean.VideoStatus;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.presenter.VideoChatPresenter;
import com.garvero.beautytalk.contract.CallContract;
import com.garvero.beautytalk.ui.base.BaseActivity;
import com.garvero.beautytalk.ui.main.fragment.GiftDialogFragment;
import com.garvero.beautytalk.ui.msg.nim.msg.LiveAttachment;
import com.garvero.beautytalk.ui.msg.nim.msg.MeetAttachment;
import com.garvero.beautytalk.ui.video.adapter.ChatIMAdapter;
import com.garvero.beautytalk.ui.video.chatinput.ChatInputDialog;
import com.garvero.beautytalk.ui.video.thread.VideoThread;
import com.garvero.beautytalk.ui.video.rtc.CallView;
import com.garvero.beautytalk.ui.video.rtc.CameraSource;
import com.garvero.beautytalk.ui.video.rtc.CameraVideoSource;
import com.garvero.beautytalk.util.DialogUtils;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.MsNativeUtils;
import com.garvero.beautytalk.util.DensityUtil;
import com.garvero.beautytalk.util.ScreenUtils;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;
import com.garvero.beautytalk.util.rx.RxBus;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.widget.CircleImageView;
import com.garvero.beautytalk.widget.WaveView;
import com.garvero.beautytalk.widget.dialog.LiveTipsDialog;
import com.garvero.beautytalk.widget.giftanimation.GiftSendModel;
import com.garvero.beautytalk.widget.giftanimation.GiftView;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.mediaio.CaptureParameters;
import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.MediaIO;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import yellow5a5.clearscreenhelper.View.FrameRootView;

/**
 * 闪电视频交友
 */
public class FlashMeetActivity extends BaseActivity<VideoChatPresenter> implements CallContract.CallView, CallView {

    /**
     * Message codes handled by CallMessageHandler for timers and UI steps; the RTC callbacks
     * further down post their own bare codes to the same handler: 201 joined, 202 left, 203 peer
     * joined, 204 peer offline, 208 peer video mute and 403 engine error.
     */
    private static final int MSG_ASK_CHECK_PORN = 111;
    private static final int MSG_RESERVED_3110 = 3110;
    private static final int MSG_RESERVED_3102 = 3102;
    private static final int MSG_RESERVED_3113 = 3113;
    private static final int MSG_REMOVE_FIRST_MESSAGE = 3101;
    private static final int MSG_HIDE_SMALL_PREVIEW = 3105;
    private static final int MSG_SHOW_SMALL_PREVIEW = 3106;
    private static final int MSG_SCREEN_SHOT_CHECK = 3107;
    /**
     * Posted 10 seconds after the answering side joins its channel and removed when the peer's 203
     * join arrives; if it fires first, the answerer gives up and finishes.
     */
    private static final int MSG_CALL_TIMEOUT = 3108;
    /**
     * Posted by refreshUi with a 3-second delay as a fallback finish; the 202 leave branch clears
     * all pending messages, so whichever of the two comes first closes the screen.
     */
    private static final int MSG_DELAYED_FINISH = 10100;
    private static final int MSG_VIDEO_START_POPUP = 3114;
    /**
     * Handled by finishing the screen only when fewer than 5 call seconds have been counted.
     */
    private static final int MSG_CHECK_FINISH = 1009;
    @BindView(R.id.wv_wave)
    WaveView mWvWave;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.gift_view)
    GiftView mGiftView;
    @BindView(R.id.rcv_im)
    RecyclerView mRcvChat;
    @BindView(R.id.fl_bty_out)
    FrameLayout mFlBtyOut;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_want_cp)
    TextView mTvWantCp;
    @BindView(R.id.tv_connect_tips)
    TextView mTvConnectTips;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.iv_bt_effects)
    ImageView mIvBtEffects;
    @BindView(R.id.iv_video_close)
    ImageView mIvVideoClose;
    @BindView(R.id.iv_bt_video)
    ImageView mIvBtVideo;
    @BindView(R.id.iv_bt_audio)
    ImageView mIvBtAudio;
    @BindView(R.id.fl_small_preview)
    FrameLayout mFlSmallPreview;
    @BindView(R.id.fl_lager_preview)
    RelativeLayout mFlLagerPreview;
    @BindView(R.id.iv_bt_gift)
    ImageView mIvBtGift;
    @BindView(R.id.tv_wait_timer)
    TextView mTvWaitTimer;
    @BindView(R.id.cc_iv_header)
    CircleImageView mCircleImageView;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_call_time)
    TextView mTvCallTime;
    @BindView(R.id.ll_root_swipe_container)
    FrameRootView mLlRootSwipeContainer;
    @BindView(R.id.rl_bt_container)
    RelativeLayout mRlBtContainer;
    @BindView(R.id.rl_head_container)
    RelativeLayout mRlHeadContainer;
    @BindView(R.id.fl_rcv_container)
    FrameLayout mFlRcvContainer;
    @BindView(R.id.tv_focus)
    TextView mTvFocus;
    @BindView(R.id.rl_video_info)
    RelativeLayout mRlVideoInfo;
    @BindView(R.id.rl_info_root)
    View mRlRootView;
    @BindView(R.id.tv_focus_success)
    TextView mTvFocusSuccess;
    @BindView(R.id.iv_bt_im)
    ImageView mIvBtIm;
    @BindView(R.id.faceunity_control)
    BeautyControlView mFaceunityControl;
    private static final int MAX_RETRY_COUNT = 10;
    private static final int SECONDS_PER_MINUTE = 60;
    /**
     * Application-wide VideoThread that owns the RtcEngine; fetched in initCallViews, and
     * releaseResources unregisters this activity from its event handler and stops the thread.
     */
    private VideoThread callManager;
    private RtcEngine rtcEngine;
    private String sessionToken;
    private String channelKey;
    private String peerName;
    private String targetId;
    private CameraSource cameraSource;
    /**
     * Non-null only on the Java capture path (API below 23 or face_java_mode set); whether it is
     * null selects the camera-switch branch in onClick and whether FURenderer creates its own EGL
     * context.
     */
    private VideoCaptureSource videoCaptureSource;
    /**
     * True only when the intent has no session number; it picks the caller or answerer intervals
     * in showInit, the preview layout in showRemoteView, and which side reports call status.
     */
    private boolean isCaller;
    /**
     * Elapsed call seconds pushed in by showErrorWithCode. More than 1 opens the evaluation screen
     * on leave, below 2 or 5 takes the short-call exits, and 0 defers check scheduling in
     * showInit.
     */
    private int callSeconds;
    private List<MsgLiveBean> messages;
    private String callId;
    /**
     * Waiting-session number from the intent; used to cancel the wait, to save the rotating photos
     * and in hangUp once the peer joins.
     */
    String begCallNo;
    private String channelName;
    private ChatIMAdapter chatAdapter;
    private ChannelKeyBean channelKeyBean;
    private SurfaceView localView;
    private VideoStatus videoStatus;
    private CustomerHomeBean customerHome;
    /**
     * Clamp margins for dragging the small preview, built lazily on the first move: 10 dp left and
     * right, 20 dp top and bottom.
     */
    private Rect dragMargin;
    /**
     * Finger position relative to the small preview's top-left corner at ACTION_DOWN, kept so the
     * view does not jump under the finger while it is dragged.
     */
    private int offsetY;
    private int offsetX;
    /**
     * Raw screen position at ACTION_DOWN, compared with later positions to tell a tap from a drag.
     */
    private int downRawY;
    private int downRawX;
    private boolean audioMuted;
    private FURenderer faceRenderer;
    private String overMessage;
    private int overType;
    private long maxSeconds = 0;
    private int screenShotInterval = 0;
    /**
     * Starts true because the caller's local stream is muted until the call connects; each tap of
     * the video button flips it.
     */
    private boolean videoMuted = true;
    private long firstCheckInterval;
    private int secondCheckInterval;
    private int videoStartPopupTime;
    private String videoStartPopupImageUrl;
    private GiftDialogFragment giftDialog;
    private GiftDialogFragment.GiftPanelListener giftPanelListener;
    private int pendingIndex;
    /**
     * Set when the user confirms a report, so later taps only show a toast; a -100 GreenWebBean
     * event clears it again.
     */
    private boolean reported;
    /**
     * Set by showCallStart; the answerer's 1003 error branch uses it together with callSeconds to
     * choose between setSpeaker(false) and onDetach.
     */
    private boolean joinedChannel;
    private LiveTipsDialog liveTipsDialog;
    /**
     * Reusable NV21 output for FURenderer on the texture path, sized width*height*3/2. A 640x480
     * frame needs 460800 bytes, and the buffer is reallocated only when that size changes.
     */
    private byte[] frameBuffer;
    private HandlerThread glThread;
    /**
     * Read from the config preferences with a default of true; when set, the Java capture path is
     * used on every API level, and registerFrameObserver receives its negation.
     */
    private boolean faceJavaMode;
    /**
     * Set once leaveChannel has been requested, so refreshUi, the peer-offline branch and
     * releaseResources leave the channel only once between them.
     */
    private boolean channelCancelled;
    private Handler glHandler;
    private yellow5a5.clearscreenhelper.ClearScreenHelper swipeHelper;
    /**
     * Makes releaseResources run only once.
     */
    private boolean released;
    private boolean lowCoinWarned;
    /**
     * Set once joinChannel has been called, so a meet message cannot join a second time; onError
     * also uses it to choose between a toast and the handler path.
     */
    private boolean channelJoined;
    private ChatInputDialog chatInputDialog;
    /**
     * Set by the first refreshUi, so later calls skip the leave and incoming end messages are
     * ignored.
     */
    private boolean endRequested;
    /**
     * True between VideoCaptureSource.onStop and the next startCapture; consumeTextureFrame drops
     * frames in that span.
     */
    private boolean frameStopped;
    /**
     * Tracks onResume and onPause and is reported through isActive.
     */
    boolean resumed;
    private long lastSwitchTime;
    /**
     * False until the first texture frame arrives; that frame only initializes FURenderer on its
     * thread and is then dropped.
     */
    boolean glInitialized;
    /**
     * Created during field initialization, so it is bound to the looper of the thread constructing
     * the activity; the RTC callbacks hand all view work to it.
     */
    CallMessageHandler handler = new CallMessageHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flash_meet;
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    /**
     * Starts the answering side: a non-empty sessionNo makes initData join agoraChannel with
     * agoraChannelKey at once.
     */
    public static void start(Context context, String targetId, String begCallNo, String sessionId, String sessionToken, String
            channelName, String channelKey) {
        Intent intent = new Intent(context, FlashMeetActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("begCallNo", begCallNo);
        intent.putExtra("sessionNo", sessionId);
        intent.putExtra("sessionToken", sessionToken);
        intent.putExtra("agoraChannel", channelName);
        intent.putExtra("agoraChannelKey", channelKey);
        context.startActivity(intent);
    }

    /**
     * Starts the calling side: with no sessionNo, initData waits for a meet message, and a
     * non-empty photo list is attached as headers for the rotation.
     */
    public static void start(Context c, String startSession, List<String> photos) {
        Intent intent = new Intent(c, FlashMeetActivity.class);
        intent.putExtra("begCallNo", startSession);
        if (photos != null && photos.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("headers", new ArrayList<>(photos));
            intent.putExtras(bundle);
        }
        c.startActivity(intent);
    }

    /**
     * Builds the views and the engine first, then branches on sessionNo. Answerers fill
     * videoStatus, initialize the presenter and join immediately, while callers start the waiting
     * animation with local video muted. IM messages are observed in both roles.
     */
    @Override
    protected void initData() {
        NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
        // Must run before the branch below, because it creates callManager, rtcEngine and
        // localView, which both branches use.
        initCallViews();
        videoStatus = new VideoStatus();
        Intent intent = getIntent();
        begCallNo = intent.getStringExtra("begCallNo");
        callId = intent.getStringExtra("sessionNo");
        if (!TextUtils.isEmpty(callId)) {
            targetId = intent.getStringExtra("targetId");
            peerName = targetId;
            sessionToken = intent.getStringExtra("sessionToken");
            channelName = intent.getStringExtra("agoraChannel");
            channelKey = intent.getStringExtra("agoraChannelKey");
            //创建session
            videoStatus.callId = callId;
            videoStatus.customerId = MsApplication.customerId;
            videoStatus.opCustomerId = targetId;
            videoStatus.channelKey = channelKey;
            videoStatus.channelName = channelName;
            videoStatus.startTime = new Date().getTime();
            // Marks the app as being in a call; releaseResources resets it to the empty string.
            MsApplication.appStatus = callId;
            presenter.setVideoStatus(videoStatus);
            //face
            presenter.registerFrameObserver(context, targetId, callId, sessionToken, !faceJavaMode);
            presenter.init(targetId, callId, sessionToken, channelName, channelKey, isCaller);
            showLocalPreview(true);
            // Joined with uid 0 and flagged so a later meet message cannot join again; the timeout
            // posted next ends the call if the peer never shows up.
            callManager.joinChannel(channelKey, channelName, 0);
            channelJoined = true;
            handler.sendEmptyMessageDelayed(MSG_CALL_TIMEOUT, 10000);
        } else {
            initWaveAnimation();
            isCaller = true;
            presenter.startPhotoRotation();
            // The caller sends no video until connected, matching videoMuted's initial value of
            // true.
            rtcEngine.muteLocalVideoStream(true);
            showLocalPreview(false);
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Photos from the second start overload; saveRandomPhotos receives null when no
                // list was attached.
                ArrayList<String> stringArrayList = bundle.getStringArrayList("headers");
                ((VideoChatPresenter) presenter).saveRandomPhotos(stringArrayList, begCallNo);
            }
        }
        observeMessages(true);
    }

    /**
     * The answerer shows the local camera full-screen with mIvBg layered over it, while the caller
     * puts it in the small floating frame. The surface z-order is raised so it draws above the
     * window, and preview is started through callManager.
     */
    private void showLocalPreview(boolean large) {
        if (large) {
            mFlLagerPreview.removeAllViews();
            mFlLagerPreview.addView(localView);
            mFlLagerPreview.addView(mIvBg);
            mTvConnectTips.setVisibility(View.VISIBLE);
        } else {
            mFlSmallPreview.addView(localView);
        }
        rtcEngine.setupLocalVideo(new VideoCanvas(localView, 1, 0));
        localView.setZOrderOnTop(true);
        localView.setZOrderMediaOverlay(true);
        callManager.preview(true, localView, 0);
    }

    /**
     * Sets the window flags, the chat list, the RTC engine and the capture path, then FURenderer
     * and the event subscriptions, and finally binds swipeHelper to the three overlay containers.
     */
    private void initCallViews() {
        //保持屏幕常亮
        getWindow().setFlags(128, 128);
        if (!"360".equals(Build.MANUFACTURER)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        // Acquiring an ACQUIRE_CAUSES_WAKEUP lock and releasing it at once is enough to turn a
        // dark screen on; keeping the screen on is left to the window flag set above.
        if (!isScreenOn) {   //wake up
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                    PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
            wl.acquire();
            wl.release();
        }
        messages = new ArrayList<>();
        chatAdapter = new ChatIMAdapter(messages);
        // The chat always starts with one system tip row, so messages is never empty.
        messages.add(new MsgLiveBean("0", getString(R.string.tx_im_system_msg), getString(R.string.tx_chat_live_tips)));

        mRcvChat.setLayoutManager(new LinearLayoutManager(this));
        mRcvChat.setAdapter(chatAdapter);

        swipeHelper = new yellow5a5.clearscreenhelper.ClearScreenHelper(this, mLlRootSwipeContainer);
        //声网初始化
        callManager = ((MsApplication) getApplication()).getVideoThread();
        rtcEngine = callManager.getRtcEngine();
        // Registers for RTC callbacks; releaseResources removes the registration again.
        callManager.getEventHandler().addHandler(this);
        callManager.configEngine(1);
        localView = RtcEngine.CreateRendererView(getApplication());
        //禁止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        //是否使用java
        SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        faceJavaMode = sp.getBoolean("face_java_mode", true);

        // Two capture paths. VideoCaptureSource feeds frames through ConsumerWrapper, with
        // FURenderer working on the capture side. On API 23 and above without face_java_mode,
        // initCameraSource uses a CameraSource whose GL work runs on a dedicated GLThread.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || faceJavaMode) {
            videoCaptureSource = new VideoCaptureSource(this, 640, 480);
            glInitialized = false;
            frameStopped = false;
            rtcEngine.setLocalVideoMirrorMode(0);
            rtcEngine.setVideoSource(videoCaptureSource);
        } else {
            initCameraSource(true);
        }
        //face
        faceRenderer = new FURenderer.Builder(this)
                .inputTextureType(1)
                .createEGLContext(videoCaptureSource == null)
                .needReadBackImage(true)  //若要纯java人脸识别 设置此参数为true
                .setNeedFaceBeauty(true)
                .setOnSystemErrorListener(new FURenderer.OnSystemErrorListener() {
                    @Override
                    public void onSystemError(String error) {
                        // If the face SDK reports a system error, the engine's built-in beauty
                        // options are turned on instead.
                        rtcEngine.setBeautyEffectOptions(true, new BeautyOptions
                                (1,
                                        0.9f, 0.9f,
                                        0.9f));
                    }
                })
                .defaultEffect(EffectEnum.EffectNone.effect()).build();
        presenter.requestPermissions(new RxPermissions(FlashMeetActivity.this));
        mFlSmallPreview.setOnTouchListener(smallPreviewTouchListener);

        // A completed recharge calls onAttach on the presenter.
        presenter.addSubscribe(RxBus.getInstance().toObservable(RechargeSuccess.class)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new HttpSubscriber<RechargeSuccess>() {
                    @Override
                    public void onNext(RechargeSuccess data) {
                        ((VideoChatPresenter) presenter).onAttach();
                    }
                }));
        // GreenWebBean events: type 2 ends the call with the given message and reports status 4;
        // type 1 with text appends a system row and reports status 5; 100 and -100 set or clear
        // the reported flag.
        presenter.addSubscribe(RxBus.getInstance().toObservable(GreenWebBean.class)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new HttpSubscriber<GreenWebBean>() {
                    @Override
                    public void onNext(GreenWebBean data) {
                        int type = data.type;
                        if (type == 2) {
                            //挂断
                            overMessage = data.message;
                            overType = type;
                            ((VideoChatPresenter) presenter).reportCallStatus(targetId, 1, 4, 0);
                            refreshUi();
                        } else if (type == 1 && !TextUtils.isEmpty(data.message)) {
                            //提示
                            messages.add(new MsgLiveBean("0", getString(R.string.tx_im_system_msg), data.message));
                            ((VideoChatPresenter) presenter).setAlternateId(data.message);
                            ((VideoChatPresenter) presenter).reportCallStatus(targetId, 1, 5, 0);
                            chatAdapter.notifyDataSetChanged();
                            mRcvChat.scrollToPosition(messages.size() - 1);
                        } else if (type == 100) {
                            //举报成功
                            reported = true;
                            ToastUtils.show(context, getString(R.string.tx_report_success));
                        } else if (type == -100) {
                            //举报失败
                            ToastUtils.show(context, data.message);
                            reported = false;
                        }
                    }
                }));
        // The beauty panel drives faceRenderer directly and starts hidden; the effects button
        // toggles it.
        mFaceunityControl.setOnFUControlListener(faceRenderer);
        mFaceunityControl.setVisibility(View.GONE);

        // The gift view is set up with two animation slots.
        mGiftView.setViewCount(2);
        mGiftView.init();
        swipeHelper.bind(mFlRcvContainer, mRlBtContainer, mRlHeadContainer);
    }

    private void initWaveAnimation() {
        WaveView waveView = (WaveView) findViewById(R.id.wv_wave);
        waveView.setDuration(5000);
        waveView.setMaxRadiusRate(1.3f);
        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(getResources().getColor(R.color.main_blue));
        waveView.setInterpolator(new android.support.v4.view.animation.LinearOutSlowInInterpolator());
        waveView.start();
    }

    /**
     * One handler for all bound controls; ids without a case below do nothing here.
     */
    @OnClick({R.id.tv_focus, R.id.iv_video_report, R.id.iv_video_close, R.id.iv_bt_im, R.id.iv_bt_switch_cam,
            R.id.iv_bt_audio, R.id.iv_bt_video, R.id.iv_bt_gift, R.id.iv_bt_effects, 2131296620, R.id.iv_close,
            2131296647})
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_bt_gift:
                showGiftPanel();
                break;
            case R.id.tv_focus:
                //关注
                presenter.sendEndCall(targetId);
                break;

            // Cancels the waiting session and tears everything down at once, without the 3-second
            // delay that refreshUi uses.
            case R.id.iv_close:
                //主动取消
                presenter.cancelChannel(begCallNo);
                releaseResources();
                finish();
                break;
            case R.id.iv_bt_im:
                //聊天
                showChatInput();
                break;
            case R.id.iv_bt_switch_cam:
                //切换摄像头
                if (SystemClock.elapsedRealtime() - lastSwitchTime > 3000) {
                    // The CameraSource path keeps frontCamera itself. On the Java path,
                    // frontCamera is read from the source before switching. Both branches
                    // therefore choose mirror mode 2 when leaving the front camera and 0
                    // otherwise, and the source is set again between stopPreview and startPreview.
                    if (videoCaptureSource == null) {
                        frontCamera = !frontCamera;
                        switchCamera(frontCamera);
                    } else {
                        frontCamera = videoCaptureSource.facingFront;
                        rtcEngine.stopPreview();
                        if (frontCamera) {
                            rtcEngine.setLocalVideoMirrorMode(2);
                        } else {
                            rtcEngine.setLocalVideoMirrorMode(0);
                        }
                        videoCaptureSource.switchCamera();
                        rtcEngine.setVideoSource(videoCaptureSource);
                        rtcEngine.startPreview();
                    }
                }
                break;
            // The full-screen mFlBtyOut is shown together with the panel, so a tap outside the
            // panel, handled in the fl_bty_out case, hides both.
            case R.id.iv_bt_effects:
                //美颜
                mFaceunityControl.setVisibility(mFaceunityControl.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                mFlBtyOut.setVisibility(View.VISIBLE);
                break;
            // Only local audio is muted; the button's selected state mirrors audioMuted.
            case R.id.iv_bt_audio:
                //关闭音频
                audioMuted = !audioMuted;
                ToastUtils.show(context, getString(audioMuted ? R.string.tx_close_voice : R.string.tx_open_voice));
                mIvBtAudio.setSelected(audioMuted);
                rtcEngine.muteLocalAudioStream(audioMuted);
                break;
            // Effects are hidden while video is muted. On mute, the views are arranged so the
            // local view sits in the small frame, which is then hidden after 300 ms; if either
            // frame is empty, nothing moves. On unmute, the small frame is shown again after 300
            // ms.
            case R.id.iv_bt_video:
                //关闭视频
                videoMuted = !videoMuted;
                mIvBtVideo.setSelected(videoMuted);
                ToastUtils.show(context, getString(videoMuted ? R.string.tx_close_video : R.string.tx_open_video));
                mIvBtEffects.setVisibility(videoMuted ? View.GONE : View.VISIBLE);
                rtcEngine.muteLocalVideoStream(videoMuted);
                if (videoMuted) {
                    //视频关闭, 显示本地视图
                    SurfaceView view = (SurfaceView) mFlSmallPreview.getChildAt(0);
                    if (view != localView) {
                        SurfaceView remote = (SurfaceView) mFlLagerPreview.getChildAt(0);
                        if (view != null && remote != null) {
                            mFlLagerPreview.removeAllViews();
                            mFlSmallPreview.removeAllViews();
                            view.setZOrderOnTop(false);
                            view.setZOrderMediaOverlay(false);
                            mFlLagerPreview.addView(view);
                            remote.setZOrderOnTop(true);
                            remote.setZOrderMediaOverlay(true);
                            mFlSmallPreview.addView(remote);
                            handler.sendEmptyMessageDelayed(MSG_HIDE_SMALL_PREVIEW, 300);
                        }
                    } else {
                        handler.sendEmptyMessageDelayed(MSG_HIDE_SMALL_PREVIEW, 300);
                    }
                } else {
                    handler.sendEmptyMessageDelayed(MSG_SHOW_SMALL_PREVIEW, 300);
                }
                break;
            // On confirm, the peer is told the call ended through a type 3 message, and the own
            // end text is kept for the evaluation screen. refreshUi then starts leaving, and the
            // status row is saved with the seconds reached.
            case R.id.iv_video_close:
                //挂断
                DialogUtils.showDialog(context, R.string.ensure_close_connect, R.string
                        .txt_ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        overType = 3;
                        sendOverMessage(getString(R.string.tx_target_over_video));
                        overMessage = getString(R.string.tx_self_over_video);
                        refreshUi();
                        videoStatus.overInfo = "自己挂断视频";
                        videoStatus.overTime = callSeconds;
                        GreenDaoManager.getInstance().getVideoStatusDao().insertOrReplace(videoStatus);
                        dialog.dismiss();
                    }
                }, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.iv_video_report:
                //举报
                if (reported) {
                    ToastUtils.show(context, getString(R.string.tx_you_has_reported));
                    return;
                }
                DialogUtils.showDialog(context, R.string.ensure_report_target, R.string
                        .txt_ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before the capture, so a second report is refused even while this
                        // one is running; a -100 event resets it.
                        reported = true;
                        ((VideoChatPresenter) presenter).captureRemoteScreen(mRlRootView);
                        dialog.dismiss();
                    }
                }, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.fl_bty_out:
                mFaceunityControl.setVisibility(View.GONE);
                mFlBtyOut.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The dialog and its listener are created once and reused; sent text goes to sendTapeChat,
     * whose result comes back through showTapeChat.
     */
    private void showChatInput() {
        if (chatInputDialog == null) {
            chatInputDialog = new ChatInputDialog();
            chatInputDialog.setListener(new ChatInputDialog.OnSendListener() {
                @Override
                public void onSend(String message) {
                    ((VideoChatPresenter) presenter).sendTapeChat(targetId, message);
                }
            });
        }
        chatInputDialog.show5(context);
    }

    /**
     * 结束原因
     */
    public void sendOverMessage(String errorMessage) {
        // Sent as live message type 3 carrying sessionNo; the receiving side's observer ends its
        // call only when that sessionNo equals its own callId.
        Map<String, Object> param = new HashMap<>();
        param.put("sessionNo", callId);
        ((VideoChatPresenter) presenter).sendLiveMessage(targetId, "3", errorMessage, param);
    }

    /**
     * Used by the presenter's wait timer. An errorType above 300 means the wait ran out, so the
     * not-met dialog is shown and the timer is stopped. Otherwise errorType is the text for
     * mTvWaitTimer, and error is the photo path shown in the round header.
     */
    @Override
    public void showError(int errorType, String error) {
        if (errorType > 300) {
            //等待超时
            showNotMeetDialog();
            presenter.cancelTimer();
            return;
        }
        ImageLoader.loadImage(context, ImageUrlUtils.getPhotoUrl(error), R.drawable.ic_girl, mCircleImageView);
        mTvWaitTimer.setText(String.valueOf(errorType));
    }

    /**
     * Picks the caller's or the answerer's intervals and converts seconds to milliseconds, so 30
     * becomes 30000. Timers are started here only if the call is already counting (callSeconds
     * above zero); otherwise showCallStart starts them with the stored values. Both check messages
     * share one code, so each queued one fires once.
     */
    @Override
    public void showInit(InitBean initBean) {
        if (isCaller) {
            firstCheckInterval = initBean.firstAskCheckPornInterval * 1000;
            secondCheckInterval = initBean.secondAskCheckPornInterval * 1000;
            screenShotInterval = initBean.uploadAskInterval * 1000;
            if (callSeconds > 0) {
                if (screenShotInterval != 0) {
                    handler.sendEmptyMessageDelayed(MSG_SCREEN_SHOT_CHECK, screenShotInterval);
                }
                if (firstCheckInterval != 0) {
                    handler.sendEmptyMessageDelayed(MSG_ASK_CHECK_PORN, firstCheckInterval);
                }
                if (secondCheckInterval != 0) {
                    handler.sendEmptyMessageDelayed(MSG_ASK_CHECK_PORN, secondCheckInterval);
                }
            }
            videoStartPopupTime = initBean.videoStartAskPopUpTime;
            videoStartPopupImageUrl = initBean.videoStartAskPopUpImageUrl;
            if (callSeconds != 0 && videoStartPopupTime != 0 && !TextUtils.isEmpty(videoStartPopupImageUrl)) {
                handler.sendEmptyMessageDelayed(MSG_VIDEO_START_POPUP, videoStartPopupTime * 1000);
            }
        } else {
            firstCheckInterval = initBean.firstAnswerCheckPornInterval * 1000;
            secondCheckInterval = initBean.secondAnswerCheckPornInterval * 1000;
            screenShotInterval = initBean.uploadAnswerInterval * 1000;
            if (callSeconds > 0) {
                handler.sendEmptyMessageDelayed(MSG_SCREEN_SHOT_CHECK, screenShotInterval);
                if (firstCheckInterval != 0) {
                    handler.sendEmptyMessageDelayed(MSG_ASK_CHECK_PORN, firstCheckInterval);
                }
                if (secondCheckInterval != 0) {
                    handler.sendEmptyMessageDelayed(MSG_ASK_CHECK_PORN, secondCheckInterval);
                }
            }

            videoStartPopupTime = initBean.videoStartAnswerPopUpTime;
            videoStartPopupImageUrl = initBean.videoStartAnswerPopUpImageUrl;
            if (callSeconds != 0 && videoStartPopupTime != 0 && !TextUtils.isEmpty(videoStartPopupImageUrl)) {
                handler.sendEmptyMessageDelayed(MSG_VIDEO_START_POPUP, videoStartPopupTime * 1000);
            }
        }
    }

    /**
     * Ends the call. It schedules a finish in 3 seconds, then, on the first call only, asks
     * callManager to leave. The engine's leave callback (202) clears that pending finish and
     * either opens the evaluation screen or just finishes, so the delayed finish only matters if
     * no leave callback arrives.
     */
    @Override
    public void refreshUi() {
        //挂断
        if (handler != null) {
            handler.sendEmptyMessageDelayed(MSG_DELAYED_FINISH, 3000);
        } else {
            releaseResources();
            finish();
        }
        if (endRequested) {
            return;
        }
        endRequested = true;
        if (channelCancelled) return;
        callManager.leaveChannel(channelKey);
        channelCancelled = true;
    }

    /**
     * Runs after a gift charge succeeds. The gift goes to the peer as type 2 with its details in
     * the extension, and amt has ".00" removed, so "20.00" becomes "20". A system row and a local
     * animation follow, and the guard gift gets its own text.
     */
    @Override
    public void showGift(GiftBean gift, GiftChatBean data) {
        //扣取费用成功
        Map<String, Object> param = new HashMap<>();
        if (data != null) {
            String amt = data.amt;
            if (!TextUtils.isEmpty(amt)) {
                param.put("amt", amt.replace(".00", ""));
            }
        }
        param.put("name", gift.giftName);
        param.put("id", gift.giftId);
        param.put("price", gift.giftPrice);
        param.put("status", gift.giftStatus);
        param.put("image", gift.giftUrl);
        SignalExBean signalExtDto = data == null ? null : data.signalExtDto;
        if (signalExtDto != null) {
            param.put("signalExtDto", signalExtDto.toJsonExt());
        }
        ((VideoChatPresenter) presenter).sendLiveMessage(targetId, "2", "", param);
        if (gift.giftId.equals(MsApplication.guardId)) {
            messages.add(new MsgLiveBean("0", getString(R.string.tx_im_system_msg), String.format(getString(R.string.tx_im_guard_send_tips), (gift
                    .giftPrice))));
        } else {
            messages.add(new MsgLiveBean("0", getString(R.string.tx_im_system_msg), String.format(getString(R.string.tx_chat_gift_send_tips),
                    peerName,
                    gift.giftName,
                    gift.giftPrice)));
        }
        chatAdapter.notifyDataSetChanged();
        mRcvChat.scrollToPosition(messages.size() - 1);
        addGiftToView(gift, true);
    }

    /**
     * Code 5001 offers a button that opens recharge; any other code shows the message with a
     * single confirm button.
     */
    @Override
    public void showCallError(int errorCode, String errorMessage) {
        if (errorCode == 5001) {
            //弹出
            DialogUtils.showDialog(context, errorMessage, context.getString(R.string.txt_to_pay)
                    , new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ScreenUtils.toRecharge(context);
                    dialog.dismiss();
                }
            }, context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            DialogUtils.showDialog(context, errorMessage, context.getText(R.string.ensure)
                    , new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Replaces the follow button with a success label, which a 3-second delayed Flowable hides
     * again; that subscription is registered with the presenter.
     */
    @Override
    public void dismissLoading() {
        mTvFocus.setVisibility(View.GONE);
        mTvFocusSuccess.setVisibility(View.VISIBLE);
        presenter.addSubscribe(
                Flowable.just(1)
                        .delay(3, TimeUnit.SECONDS)
                        .compose(RxTransformers.applySchedulers())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                mTvFocusSuccess.setVisibility(View.GONE);
                            }
                        }));
    }

    @Override
    public void showChannelKey(ChannelKeyBean data) {
        channelKeyBean = data;
        maxSeconds = channelKeyBean.maxSeconds;
    }

    /**
     * Marks the call as started and schedules the screenshot checks and the start popup with the
     * values showInit stored. Zero intervals or a missing popup image schedule nothing.
     */
    @Override
    public void showCallStart(ChannelKeyBean data) {
        joinedChannel = true;
        channelKeyBean = data;
        maxSeconds = channelKeyBean.maxSeconds;
        if (handler == null) {
            Process.killProcess(Process.myPid());
        }
        if (screenShotInterval != 0) {
            handler.sendEmptyMessageDelayed(MSG_SCREEN_SHOT_CHECK, screenShotInterval);
        }
        if (firstCheckInterval != 0) {
            handler.sendEmptyMessageDelayed(MSG_ASK_CHECK_PORN, firstCheckInterval);
        }
        if (secondCheckInterval != 0) {
            handler.sendEmptyMessageDelayed(MSG_ASK_CHECK_PORN, secondCheckInterval);
        }
        if (videoStartPopupTime != 0 && !TextUtils.isEmpty(videoStartPopupImageUrl)) {
            handler.sendEmptyMessageDelayed(MSG_VIDEO_START_POPUP, videoStartPopupTime * 1000);
        }
    }

    /**
     * Only records the end reason and notifies the peer; ending the call is left to the caller, as
     * the engine-error branch does by calling refreshUi next.
     */
    @Override
    public void showNotice(String message, String messageNotice) {
        overMessage = message;
        overType = 3;
        sendOverMessage(messageNotice);
    }

    /**
     * Only the caller gets the recharge prompt and has lowCoinWarned set; nothing here ends the
     * call.
     */
    @Override
    public void onCallEnded() {
        if (isCaller) {
            //提示用户充值
            DialogUtils.showDialog(context, getString(R.string.tx_to_recharge_1_min),
                    getString(R.string.txt_to_pay), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //充值
                            ScreenUtils.toRecharge(context);
                            dialog.dismiss();
                        }
                    }, getString(R.string.tx_yes_i_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            lowCoinWarned = true;
        }
    }

    /**
     * Fed by the presenter's call timer with the elapsed seconds and the formatted duration text.
     */
    @Override
    public void showErrorWithCode(int connectTime, String formatInterval, int errorCode) {
        this.callSeconds = connectTime;
        mTvCallTime.setText(formatInterval);
    }

    /**
     * On success, the text is forwarded to the peer as type 1 with sessionNo and appended as an
     * own row. On failure, message holds the reason and is only shown as a toast.
     */
    @Override
    public void showTapeChat(boolean success, String message, TapeChatBean data) {
        if (success) {
            //需要发送到对方

            Map<String, Object> param = new HashMap<>();
            param.put("sessionNo", callId);
            if (data != null && data.signalExtDto != null) {
                param.put("signalExtDto", data.signalExtDto.toJsonExt());
            }
            ((VideoChatPresenter) presenter).sendLiveMessage(targetId, "1", message, param);
            messages.add(new MsgLiveBean("1", getString(R.string.tx_im_me), message));
            chatAdapter.notifyDataSetChanged();
            mRcvChat.scrollToPosition(messages.size() - 1);
        } else {
            //提示存在问题的语句
            ToastUtils.show(context, message);
        }
    }

    /**
     * A null profile makes the presenter dial targetId. Otherwise the name falls back to targetId
     * when empty, and both header images and the connecting text are updated.
     */
    @Override
    public void showCustomerHome(CustomerHomeBean data) {
        customerHome = data;
        if (customerHome != null) {
            mTvFocus.setVisibility(customerHome.relation == 1 || customerHome.relation == 4 ? View.GONE : View.VISIBLE);
            peerName = customerHome.baseInfo.nickName;
            if (TextUtils.isEmpty(peerName)) {
                peerName = targetId;
            }
            mTvNickName.setText(peerName);
            ImageLoader.loadImage(context, ImageUrlUtils.getPhotoUrl(customerHome.baseInfo.headUrl), mIvHead);
            if (mCircleImageView != null) {
                ImageLoader.loadImage(context, ImageUrlUtils.getPhotoUrl(customerHome.baseInfo.headUrl),
                        R.drawable.ic_girl, mCircleImageView);
                mTvWaitTimer.setVisibility(View.GONE);
                mTvWantCp.setText(getString(R.string.tx_connecting));
            }
        } else {
            presenter.dial(targetId);
        }
    }

    /**
     * Confirming reuses the close button's handler, which cancels the wait, releases resources and
     * finishes.
     */
    private void showNotMeetDialog() {
        DialogUtils.showDialog(context, getString(R.string.tx_not_meet_flash),
                getString(R.string.tx_yes_i_know), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mIvClose.performClick();
                    }
                });
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        LogUtil.debug("video     ==========      onFirstRemoteVideoDecoded   uid" + uid + "    width " + width + "     height  " + height
                + "   elapsed  " + elapsed);
    }

    /**
     * The engine callbacks below do no UI work themselves; each posts a code to handler. Joined
     * and offline pass uid as a String, while peer-joined and mute pass an Integer, which the 203
     * branch casts back.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        //加入到channel
        Message msg = Message.obtain();
        msg.what = 201;
        msg.obj = uid + "";
        handler.sendMessage(msg);
        LogUtil.debug("video     ==========      onJoinChannelSuccess    channel " + channel + " uid  " + uid + "    elapsed" + elapsed);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        LogUtil.debug("video     ==========      onUserOffline     uid " + uid + "   reason " + reason);
        Message msg = Message.obtain();
        msg.what = 204;
        msg.obj = uid + "";
        handler.sendMessage(msg);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        LogUtil.debug("video     ==========      onUserJoined     uid " + uid + "   elapsed " + elapsed);
        Message msg = Message.obtain();
        msg.what = 203;
        msg.obj = uid;
        handler.sendMessage(msg);
    }

    @Override
    public void onLeaveChannel() {
        //退出声网
        Message msg = Message.obtain();
        msg.what = 202;
        handler.sendMessage(msg);
        LogUtil.debug("video     ==========      onLeaveChannel  ");
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        Message msg = Message.obtain();
        msg.what = 208;
        msg.obj = uid;
        msg.arg1 = muted ? 1 : 0;
        handler.sendMessage(msg);
        LogUtil.debug("video     ==========      onUserMuteVideo   uid  " + uid + "  muted " + muted);
    }

    /**
     * If no channel was joined yet, API 21 and above only show the code as a toast. Otherwise,
     * including pre-21 devices before joining, the code goes to the 403 branch.
     */
    @Override
    public void onError(int error) {
        LogUtil.debug("video     ==========      onError  " + error);
        LogUtil.e("onError", "ERROR " + error);
        if (!channelJoined && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ToastUtils.show(context, "CODE: " + error);
        } else {
            Message msg = Message.obtain();
            msg.what = 403;
            msg.obj = error;
            handler.sendMessage(msg);
        }
    }

    @Override
    public boolean isActive() {
        return resumed;
    }

    @Override
    public void onRemoteMessage(String message) {

    }

    @Override
    public void onStateChanged() {

    }

    private void showVideoStartPopup() {
        if (liveTipsDialog != null) {
            liveTipsDialog.show();
            return;
        }

        liveTipsDialog = DialogUtils.showLiveTipsDialog(context, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, videoStartPopupImageUrl);
    }

    /**
     * The caller shows the peer full-screen, hides the small frame holding its own preview and
     * stops the wait timer. The answerer floats the peer in the small frame over its own
     * full-screen preview, hides the audio and video toggles, and removes the background and tips.
     */
    private void showRemoteView(int uid) {
        SurfaceView remote = RtcEngine.CreateRendererView(getApplicationContext());
        remote.setTag(targetId);
        if (isCaller) {
            mFlLagerPreview.setVisibility(View.VISIBLE);
            mFlSmallPreview.setVisibility(View.GONE);
            mFlLagerPreview.removeAllViews();
            mFlLagerPreview.addView(remote);
            presenter.cancelTimer();
        } else {
            remote.setZOrderMediaOverlay(true);
            remote.setZOrderOnTop(true);
            mIvBtVideo.setVisibility(View.GONE);
            mIvBtAudio.setVisibility(View.GONE);
            mFlSmallPreview.addView(remote);
            mFlLagerPreview.removeView(mIvBg);
            mTvConnectTips.setVisibility(View.GONE);
        }
        rtcEngine.setupRemoteVideo(new VideoCanvas(remote, 1, uid));
    }

    /**
     * Current facing for the CameraSource path, toggled by the switch button.
     */
    boolean frontCamera = true;

    /**
     * Configures 640x480 at 15 fps as I420 byte arrays. onStart starts a GLThread and creates the
     * renderer surface there. onStop destroys it on that thread and quits with quitSafely, so the
     * queued destroy still runs; the quit happens only on API 18 and above. Frames reach the
     * engine through ConsumerWrapper, which needs the glHandler created in onStart.
     */
    private void initCameraSource(boolean frontCamera) {
        this.frontCamera = frontCamera;
        CaptureParameters params = new CaptureParameters();
        params.width = 640;
        params.height = 480;
        params.fps = 15;
        params.pixelFormat = MediaIO.PixelFormat.I420.intValue();
        params.bufferType = MediaIO.BufferType.BYTE_ARRAY.intValue();
        cameraSource = new CameraSource(this, params) {
            @Override
            public boolean onStart() {
                glThread = new HandlerThread("GLThread");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        faceRenderer.onSurfaceCreated();
                    }
                });
                return super.onStart();
            }

            @Override
            public void onStop() {
                super.onStop();
                glHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        faceRenderer.onSurfaceDestroyed();
                    }
                });
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    glThread.quitSafely();
                }
            }

            @Override
            public boolean onInitialize(IVideoFrameConsumer consumer) {
                return super.onInitialize(new ConsumerWrapper(consumer));
            }
        };
        cameraSource.setCameraFacing(frontCamera);
        rtcEngine.setVideoSource(cameraSource);
    }

    /**
     * Sets the new facing between stopPreview and startPreview; mirror mode 2 is used when moving
     * off the front camera, as in the Java-path branch of onClick.
     */
    private void switchCamera(boolean frontCamera) {
        rtcEngine.stopPreview();
        if (!frontCamera) {
            rtcEngine.setLocalVideoMirrorMode(2);
        } else {
            rtcEngine.setLocalVideoMirrorMode(0);
        }
        cameraSource.setCameraFacing(frontCamera);
        rtcEngine.setVideoSource(cameraSource);
        rtcEngine.startPreview();
    }

    /**
     * Made idempotent by released. The steps run in order: stop IM observation, the timers and the
     * presenter; drop the RTC handler; leave directly only if no leave was requested yet; clear
     * appStatus; drop every pending handler message so no delayed finish or check fires later;
     * stop the shared video thread; detach the view.
     */
    private void releaseResources() {
        if (released) return;
        observeMessages(false);
        released = true;
        LogUtil.debug("video      releaseRes      ");
        presenter.stopTimer();
        presenter.release();
        callManager.getEventHandler().removeHandler(this);
        if (!channelCancelled) {
            rtcEngine.leaveChannel();
        }
        MsApplication.appStatus = "";
        handler.removeCallbacksAndMessages(null);
        ((MsApplication) getApplication()).stopVideoThread();
        detachView();
    }

    /**
     * Handles drags and taps on the small preview. A release within 5 px of the press swaps the
     * large and small views, and moves under 10 px are ignored, so a gesture of 6 to 9 px does
     * neither. Every event is consumed.
     */
    private View.OnTouchListener smallPreviewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //记录开始移动p
                    downRawX = rawX;
                    downRawY = rawY;
                    int locationxy[] = new int[2];
                    mFlSmallPreview.getLocationOnScreen(locationxy);
                    offsetX = rawX - locationxy[0];
                    offsetY = rawY - locationxy[1];
                    break;
                case MotionEvent.ACTION_UP:
                    //分辨模拟点击
                    int touchSlop = Math.max(Math.abs(downRawX - rawX), Math.abs(downRawY - rawY));
                    if (touchSlop <= 5) {
                        SurfaceView view_small = (SurfaceView) mFlSmallPreview.getChildAt(0);
                        SurfaceView view_large = (SurfaceView) mFlLagerPreview.getChildAt(0);
                        if (view_small == null || view_large == null) return true;
                        // Swap: the small view loses its top z-order before moving into the large
                        // frame, and the large view gains it before moving into the small one.
                        mFlLagerPreview.removeAllViews();
                        mFlSmallPreview.removeAllViews();
                        view_small.setZOrderOnTop(false);
                        view_small.setZOrderMediaOverlay(false);

                        mFlLagerPreview.addView(view_small);

                        view_large.setZOrderOnTop(true);
                        view_large.setZOrderMediaOverlay(true);
                        mFlSmallPreview.addView(view_large);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int touchSlopMove = Math.max(Math.abs(downRawX - rawX), Math.abs(downRawY - rawY));
                    if (touchSlopMove < 10) return true;
                    //移动x y via  layout margin
                    if (dragMargin == null) {
                        dragMargin = new Rect(
                                (int) DensityUtil.dp2px(10),
                                (int) DensityUtil.dp2px(20),
                                (int) DensityUtil.dp2px(10),
                                (int) DensityUtil.dp2px(20)
                        );
                    }
                    int realWidth = ScreenUtils.getScreenWidth();
                    int real_height = ScreenUtils.getScreenHeight();
                    int viewWidth = v.getWidth();
                    int viewHeight = v.getHeight();
                    // Clamps the left edge between the margins. With a 1080 px screen, a 300 px
                    // view and a 30 px margin, a wanted left of 900 would end at 1200, which is at
                    // least 1050, so left becomes 1080-300-30 = 750; a wanted left of 10 becomes
                    // 30. Top is clamped the same way.
                    int mMarginLeft = rawX - offsetX <= dragMargin.left ? dragMargin.left : ((rawX - offsetX) + viewWidth >= realWidth -
                            dragMargin.right ? realWidth - viewWidth - dragMargin.right : rawX - offsetX);
                    int mMarginTop = rawY - offsetY <= dragMargin.top ? dragMargin.top : ((rawY - offsetY) + viewHeight >= real_height - dragMargin
                            .bottom ? real_height - viewHeight - dragMargin.bottom
                            : rawY - offsetY);

                    FrameLayout.LayoutParams mLayoutparams = (FrameLayout.LayoutParams) v.getLayoutParams();
                    // NO_GRAVITY lets the margins place the view absolutely inside its
                    // FrameLayout.
                    mLayoutparams.gravity = Gravity.NO_GRAVITY;
                    mLayoutparams.leftMargin = mMarginLeft;
                    mLayoutparams.topMargin = mMarginTop;
                    v.setLayoutParams(mLayoutparams);
                    break;
            }
            return true;
        }
    };

    /**
     * Turns a LiveAttachment into a chat row. Type 0 is a system row, and type 1 is a peer row
     * prefixed with peerName. Type 2 is a gift read from the remote extension, which also plays
     * the animation and calls presenter.onAttach. A missing extension or any other type gives
     * null.
     */
    public MsgLiveBean parseMessage(IMMessage message) {
        LiveAttachment attachment = (LiveAttachment) message.getAttachment();
        if ("0".equals(attachment.msgType)) {
            return new MsgLiveBean(attachment.msgType, getString(R.string.tx_im_system_msg), (attachment.msgText));
        } else if ("1".equals(attachment.msgType)) {
            return new MsgLiveBean(attachment.msgType, peerName + " : ", (
                    (attachment).msgText));
        }
        if ("2".equals(attachment.msgType)) {
            Map<String, Object> map = message.getRemoteExtension();
            if (map != null) {
                GiftBean gift = new GiftBean();
                String name = String.valueOf(map.get("name"));
                String id = String.valueOf(map.get("id"));
                String price = String.valueOf(map.get("price"));
                String breedUpdateUrl = String.valueOf(map.get("image"));
                // Missing keys become the text "null" through String.valueOf; only amt is checked
                // for absence.
                String realPrice = map.get("amt") == null ? "" : String.valueOf(map.get("amt"));
                gift.giftName = name;
                gift.giftId = id;
                gift.giftPrice = price;
                gift.giftUrl = breedUpdateUrl;
                addGiftToView(gift, false);
                presenter.onAttach();
                if (gift.giftId.equals(MsApplication.guardId)) {
                    // Without amt, the shown amount is the price truncated to int, times 0.7f,
                    // truncated again: "100" gives 70 and "15" gives 10. A non-numeric price
                    // throws NumberFormatException.
                    return new MsgLiveBean("0", getString(R.string.tx_im_system_msg), String.format(getString(R.string.tx_im_guard_rec_tips), TextUtils
                            .isEmpty(realPrice) ? String.valueOf((int) ((int) (Double.parseDouble(gift.giftPrice)) * 0.7f)) : realPrice));
                }
                return new MsgLiveBean("0", getString(R.string.tx_im_system_msg), String.format(getString(R.string
                                .tx_chat_gift_tips),
                        peerName,
                        gift.giftName,
                        TextUtils.isEmpty(realPrice) ? String.valueOf((int) ((int) (Double.parseDouble(gift.giftPrice)) * 0.7f)) : realPrice));
            }
        }
        return null;
    }

    /**
     * The listener is built once. Answerers confirm before sending, and callers send at once.
     * Without a cached gift list, the presenter syncs from the server and the panel is not shown
     * on this tap.
     */
    private void showGiftPanel() {
        if (giftDialog == null) {
            giftDialog = new GiftDialogFragment();
            giftPanelListener = new GiftDialogFragment.GiftPanelListener() {
                @Override
                public void onGiftSelected(View view, final GiftBean gift) {
                    if (!isCaller) {
                        DialogUtils.showDialog(context, getString(R.string.tx_female_gift_to_male),
                                getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ((VideoChatPresenter) presenter).sendGift(targetId, gift);
                                        dialog.dismiss();
                                    }
                                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                    } else {
                        ((VideoChatPresenter) presenter).sendGift(targetId, gift);
                    }
                }

                @Override
                public void onRecharge() {
                    ScreenUtils.toRecharge(context);
                }
            };
        }

        List<GiftBean> giftBeens = GreenDaoManager.getInstance().getGiftList();
        if (giftBeens == null || giftBeens.size() <= 0) {
            //服務器加載
            presenter.syncGifts();
        } else {
            giftDialog.show(context, giftBeens, giftPanelListener);
        }
    }

    /**
     * Skipped when the system reports low memory. The sender line and the avatar depend on self,
     * and the peer's avatar is empty until showCustomerHome has stored a profile.
     */
    private void addGiftToView(GiftBean gift, boolean self) {
        if (getMemoryInfo().lowMemory) {
            return;
        }
        GiftSendModel model = new GiftSendModel(1);
        if (gift.giftId.equals(MsApplication.guardId)) {
            model.setNickname(getString(self ? R.string.tx_guard_ta : R.string.tx_xx_guard_you));
        } else {
            model.setNickname(self ? getString(R.string.tx_me_send) : getString(R.string.tx_rec_) + peerName);
        }
        model.setGiftUrl(ImageUrlUtils.getPhotoUrl(gift.getGiftUrl()));
        model.setSig(gift.getGiftName());
        model.setUserAvatarRes(ImageUrlUtils.getPhotoUrl(
                self ? MsApplication.customerCenter.headUrl : (customerHome == null ? "" : customerHome.baseInfo.headUrl)));
        mGiftView.addGift(model);
    }

    private ActivityManager.MemoryInfo getMemoryInfo() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * Registers or unregisters messageObserver; releaseResources unregisters it before anything
     * else.
     */
    private void observeMessages(boolean register) {
        if (register) {
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);
        } else {
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
        }
    }

    /**
     * A meet attachment hands the caller its channel. A LiveAttachment of type 3 ends the call
     * when its sessionNo matches callId, and other live types become chat rows and are deleted
     * from IM history.
     */
    private Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> imMessages) {
            for (IMMessage message : imMessages) {
                MsgAttachment attachment = message.getAttachment();
                if (attachment != null && attachment instanceof MeetAttachment) {
                    MeetAttachment meetAttachment = (MeetAttachment) attachment;
                    LogUtil.debug(" MeetMessage   " + attachment);
                    // videoStatus is filled before the attachment's callId, token, channel and key
                    // are copied into the fields, so it records the values held before this
                    // message.
                    targetId = message.getSessionId();
                    videoStatus.callId = callId;
                    videoStatus.customerId = MsApplication.customerId;
                    videoStatus.opCustomerId = targetId;
                    videoStatus.channelKey = channelKey;
                    videoStatus.channelName = channelName;
                    videoStatus.startTime = new Date().getTime();
                    presenter.setVideoStatus(videoStatus);
                    callId = meetAttachment.callId;
                    sessionToken = meetAttachment.sessionToken;
                    channelName = meetAttachment.channelName;
                    channelKey = meetAttachment.channelKey;
                    presenter.init(targetId, callId, sessionToken, channelName, channelKey, isCaller);
                    // Joins only once, then registers the frame observer, stops the wait timer,
                    // marks video as off on the button and hides the small preview at once.
                    if (!channelJoined) {
                        callManager.joinChannel(channelKey, channelName, 0);
                        channelJoined = true;
                    }
                    presenter.registerFrameObserver(context, targetId, callId, sessionToken, !faceJavaMode);
                    presenter.cancelTimer();
                    mIvBtVideo.setSelected(true);
                    mIvBtEffects.setVisibility(View.GONE);
                    handler.sendEmptyMessage(MSG_HIDE_SMALL_PREVIEW);
                } else if (attachment instanceof LiveAttachment) {
                    LiveAttachment liveAttachment = (LiveAttachment) attachment;
                    if ("3".equals(liveAttachment.msgType)) {
                        Map<String, Object> map = message.getRemoteExtension();
                        // Ignored once this side has already requested the end.
                        if (map != null && !endRequested) {
                            String sessionId = String.valueOf(map.get("sessionNo"));
                            if (callId != null && callId.equals(sessionId)) {
                                overType = 3;
                                overMessage = liveAttachment.msgText;
                                refreshUi();
                            }
                        }
                        // Returns from the whole callback, so any later messages in the same batch
                        // are not processed.
                        return;
                    } else {
                        MsgLiveBean msgLiveBean = parseMessage(message);
                        if (msgLiveBean != null && messages != null) {
                            messages.add(msgLiveBean);
                            if (chatAdapter != null) {
                                chatAdapter.notifyDataSetChanged();
                                mRcvChat.scrollToPosition(messages.size() - 1);
                            }
                        }
                        // Each non-end live message is removed from IM history after it is
                        // displayed.
                        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                    }
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * Sits between a capture source and the engine's consumer, so every frame passes through
     * FURenderer first.
     */
    class ConsumerWrapper implements IVideoFrameConsumer {
        private IVideoFrameConsumer consumer;

        ConsumerWrapper(IVideoFrameConsumer customerConsumer) {
            consumer = customerConsumer;
        }

        /**
         * Draws and forwards on the GLThread and blocks the calling thread on a latch until both
         * are done. The call therefore returns only after the processed frame has been handed on,
         * and frames are handled one at a time. An interrupt only ends the wait early.
         */
        @Override
        public void consumeByteArrayFrame(byte[] data, int format, int width, int height, int rotation, long timestamp) {
            final CountDownLatch countdownLatch = new CountDownLatch(1);
            glHandler.post(new Runnable() {
                @Override
                public void run() {
                    faceRenderer.onDrawFrame(data, width, height);
                    consumer.consumeByteArrayFrame(data, format, width, height, rotation, timestamp);
                    countdownLatch.countDown();
                }
            });
            try {
                countdownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * ByteBuffer frames are dropped.
         */
        @Override
        public void consumeByteBufferFrame(ByteBuffer data, int format, int width, int height, int rotation, long timestamp) {

        }

        /**
         * For texture frames, the first one only sets up the renderer and is dropped, and frames
         * arriving while stopped are skipped. Otherwise the processed image is read back into
         * frameBuffer and forwarded as NV21, but only if onDrawFrame returns a positive value.
         */
        @Override
        public void consumeTextureFrame(int texture, int format, int width, int height, int rotation, long timestamp, float[] matrix) {
            //交给SDK处理
            if (frameBuffer == null || frameBuffer.length != width * height * 3 / 2) {
                frameBuffer = new byte[width * height * 3 / 2];
            }
            if (!glInitialized) {
                faceRenderer.onSurfaceCreated();
                glInitialized = true;
                return;
            }
            if (frameStopped) return;
            if (faceRenderer.onDrawFrame(texture, width, height, frameBuffer) > 0) {
                consumer.consumeByteArrayFrame(frameBuffer, MediaIO.PixelFormat.NV21.intValue(), width, height, rotation, timestamp);
            }
        }
    }

    /**
     * Java-path camera source that reports byte-array buffers, wraps its consumer in
     * ConsumerWrapper and toggles frameStopped with its capture lifecycle.
     */
    class VideoCaptureSource extends CameraVideoSource {
        private IVideoFrameConsumer wrapper;

        public VideoCaptureSource(Context context, int width, int height) {
            super(context, width, height);
        }

        @Override
        public int getBufferType() {
            return MediaIO.BufferType.BYTE_ARRAY.intValue();
        }

        @Override
        public boolean onInitialize(IVideoFrameConsumer consumer) {
            wrapper = new ConsumerWrapper(consumer);
            return super.onInitialize(wrapper);
        }

        @Override
        public void onStop() {
            super.onStop();
            frameStopped = true;
        }

        @Override
        public void startCapture() {
            super.startCapture();
            frameStopped = false;
        }
    }

    /**
     * Runs every RTC-triggered and delayed UI step on the handler's thread. It holds the activity
     * weakly; if the activity is gone, the whole process is killed instead of handling the
     * message.
     */
    class CallMessageHandler extends android.os.Handler {
        WeakReference<FlashMeetActivity> activityRef;

        public CallMessageHandler(FlashMeetActivity activity) {
            activityRef = new WeakReference<FlashMeetActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final FlashMeetActivity activity = activityRef.get();
            if (activity == null) {
                // Activity has already been garbage collected
                Process.killProcess(Process.myPid());
                return;
            }
            LogUtil.debug("call message " + msg.what);
            switch (msg.what) {
                // The peer went offline. If no end reason exists yet, the peer is sent the
                // self-ended text and this side keeps the peer-ended text. The status row is saved
                // and the channel is left once, which later arrives as 202.
                case 204:
                    LogUtil.e("http", "handleMessage  " + msg.what);
                    String meet = "call   对方先离开 --> " + targetId;
                    if (TextUtils.isEmpty(overMessage)) {
                        overType = 3;
                        sendOverMessage(getString(R.string.tx_self_over_video));
                        overMessage = getString(R.string.tx_target_over_video);
                    }
                    LogUtil.e(meet);
                    videoStatus.overInfo = meet;
                    GreenDaoManager.getInstance().getVideoStatusDao().insertOrReplace(videoStatus);
                    if (!channelCancelled) {
                        callManager.leaveChannel(channelKey);
                        channelCancelled = true;
                    }
                    break;
                // Only the answerer reports its join to the server.
                case 201:
                    if (!isCaller) {
                        ((VideoChatPresenter) presenter).reportCallStatus(targetId, 1, 0, 0);
                    }
                    LogUtil.e("http", "handleMessage  " + msg.what);
                    break;
                // The peer arrived: the timeout is cancelled, its view is shown and the info bar
                // revealed, and begCallNo is passed to hangUp.
                case 203: {
                    LogUtil.e("http", "handleMessage  " + msg.what);
                    handler.removeMessages(MSG_CALL_TIMEOUT);
                    showRemoteView((int) msg.obj);
                    mRlVideoInfo.setVisibility(View.VISIBLE);
                    ((VideoChatPresenter) presenter).hangUp(begCallNo);
                }
                break;
                // The channel was left, and all pending messages are dropped, including
                // refreshUi's delayed finish. Calls longer than 1 second open the evaluation
                // screen with role, peer, end type and reason, while shorter ones only turn the
                // speaker off. Either way, resources are released and the screen finishes.
                case 202:
                    LogUtil.e("http", "handleMessage  " + msg.what);
                    LogUtil.e("call   离开channel成功");
                    if (handler != null)
                        handler.removeCallbacksAndMessages(null);
                    if (callSeconds > 1) {
                        ((VideoChatPresenter) presenter).stopTimer();
                        EvaluateActivity.start(activity, !isCaller, targetId, callId, sessionToken, peerName, customerHome == null ? "" : customerHome.baseInfo
                                .headUrl, overType, 0.0, (TextUtils.isEmpty(overMessage) ? "" : overMessage));
                    } else {
                        ((VideoChatPresenter) presenter).setSpeaker(false);
                    }
                    releaseResources();
                    finish();
                    break;
                //失败关闭
                case 403:
                // Engine errors: obj must be the Integer posted by onError. The code is shown and
                // saved, and 111 ends the call through showNotice and refreshUi. For the answerer,
                // 1003 posts a PermissionEvent, clears pending messages, reports status and
                // finishes.
                case 404:
                    LogUtil.e("http", "handleMessage  " + msg.what);
                    LogUtil.e("call   出错了");
                    int error = (int) msg.obj;
                    String message = " CODE " + error;
                    ToastUtils.show(context, message);
                    videoStatus.agoraCode = message;
                    GreenDaoManager.getInstance().getVideoStatusDao().insertOrReplace(videoStatus);
                    if (error == 111) {
                        //提示链接已经关闭
                        showNotice("网络异常,视频断开", "网络异常,视频断开");
                        refreshUi();
                    }
                    if (!isCaller) {
                        if (error == 1003) {
                            if (error == 1003) {
                                RxBus.getInstance().post(new PermissionEvent());
                            }
                            handler.removeCallbacksAndMessages(null);
                            // The speaker is turned off for calls that never started or counted
                            // under 2 seconds; onDetach is called otherwise.
                            if (joinedChannel) {
                                if (callSeconds < 2) {
                                    ((VideoChatPresenter) activity.presenter).setSpeaker(false);
                                } else {
                                    ((VideoChatPresenter) activity.presenter).onDetach();
                                }
                            } else {
                                ((VideoChatPresenter) activity.presenter).setSpeaker(false);
                            }
                            ((VideoChatPresenter) activity.presenter).reportCallStatus(activity.targetId, 1, 1, 3);
                            activity.finish();
                        }
                    }
                    break;
                // Peer video mute. Unmute shows the small frame after 300 ms. On mute, after one
                // second the small frame is hidden, holding the local view for the caller and the
                // peer's view for the answerer, with the frames swapped first when needed; an
                // empty frame stops the branch.
                case 208:
                    LogUtil.e("http", "handleMessage  " + msg.what);
                    if (msg.arg1 == 0) {
                        //显示
                        handler.sendEmptyMessageDelayed(MSG_SHOW_SMALL_PREVIEW, 300);
                    } else {
                        SurfaceView view = (SurfaceView) mFlSmallPreview.getChildAt(0);
                        if (isCaller) {
                            if (view == localView) {
                                handler.sendEmptyMessageDelayed(MSG_HIDE_SMALL_PREVIEW, 1000);
                            } else {
                                SurfaceView remote = (SurfaceView) mFlLagerPreview.getChildAt(0);
                                if (view == null || remote == null) return;
                                mFlLagerPreview.removeAllViews();
                                mFlSmallPreview.removeAllViews();
                                view.setZOrderOnTop(false);
                                view.setZOrderMediaOverlay(false);

                                remote.setZOrderOnTop(true);
                                remote.setZOrderMediaOverlay(true);
                                mFlLagerPreview.addView(view);
                                mFlSmallPreview.addView(remote);
                                handler.sendEmptyMessageDelayed(MSG_HIDE_SMALL_PREVIEW, 1000);
                            }
                        } else {
                            if (view == localView) {
                                SurfaceView remote = (SurfaceView) mFlLagerPreview.getChildAt(0);
                                if (view == null || remote == null) return;
                                mFlLagerPreview.removeAllViews();
                                mFlSmallPreview.removeAllViews();
                                view.setZOrderOnTop(false);
                                view.setZOrderMediaOverlay(false);

                                mFlLagerPreview.addView(view);
                                remote.setZOrderOnTop(true);
                                remote.setZOrderMediaOverlay(true);
                                mFlSmallPreview.addView(remote);
                                handler.sendEmptyMessageDelayed(MSG_HIDE_SMALL_PREVIEW, 1000);
                            } else {
                                handler.sendEmptyMessageDelayed(MSG_HIDE_SMALL_PREVIEW, 1000);
                            }
                        }
                    }
                    LogUtil.e("call   关闭视频  " + isCaller);
                    break;
                case MSG_VIDEO_START_POPUP:
                    showVideoStartPopup();
                    break;
                // Timeout with no peer: the answerer reports, turns off the speaker and finishes,
                // while the caller only sees a toast.
                case MSG_CALL_TIMEOUT:
                    //超时离开,提示
                    LogUtil.e("http", "handleMessage  " + msg.what);
                    if (!activity.isCaller) {
                        ToastUtils.show(context, "对方取消通话");
                        ((VideoChatPresenter) presenter).reportCallStatus(targetId, 1, 1, 0);
                        ((VideoChatPresenter) activity.presenter).setSpeaker(false);
                        finish();
                    } else {
                        ToastUtils.show(context, "对方无人接听");
                    }
                    break;
                case MSG_REMOVE_FIRST_MESSAGE:
                    activity.messages.remove(0);
                    activity.chatAdapter.notifyDataSetChanged();
                    break;
                // Repeats itself every screenShotInterval while that value is non-zero, each time
                // asking the native helper for a remote screenshot.
                case MSG_SCREEN_SHOT_CHECK:
                    LogUtil.debug("     EVENT_SCREEN_SHOT      check   ");
                    if (screenShotInterval != 0) {
                        handler.sendEmptyMessageDelayed(MSG_SCREEN_SHOT_CHECK, screenShotInterval);
                        MsNativeUtils.getInstance().screenShotRemote(true);
                    }
                    break;
                case MSG_CHECK_FINISH:
                    LogUtil.e("http", "handleMessage  " + msg.what);
                    if (callSeconds < 5) finish();
                    break;
                // Hides only when the small frame has a child, and then sets both the child and
                // the frame to GONE.
                case MSG_HIDE_SMALL_PREVIEW: {
                    if (mFlSmallPreview != null) {
                        SurfaceView view = (SurfaceView) mFlSmallPreview.getChildAt(0);
                        if (view != null) {
                            view.setVisibility(View.GONE);
                            mFlSmallPreview.setVisibility(View.GONE);
                        }
                    }
                }
                break;
                // Brings the small frame's first child back above the window and makes it and the
                // frame visible.
                case MSG_SHOW_SMALL_PREVIEW: {
                    SurfaceView view = (SurfaceView) mFlSmallPreview.getChildAt(0);
                    view.setZOrderOnTop(true);
                    view.setZOrderMediaOverlay(true);
                    view.setVisibility(View.VISIBLE);
                    mFlSmallPreview.setVisibility(View.VISIBLE);
                }
                break;
                // A one-off screenshot request; showInit and showCallStart queue one for each
                // non-zero check interval.
                case MSG_ASK_CHECK_PORN:
                    LogUtil.debug("     EVENT_FIRST_SCREEN_SHOT    check  ");
                    MsNativeUtils.getInstance().screenShotRemote(true);
                    break;
                case MSG_DELAYED_FINISH:
                    finish();
                    break;
            }
        }
    }
}
