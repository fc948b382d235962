/*
 * Runs a one-to-one audio or video call screen for both the calling side (inCall false) and the
 * answering side (inCall true), on an RTC engine taken from the application's VideoThread.
 * initViews reads the launch extras, starts ringing, registers RxBus and IM observers and installs
 * a camera source whose frames pass through the beauty renderer. firstJoinPending lets only one
 * path join the channel: the accept button or a matching call message. Engine callbacks become
 * numbered CallHandler messages, which build the in-call overlay and arrange the two video
 * surfaces. refreshUi ends a call by leaving the channel once and scheduling finish, and the leave
 * callback may open EvaluateActivity first.
 */
package com.garvero.beautytalk.ui.video.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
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
import com.garvero.beautytalk.greendao.VideoStatusDao;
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
import com.garvero.beautytalk.module.event.CallIncomeEvent;
import com.garvero.beautytalk.module.event.IMRefreshCnt;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.presenter.VideoChatPresenter;
import com.garvero.beautytalk.contract.CallContract;
import com.garvero.beautytalk.service.MessageReceiver;
import com.garvero.beautytalk.ui.base.BaseActivity;
import com.garvero.beautytalk.ui.main.fragment.GiftDialogFragment;
import com.garvero.beautytalk.ui.mine.model.BooleanHolder;
import com.garvero.beautytalk.ui.msg.nim.msg.CallAttachment;
import com.garvero.beautytalk.ui.msg.nim.msg.LiveAttachment;
import com.garvero.beautytalk.ui.video.adapter.ChatIMAdapter;
import com.garvero.beautytalk.ui.video.chatinput.ChatInputDialog;
import com.garvero.beautytalk.ui.video.thread.VideoThread;
import com.garvero.beautytalk.ui.video.rtc.CallView;
import com.garvero.beautytalk.ui.video.rtc.CameraSource;
import com.garvero.beautytalk.ui.video.rtc.CameraVideoSource;
import com.garvero.beautytalk.util.DialogUtils;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.MsNativeUtils;
import com.garvero.beautytalk.util.NotifyHelper;
import com.garvero.beautytalk.util.DensityUtil;
import com.garvero.beautytalk.util.ScreenUtils;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;
import com.garvero.beautytalk.util.rx.RxBus;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.widget.dialog.LiveTipsDialog;
import com.garvero.beautytalk.widget.dialog.TeenProtectDialog;
import com.garvero.beautytalk.widget.giftanimation.GiftSendModel;
import com.garvero.beautytalk.widget.giftanimation.GiftView;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.mediaio.CaptureParameters;
import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.MediaIO;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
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

import yellow5a5.clearscreenhelper.ClearScreenHelper;
import yellow5a5.clearscreenhelper.View.FrameRootView;

/**
 * Implements CallContract.CallView for presenter results and the rtc CallView for engine
 * callbacks. Both kinds of callback change the same fields, such as channelReady, callSeconds,
 * channelLeft and hangupSent, so the order in which they arrive decides how the screen ends.
 */
public class CallLiveActivity extends BaseActivity<VideoChatPresenter> implements View.OnClickListener, CallContract.CallView, CallView {

    /**
     * Overlay inflated by showCallInfo. It is added invisible and only made visible by
     * eventShowGuide, 1.5 s after the remote video view exists.
     */
    private RelativeLayout infoVideoView;
    private LayoutInflater inflater;
    /**
     * VideoThread owned by the application. It supplies the RTC engine and the event handler list
     * that this activity joins in initViews and leaves in onDestroy.
     */
    private VideoThread callManager;
    private FrameLayout smallPreviewContainer;
    private FrameLayout largePreviewContainer;
    private FrameLayout buttonContainer;
    private LinearLayout userInfoContainer;

    /**
     * Call identifiers read from the launch intent. callId is compared with the session number
     * carried by incoming end notices, and channelKey is also the argument to every leaveChannel
     * call.
     */
    private String callId;
    private String sessionToken;
    private String targetId;
    private String channelKey;
    private String channelName;

    /**
     * Starts true, so the caller's local video stream is muted when the in-call overlay appears,
     * and the video button starts in its selected state.
     */
    private boolean videoMuted = true;
    private boolean inCall;
    /**
     * Set when a report is confirmed. A GreenWebBean of type -100 resets it so the user can report
     * again.
     */
    private boolean reported;
    /**
     * Set only by showCallStart. CallHandler case 203 hangs up through the presenter while it is
     * false, and onError and case 403 choose their path from it.
     */
    private boolean channelReady;
    /**
     * Makes acceptCall's timers and join run once, however many times the accept button is tapped.
     */
    private boolean joinRequested;
    private boolean audioMuted = false;
    /**
     * Shared by acceptCall and the isInvite 3 branch of the IM observer, so joinChannel is called
     * at most once per screen.
     */
    private boolean firstJoinPending = true;
    /**
     * True once leaveChannel has been called from refreshUi or from the peer-offline case.
     * onDestroy leaves only if neither has done so.
     */
    private boolean channelLeft;
    /**
     * Set by the first refreshUi. Later calls only schedule finish, and end notices from the peer
     * are ignored after it is set.
     */
    private boolean hangupSent;
    /**
     * Set when the caller is shown the recharge dialog in onCallEnded.
     */
    private boolean rechargeWarned;

    private View refuseButton;
    private View hangUpButton;

    private long lastSwitchTime;
    /**
     * Screenshot delays in milliseconds, taken from the InitBean second values times 1000. Zero
     * means that screenshot is not scheduled.
     */
    private long firstAskIntervalMs;
    private int secondAskIntervalMs;
    /**
     * Defaults to 50 until showChannelKey or showCallStart copies maxSeconds from a
     * ChannelKeyBean.
     */
    private long maxCallSeconds = 50L;

    /**
     * Changes only in showErrorWithCode. CallHandler compares it with fixed limits: under 5
     * finishes on the 50 s timeout, over 1 opens EvaluateActivity on leave, and under 2 changes
     * the cleanup done for error 1003.
     */
    private int callSeconds = 0;
    /**
     * Counts setLoading(false) calls. Status 3 is resent only while the count is below 5, so at
     * most four times.
     */
    private int retryCount;
    /**
     * Period of the repeating screenshot in milliseconds. eventPeriodicScreenShot reschedules
     * itself with this value each time it fires.
     */
    private int uploadIntervalMs = 0;
    /**
     * Seconds after the call starts at which the recharge popup is shown. It is multiplied by 1000
     * when posted.
     */
    private int popupTime;
    /**
     * Carried in the "isVideo" extra. Zero hides both preview containers in showCallUi and selects
     * the audio wording for an incoming call.
     */
    private int videoType;

    /**
     * Fee passed to EvaluateActivity. The callee takes it from the own customer centre in
     * initViews, and the caller from the peer profile in showCustomerHome. A value that fails to
     * parse leaves the previous one.
     */
    private double videoFeeValue = 0.0;

    /**
     * The peer id, used as the display name whenever the profile nickname is empty.
     */
    private String fallbackName;
    private String peerNickname;
    private RelativeLayout infoContainer;
    private CustomerHomeBean customerInfo;
    private TextView remindText;
    private ChannelKeyBean channelKeyBean;
    private TextView callTimeView;
    private RtcEngine rtcEngine;
    private ImageView audioButton;
    private ImageView videoButton;
    private ImageView effectsButton;
    private VideoStatusDao videoStatusDao;
    private VideoStatus videoStatus;
    private GiftDialogFragment giftPanel;
    private GiftDialogFragment.GiftPanelListener giftPanelListener;
    private GiftView giftView;
    private int defaultLevel = 20;
    /**
     * NV21 output for texture frames, reallocated only when the frame size changes. For example,
     * 640x480 needs 640*480*3/2 = 460800 bytes.
     */
    private byte[] frameBuffer;
    /**
     * Created in CameraSource.onStart. Every renderer call and frame forward on the byte-array
     * path is posted to glHandler so the renderer stays on one thread.
     */
    private HandlerThread glThread;
    private Handler glHandler;
    /**
     * Driven by FrameSource.onStop and startCapture. Texture frames are not drawn while it is
     * true.
     */
    private boolean renderPaused;
    /**
     * Read from the "face_java_mode" preference, default true. When it is true, or below API 23,
     * FrameSource is used instead of the CameraSource built by initCapture.
     */
    private boolean faceJavaMode;
    /**
     * Only one of these two is set: frameSource on the texture path, cameraSource on the
     * byte-array path. The camera switch button branches on which one exists.
     */
    private FrameSource frameSource;
    private CameraSource cameraSource;
    private FURenderer beautyRenderer;
    private BeautyControlView beautyControl;
    private SharedPreferences prefs;
    private View infoRootView;
    private ClearScreenHelper clearScreenHelper;
    private FrameLayout beautyOutContainer;
    private TextView focusButton;
    private ChatInputDialog tapeChatDialog;
    /**
     * Chat rows shown by ChatIMAdapter. The first row is always the system tips line added in
     * initViews, which eventRemoveFirstMessage removes.
     */
    private List<MsgLiveBean> imMessages;
    private ChatIMAdapter chatAdapter;
    private RecyclerView imRecyclerView;
    private FrameLayout smallPreviewHolder;
    private String endMessage;
    /**
     * End reason passed to EvaluateActivity: 2 after a GreenWebBean of type 2, and 3 after a
     * hang-up, an end notice or the peer going offline.
     */
    private int callEndType;
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;
    private TextView focusSuccessText;
    private Controller guideHelper;
    private String popupImageUrl;
    private LiveTipsDialog liveTipsDialog;
    private TeenProtectDialog teenProtectDialog;
    private static final int MIN_DRAG_DISTANCE = 10;
    /**
     * Codes for CallHandler's own delayed messages. They must differ from the literal codes 201 to
     * 204, 208, 403 and 404 that carry engine callbacks into the same switch.
     */
    private static final int eventRemoveFirstMessage = 3101;
    private static final int eventRingTick = 3102;
    private static final int eventHideSmallPreview = 3105;
    private static final int eventShowSmallPreview = 3106;
    private static final int eventPeriodicScreenShot = 3107;
    private static final int eventRingTimeout = 3108;
    private static final int eventShowGuide = 3110;
    private static final int eventFirstScreenShot = 3111;
    private static final int eventDismissGuide = 3113;
    private static final int eventShowPopup = 3114;
    private static final int eventCallTimeout = 1009;
    private static final int eventFinishDelayed = 10100;
    /**
     * Created with the activity and set to null in onDestroy. refreshUi and case 201 check for
     * null before posting.
     */
    CallHandler uiHandler = new CallHandler(this);
    /**
     * Counted up by eventRingTick once a second, until it reaches maxRingSeconds.
     */
    int ringSeconds = 0;
    private static final int maxRingSeconds = 60;

    /**
     * Callers must supply every extra that initViews reads: inCall true opens the answering layout
     * and false the calling layout, and videoType is stored under the "isVideo" key.
     */
    public static void start(Context context, String targetId, String channelKey, String channelName, String callId,
                             String sessionToken, int videoType, boolean inCall) {
        Intent starter = new Intent(context, CallLiveActivity.class);
        starter.putExtra("targetId", targetId);
        starter.putExtra("isVideo", videoType);
        starter.putExtra("callId", callId);
        starter.putExtra("channelKey", channelKey);
        starter.putExtra("channelName", channelName);
        starter.putExtra("sessionToken", sessionToken);
        starter.putExtra("isInCall", inCall);
        context.startActivity(starter);
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rc_voip_activity_single_call2;
    }

    /**
     * Reads the launch extras and prepares the engine, the views, the subscriptions, the local
     * call record and the video source. The order matters: the presenter is initialised before
     * rings and dialling start, and the video source is installed before showLocalPreview binds
     * the local surface.
     */
    @Override
    protected void initViews() {

        // Marks every account as being chatted with, so the IM SDK does not raise message
        // notifications while the call screen is open.
        NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Sound goes to the loudspeaker unless a wired headset is plugged in.
        audioManager.setSpeakerphoneOn(!audioManager.isWiredHeadsetOn());

        videoStatusDao = GreenDaoManager.getInstance().getVideoStatusDao();
        videoStatus = new VideoStatus();
        callManager = ((MsApplication) getApplication()).getVideoThread();
        rtcEngine = callManager.getRtcEngine();
        // Registers this activity for engine callbacks such as onJoinChannelSuccess and
        // onUserOffline. onDestroy removes it again.
        callManager.getEventHandler().addHandler(this);
        callManager.configEngine(1);

        // The single local renderer view. It starts in smallPreviewHolder and is later moved by
        // showCallInfo and by the swap code, so it must be detached from one parent before it is
        // added to another.
        localSurface = RtcEngine.CreateRendererView(getApplication());

        final Window window = getWindow();
        // FLAG_SECURE keeps the window's contents out of screenshots and out of displays that are
        // not secure.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        largePreviewContainer = (FrameLayout) findViewById(R.id.rc_voip_call_large_preview);
        smallPreviewContainer = (FrameLayout) findViewById(R.id.rc_voip_call_small_preview);
        smallPreviewHolder = (FrameLayout) findViewById(R.id.rc_for_small_preview);

        buttonContainer = (FrameLayout) findViewById(R.id.rc_voip_btn);
        userInfoContainer = (LinearLayout) findViewById(R.id.rc_voip_user_info);
        FrameRootView swipeContainer = (FrameRootView) findViewById(R.id.ll_root_swipe_container);
        clearScreenHelper = new ClearScreenHelper(this, swipeContainer);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!"360".equals(Build.MANUFACTURER)) {
            getWindow().addFlags(2621440);
        }
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Acquiring a wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on when a call arrives
        // while it is off. It is released at once, because FLAG_KEEP_SCREEN_ON keeps it on
        // afterwards.
        if (!powerManager.isScreenOn()) {
            PowerManager.WakeLock wl = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            wl.acquire();
            wl.release();
        }

        final Intent start = getIntent();
        callId = start.getStringExtra("callId");
        channelKey = start.getStringExtra("channelKey");
        channelName = start.getStringExtra("channelName");
        sessionToken = start.getStringExtra("sessionToken");
        inCall = start.getBooleanExtra("isInCall", false);
        targetId = start.getStringExtra("targetId");
        videoType = start.getIntExtra("isVideo", 0);

        inflater = LayoutInflater.from(this);

        // Answering side: it reads the own fee and checks whether the call is still live. If it is
        // not, finish() and return skip everything below, including the IM observer and the video
        // source.
        if (inCall) {
            String videoFees = MsApplication.customerCenter.videoCollectFees;
            if (!TextUtils.isEmpty(videoFees)) {
                try {
                    videoFeeValue = Double.parseDouble(videoFees);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (MessageReceiver.isCallNotLive(callId)) {
                finish();
                return;
            }
            // Both sides pass the peer; the last argument tells the presenter whether this side calls.
            presenter.init(targetId, callId, sessionToken, channelName, channelKey, false);
            showIncomingCall();
        } else {
            presenter.init(targetId, callId, sessionToken, channelName, channelKey, true);
            showOutgoingCall();
        }
        // Marks this call as the one in progress. onDestroy resets it to an empty string.
        MsApplication.appStatus = callId;

        // After a recharge succeeds, the presenter's onAttach is called again.
        presenter.addSubscribe(RxBus.getInstance().toObservable(RechargeSuccess.class)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleRecharge((RechargeSuccess) o);
                    }

                    public void handleRecharge(RechargeSuccess event) {
                        ((VideoChatPresenter) presenter).onAttach();
                    }

                }));
        // A BooleanHolder whose value is true closes the screen. A false value is ignored.
        presenter.addSubscribe(RxBus.getInstance().toObservable(BooleanHolder.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleHolder((BooleanHolder) o);
                    }

                    public void handleHolder(BooleanHolder event) {
                        if (event.value) {
                            finish();
                        }
                    }
                }));
        // Handles GreenWebBean results. Type 2 ends the call with status 4 and the given message.
        // Type 1 shows a system line locally, sends it to the peer as live message "0" and sends
        // status 5. Types 100 and -100 confirm or reset the report flag.
        presenter.addSubscribe(RxBus.getInstance().toObservable(GreenWebBean.class)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleGreenWeb((GreenWebBean) o);
                    }

                    public void handleGreenWeb(GreenWebBean bean) {
                        int temp = bean.type;
                        if (temp == 2) {
                            endMessage = bean.message;
                            callEndType = temp;
                            ((VideoChatPresenter) presenter).sendCallStatus(targetId, videoType, 4, 0);
                            refreshUi();
                        } else if (temp == 1) {
                            if (!TextUtils.isEmpty(bean.message)) {
                                imMessages.add(new MsgLiveBean("0", getString(R.string.tx_im_system_msg), bean.message));
                                ((VideoChatPresenter) presenter).sendLiveMessage(targetId, "0", bean.message, null);
                                ((VideoChatPresenter) presenter).sendCallStatus(targetId, videoType, 5, 0);
                                chatAdapter.notifyDataSetChanged();
                                imRecyclerView.scrollToPosition(imMessages.size() - 1);
                            }
                        } else if (temp == 100) {
                            reported = true;
                            ToastUtils.show(context, getString(R.string.tx_report_success));
                        } else if (temp == -100) {
                            ToastUtils.show(context, bean.message);
                            reported = false;
                        }

                    }
                }));

        // The chat list starts with the tips row, before the overlay and its adapter exist, so
        // rows received earlier still appear once initInfoViews binds the adapter.
        imMessages = new ArrayList<>();
        imMessages.add(new MsgLiveBean("0", getString(R.string.tx_im_system_msg), getString(R.string.tx_chat_live_tips)));

        // Writes a call record at once, with startTime in epoch milliseconds. Later steps fill
        // overInfo, overTime or agoraCode on the same object and write it again with
        // insertOrReplace.
        videoStatus.callId = callId;
        videoStatus.customerId = MsApplication.customerId;
        videoStatus.opCustomerId = targetId;
        videoStatus.channelKey = channelKey;
        videoStatus.channelName = channelName;
        videoStatus.startTime = new Date().getTime();
        presenter.setVideoStatus(videoStatus);
        videoStatusDao.insertOrReplace(videoStatus);

        prefs = getSharedPreferences("config", Context.MODE_PRIVATE);
        faceJavaMode = prefs.getBoolean("face_java_mode", true);
        // The byte-array path needs API 23 or higher and the preference set to false. Otherwise a
        // 640x480 FrameSource delivers frames, and surfaceCreated is reset so its first texture
        // frame initialises the renderer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !faceJavaMode) {
            initCapture(true);
        } else {
            frameSource = new FrameSource(this, 640, 480);
            surfaceCreated = false;
            renderPaused = false;
            rtcEngine.setLocalVideoMirrorMode(0);
            rtcEngine.setVideoSource(frameSource);
        }

        // The renderer creates its own EGL context only on the CameraSource path, where it runs on
        // the GL thread. On the FrameSource path it draws on the thread that delivers textures. If
        // the renderer reports a system error, the engine's built-in beauty options are turned on
        // instead.
        beautyRenderer = new FURenderer.Builder(this)
                .inputTextureType(1)
                .createEGLContext(frameSource == null)
                .needReadBackImage(true)
                .setNeedFaceBeauty(true)
                .defaultEffect(EffectEnum.EffectNone.effect())
                .setOnSystemErrorListener(new FURenderer.OnSystemErrorListener() {
                    @Override
                    public void onSystemError(String error) {
                        // Fall back to the engine's built-in beauty effect
                        rtcEngine.setBeautyEffectOptions(true, new BeautyOptions(1, 0.9f, 0.9f, 0.9f));
                    }
                })
                .build();
        // uiHandler is null only once onDestroy has cleared it. In that case the process is killed
        // instead of continuing setup.
        if (uiHandler == null) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        // Passes !faceJavaMode to the presenter along with the call identifiers.
        presenter.registerFrameObserver(context, targetId, callId, sessionToken, !faceJavaMode);
        presenter.requestPermissions(new RxPermissions(this));
        showLocalPreview();
        observeMessages(true);
        LogUtil.debug(" ================registerObservers============");
        //是否为青少年
        if (MsApplication.teenMode == 2) {
            if (teenProtectDialog == null) {
                teenProtectDialog = DialogUtils.showTeenProtectDialog(context, true);
            } else {
                if (!teenProtectDialog.isShowing()) {
                    teenProtectDialog.show();
                }
            }
        } else {
            if (teenProtectDialog != null) {
                teenProtectDialog.cancel();
                teenProtectDialog = null;
            }
        }

    }

    /**
     * Builds the chat row for a received LiveAttachment. Type "0" becomes a system row, "1" a row
     * prefixed with the peer nickname, and "2" a gift, which also plays the animation and calls
     * presenter.onAttach. Other types, or a gift without a remote extension, return null, which
     * the caller skips.
     */
    public MsgLiveBean convertMessage(IMMessage imMessage) {
        MsgAttachment attachment = (MsgAttachment) imMessage.getAttachment();
        LiveAttachment liveAttachment = (LiveAttachment) attachment;
        MsgLiveBean bean = null;
        if ("0".equals(liveAttachment.msgType)) {
            bean = new MsgLiveBean(liveAttachment.msgType, getString(R.string.tx_im_system_msg),
                    liveAttachment.msgText);
        } else if ("1".equals(liveAttachment.msgType)) {
            bean = new MsgLiveBean(liveAttachment.msgType, peerNickname + " : ",
                    liveAttachment.msgText);
        } else if ("2".equals(liveAttachment.msgType)) {
            Map<String, Object> ext = imMessage.getRemoteExtension();
            if (ext != null) {
                GiftBean tempGift = new GiftBean();
                // Missing extension keys become the text "null" through String.valueOf. Only "amt"
                // is turned into an empty string, so the fallback amount can be computed.
                String name = String.valueOf(ext.get("name"));
                String id = String.valueOf(ext.get("id"));
                String price = String.valueOf(ext.get("price"));
                String icon = String.valueOf(ext.get("image"));
                String actual = ext.get("amt") == null ? "" : String.valueOf(ext.get("amt"));

                tempGift.giftName = name;
                tempGift.giftId = id;
                tempGift.giftPrice = price;
                tempGift.giftUrl = icon;
                showGiftAnimation(tempGift, false);
                presenter.onAttach();

                if (tempGift.giftId.equals(MsApplication.guardId)) {
                    // With no "amt", the amount shown is the price truncated to an int, times 0.7,
                    // truncated again. For example "99.9" gives 99, then 69.3, then 69.
                    bean = new MsgLiveBean("0", getString(R.string.tx_im_system_msg), String.format(getString(R.string.tx_im_guard_rec_tips), TextUtils.isEmpty(actual) ? String.valueOf((int) ((int) Double.parseDouble(tempGift.giftPrice) * 0.7f)) : actual));
                } else {
                    bean = new MsgLiveBean("0", getString(R.string.tx_im_system_msg), String.format(getString(R.string.tx_chat_gift_tips), peerNickname, tempGift.giftName, TextUtils.isEmpty(actual) ? String.valueOf((int) ((int) Double.parseDouble(tempGift.giftPrice) * 0.7f)) : actual));
                }
            }
        }
        return bean;
    }

    /**
     * Chooses the ask intervals for the caller and the answer intervals for the callee. Timers are
     * posted here only if the call already has seconds; otherwise showCallStart posts them. The
     * periodic shot repeats, and the first and second delays each fire a single shot.
     */
    @Override
    public void showInit(InitBean bean) {
        if (!inCall) {
            firstAskIntervalMs = bean.firstAskCheckPornInterval * 1000;
            secondAskIntervalMs = bean.secondAskCheckPornInterval * 1000;
            uploadIntervalMs = bean.uploadAskInterval * 1000;
            if (callSeconds > 0) {
                if (bean.uploadAskInterval != 0) {
                    uiHandler.sendEmptyMessageDelayed(eventPeriodicScreenShot, uploadIntervalMs);
                }
                if (firstAskIntervalMs != 0) {
                    uiHandler.sendEmptyMessageDelayed(eventFirstScreenShot, firstAskIntervalMs);
                }
                if (secondAskIntervalMs != 0) {
                    uiHandler.sendEmptyMessageDelayed(eventFirstScreenShot, secondAskIntervalMs);
                }
            }
            popupTime = bean.videoStartAskPopUpTime;
            popupImageUrl = bean.videoStartAskPopUpImageUrl;
            if (callSeconds != 0 && popupTime != 0 && !TextUtils.isEmpty(popupImageUrl)) {
                uiHandler.sendEmptyMessageDelayed(eventShowPopup, popupTime * 1000);
            }
        } else {
            firstAskIntervalMs = bean.firstAnswerCheckPornInterval * 1000;
            secondAskIntervalMs = bean.secondAnswerCheckPornInterval * 1000;
            uploadIntervalMs = bean.uploadAnswerInterval * 1000;
            if (callSeconds > 0) {
                if (bean.uploadAnswerInterval != 0) {
                    uiHandler.sendEmptyMessageDelayed(eventPeriodicScreenShot, uploadIntervalMs);
                }
                if (firstAskIntervalMs != 0) {
                    uiHandler.sendEmptyMessageDelayed(eventFirstScreenShot, firstAskIntervalMs);
                }
                if (secondAskIntervalMs != 0) {
                    uiHandler.sendEmptyMessageDelayed(eventFirstScreenShot, secondAskIntervalMs);
                }
            }
            popupTime = bean.videoStartAnswerPopUpTime;
            popupImageUrl = bean.videoStartAnswerPopUpImageUrl;
            if (callSeconds != 0 && popupTime != 0 && !TextUtils.isEmpty(popupImageUrl)) {
                uiHandler.sendEmptyMessageDelayed(eventShowPopup, popupTime * 1000);
            }
        }
    }

    /**
     * Caller side: looping outgoing ring, the ringing layout, then call status 0 with flag 1 to
     * the peer.
     */
    public void showOutgoingCall() {
        playOutgoingRing();
        showCallUi();
        presenter.sendCallStatus(targetId, videoType, 0, 1);
    }

    /**
     * The ring loops until stopRingtone stops it, either when the in-call overlay appears or in
     * onDestroy.
     */
    private void playOutgoingRing() {
        mediaPlayer = MediaPlayer.create(this, R.raw.voice_outgoing);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    /**
     * Follows the ring mode reported by NotifyHelper: 0 stays quiet, 1 vibrates, and anything else
     * loops the incoming ring. Starting the player is wrapped so a failure only logs.
     */
    private void playIncomingRing() {
        int ringMode = NotifyHelper.getRingMode(this);
        if (ringMode == 0) {
            // Silent: neither ring nor vibrate
        } else if (ringMode == 1) {
            // Vibrate
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            long[] patter = new long[]{500, 1000};
            // Pattern {500, 1000} with repeat index 0: wait 500 ms, vibrate 1000 ms, and loop
            // until stopRingtone cancels it.
            vibrator.vibrate(patter, 0);
        } else {
            // Play ring
            mediaPlayer = MediaPlayer.create(this, R.raw.voice_inring);
            try {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callee side: rings or vibrates and shows the ringing layout. No status is sent until the
     * channel is joined.
     */
    public void showIncomingCall() {
        playIncomingRing();
        showCallUi();
    }

    /**
     * Starts the ring tick, then replaces the button and user-info containers with freshly
     * inflated layouts. The caller sees only hang up, and the callee sees accept and refuse. Audio
     * calls hide both preview containers. The peer is requested last through presenter.dial.
     */
    private void showCallUi() {
        uiHandler.sendEmptyMessage(eventRingTick);
        RelativeLayout buttonLayout = (RelativeLayout) inflater.inflate(R.layout.call_button_layout, null);
        RelativeLayout userInfoLayout = (RelativeLayout) inflater.inflate(R.layout.activity_call_user_info, null);
        hangUpButton = buttonLayout.findViewById(R.id.iv_call_hand_up);
        refuseButton = buttonLayout.findViewById(R.id.iv_call_refuse);
        View acceptButton = buttonLayout.findViewById(R.id.iv_call_accept);
        hangUpButton.setOnClickListener(this);
        refuseButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);
        if (inCall) {
            hangUpButton.setVisibility(View.GONE);
        } else {
            refuseButton.setVisibility(View.GONE);
            acceptButton.setVisibility(View.GONE);
        }
        remindText = (TextView) userInfoLayout.findViewById(R.id.rc_voip_call_remind_info);
        if (inCall) {
            remindText.setText(getString(videoType == 0 ? R.string.tx_who_audio_income : R.string.tx_who_video_income));
        } else {
            remindText.setText(R.string.tx_now_calling);
        }
        if (videoType == 0) {
            largePreviewContainer.setVisibility(View.GONE);
            smallPreviewContainer.setVisibility(View.GONE);
        }
        buttonContainer.removeAllViews();
        buttonContainer.addView(buttonLayout);
        userInfoContainer.removeAllViews();
        userInfoContainer.addView(userInfoLayout);
        presenter.dial(targetId);
    }

    /**
     * A null profile closes the screen. An empty nickname falls back to the peer's id.
     */
    @Override
    public void showCustomerHome(CustomerHomeBean customerHomeBean) {
        this.fallbackName = targetId;
        if (customerHomeBean == null) {
            finish();
            return;
        }
        customerInfo = customerHomeBean;
        ImageView bg = (ImageView) userInfoContainer.findViewById(R.id.rc_iv_bg);
        ImageView avatar = (ImageView) userInfoContainer.findViewById(R.id.rc_voip_user_portrait);
        TextView cnicknameView = (TextView) userInfoContainer.findViewById(R.id.rc_voip_user_name);
        TextView feesView = (TextView) userInfoContainer.findViewById(R.id.rc_voip_call_fee);

        // The nickname is stored in peerNickname because chat rows and gift texts read it later.
        peerNickname = customerHomeBean.baseInfo.nickName;
        if (TextUtils.isEmpty(peerNickname)) {
            peerNickname = fallbackName;
        }
        cnicknameView.setText(peerNickname);
        // Only the caller sees the peer's per-minute fee and takes it as videoFeeValue. The callee
        // keeps the fee read from the own profile in initViews.
        if (!inCall) {
            feesView.setText(String.format(getString(R.string.tx_pay_min), customerHomeBean.baseInfo.videoCollectFees));
        }
        ImageLoader.loadImage(context, ImageUrlUtils.getSmallUrl(customerHomeBean.baseInfo.headUrl), R.drawable.ic_login_bg, bg);
        // A sexType of "1" uses the boy placeholder while the portrait loads. Any other value uses
        // the girl placeholder.
        ImageLoader.loadImage(context, ImageUrlUtils.getPhotoUrl(customerHomeBean.baseInfo.headUrl), "1".equals(customerHomeBean.baseInfo.sexType) ? R.drawable.ic_boy : R.drawable.ic_girl, avatar);

        if (!inCall) {
            try {
                videoFeeValue = Double.parseDouble(customerHomeBean.baseInfo.videoCollectFees);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Swaps the ringing layout for the in-call layout: the overlay is added invisibly, the ring
     * stops, and the local surface leaves smallPreviewHolder for a preview container. The callee
     * shows itself full size. The caller puts itself in the small container but hides it, because
     * its video starts muted.
     */
    public void showCallInfo(String channelKey, String channelName) {
        infoVideoView = (RelativeLayout) inflater.inflate(R.layout.call_info_video, null);
        // Emptying the holder detaches localSurface, which must have no parent before it is added
        // to a preview container below.
        smallPreviewHolder.removeAllViews();
        infoContainer = (RelativeLayout) findViewById(R.id.rc_voip_call_information);
        infoContainer.addView(infoVideoView);
        infoVideoView.setVisibility(View.INVISIBLE);
        initInfoViews();
        stopRingtone();
        infoContainer.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        if (!inCall) {
            rtcEngine.muteLocalVideoStream(videoMuted);
        }
        smallPreviewContainer.setVisibility(View.VISIBLE);
        smallPreviewContainer.removeAllViews();
        smallPreviewContainer.setOnTouchListener(touchListener);
        if (inCall) {
            largePreviewContainer.setVisibility(View.VISIBLE);
            largePreviewContainer.removeAllViews();
            localSurface.setZOrderMediaOverlay(false);
            localSurface.setZOrderOnTop(false);
            largePreviewContainer.addView(localSurface);
        } else {
            localSurface.setZOrderMediaOverlay(true);
            localSurface.setZOrderOnTop(true);
            smallPreviewContainer.addView(localSurface);
            View v = smallPreviewContainer.getChildAt(0);
            v.setVisibility(View.GONE);
            smallPreviewContainer.setVisibility(View.GONE);
        }
        // Exchanges the two surfaces. The one moved into the small container gets ZOrderOnTop so
        // it draws above the full-size surface. Nothing happens if either container is empty.
        smallPreviewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SurfaceView small = (SurfaceView) smallPreviewContainer.getChildAt(0);
                SurfaceView large = (SurfaceView) largePreviewContainer.getChildAt(0);
                if (small == null || large == null) {
                    return;
                }

                largePreviewContainer.removeAllViews();
                smallPreviewContainer.removeAllViews();

                small.setZOrderOnTop(false);
                small.setZOrderMediaOverlay(false);
                largePreviewContainer.addView(small);

                large.setZOrderOnTop(true);
                large.setZOrderMediaOverlay(true);
                smallPreviewContainer.addView(large);
            }
        });
        buttonContainer.setVisibility(View.GONE);
    }

    /**
     * These views exist only after showCallInfo has inflated the call overlay.
     */
    private void initInfoViews() {
        RelativeLayout topLayout = (RelativeLayout) infoContainer.findViewById(R.id.rl_head_container);
        // Binds the header, the control bar and the chat container to ClearScreenHelper so a swipe
        // can hide or show them together.
        RelativeLayout controlLayour = (RelativeLayout) infoContainer.findViewById(R.id.rl_bt_container);
        ImageView headView = (ImageView) infoContainer.findViewById(R.id.iv_head);
        ImageView closeView = (ImageView) infoContainer.findViewById(R.id.iv_video_close);
        focusButton = (TextView) infoContainer.findViewById(R.id.tv_focus);
        focusSuccessText = (TextView) infoContainer.findViewById(R.id.tv_focus_success);
        focusButton.setOnClickListener(this);
        ImageView imView = (ImageView) infoContainer.findViewById(R.id.iv_bt_im);
        ImageView switchView = (ImageView) infoContainer.findViewById(R.id.iv_bt_switch_cam);
        audioButton = (ImageView) infoContainer.findViewById(R.id.iv_bt_audio);
        videoButton = (ImageView) infoContainer.findViewById(R.id.iv_bt_video);
        ImageView giftButton = (ImageView) infoContainer.findViewById(R.id.iv_bt_gift);
        FrameLayout recyclerContainer = (FrameLayout) infoContainer.findViewById(R.id.fl_rcv_container);
        imRecyclerView = (RecyclerView) infoContainer.findViewById(R.id.rcv_im);

        clearScreenHelper.bind(topLayout, controlLayour, recyclerContainer);
        TextView nameView = (TextView) infoContainer.findViewById(R.id.tv_nick_name);
        callTimeView = (TextView) infoContainer.findViewById(R.id.tv_call_time);
        effectsButton = (ImageView) infoContainer.findViewById(R.id.iv_bt_effects);
        infoRootView = infoContainer.findViewById(R.id.rl_info_root);
        ImageView reportView = (ImageView) infoContainer.findViewById(R.id.iv_video_report);
        beautyControl = (BeautyControlView) infoContainer.findViewById(R.id.faceunity_control);
        beautyOutContainer = (FrameLayout) infoContainer.findViewById(R.id.fl_bty_out);
        beautyOutContainer.setOnClickListener(this);
        beautyControl.setOnFUControlListener(beautyRenderer);
        beautyControl.setVisibility(View.GONE);
        reportView.setOnClickListener(this);
        effectsButton.setOnClickListener(this);
        // Relations 1 and 4 hide the focus button. If the profile has not arrived yet, it is
        // requested again through presenter.dial.
        if (customerInfo != null) {
            focusButton.setVisibility(customerInfo.relation == 1 || customerInfo.relation == 4 ? View.GONE : View.VISIBLE);
            peerNickname = customerInfo.baseInfo.nickName;
            if (TextUtils.isEmpty(peerNickname)) {
                peerNickname = fallbackName;
            }
            nameView.setText(peerNickname);
            ImageLoader.loadAvatar(context, ImageUrlUtils.getPhotoUrl(customerInfo.baseInfo.headUrl), headView);
        } else {
            presenter.dial(targetId);
        }
        giftView = (GiftView) infoContainer.findViewById(R.id.gift_view);
        giftView.setViewCount(2);
        giftView.init();
        topLayout.setOnClickListener(this);
        closeView.setOnClickListener(this);
        imView.setOnClickListener(this);
        switchView.setOnClickListener(this);
        videoButton.setSelected(videoMuted);
        audioButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);

        // The callee has no audio or video buttons, and the caller starts without the effects
        // button, which the video toggle shows once video is on.
        if (inCall) {
            videoButton.setVisibility(View.GONE);
            audioButton.setVisibility(View.GONE);
        } else {
            effectsButton.setVisibility(View.GONE);
        }

        // chatAdapter exists only from here on. The IM observer checks it for null, so rows
        // received earlier appear once this adapter is bound.
        chatAdapter = new ChatIMAdapter(imMessages);
        imRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        imRecyclerView.setAdapter(chatAdapter);
    }

    /**
     * Shows the local camera in the holder under the ringing layout, bound to uid 0 as the local
     * canvas, and starts the preview through the VideoThread.
     */
    public void showLocalPreview() {
        smallPreviewHolder.addView(localSurface);
        rtcEngine.setupLocalVideo(new VideoCanvas(localSurface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        localSurface.setZOrderOnTop(true);
        localSurface.setZOrderMediaOverlay(true);
        callManager.preview(true, localSurface, 0);
    }

    /**
     * Declines through the refuse button. performClick runs its listener even while the button is
     * hidden, so the caller side also sends the refuse status and finishes.
     */
    public void onPermissionDenied(String permission) {
        RxBus.getInstance().post(new PermissionEvent());
        refuseButton.performClick();
    }

    /**
     * The toast shows on every tap, even after the guard. The first tap stops the ring tick, arms
     * a 10 s ring timeout that the peer joining (case 203) cancels, and, if no call message has
     * joined yet, joins and arms the 50 s call timeout.
     */
    private void acceptCall() {
        ToastUtils.show(context, "正在连接,请稍后");
        if (joinRequested) {
            return;
        }
        uiHandler.removeMessages(eventRingTick);
        LogUtil.debug("  toJoinchannel   removeMessages(EVENT_START_RING);");
        uiHandler.sendEmptyMessageDelayed(eventRingTimeout, 10000);
        joinRequested = true;
        if (firstJoinPending) {
            firstJoinPending = false;
            callManager.joinChannel(channelKey, channelName, 0);
            uiHandler.sendEmptyMessageDelayed(eventCallTimeout, 50000);
        }
    }

    /**
     * Can be called repeatedly: each player or vibrator is stopped once and then set to null.
     */
    public void stopRingtone() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    /**
     * Tears down in order: ring, presenter, gift panel, engine handler registration and preview,
     * then the channel if it was not left already. Next come the surfaces and pending handler
     * messages, the CallIncomeEvent, the shared VideoThread, the keyboard, the IM observer and the
     * remembered call ids.
     */
    @Override
    protected void onDestroy() {
        LogUtil.debug("        onDestroy         ");
        stopRingtone();
        presenter.stopTimer();
        presenter.detachView();
        if (giftPanel != null) {
            giftPanel.release();
        }
        MsApplication.appStatus = "";
        callManager.getEventHandler().removeHandler(this);
        callManager.preview(false, null, 0);
        if (!channelLeft) {
            // channelLeft stops a second leaveChannel after refreshUi or the peer-offline case has
            // already left.
            callManager.leaveChannel(channelKey);
        }
        if (smallPreviewContainer != null) {
            smallPreviewContainer.removeAllViews();
        }
        if (largePreviewContainer != null) {
            largePreviewContainer.removeAllViews();
        }
        // Pending handler work is cleared first, then the field is nulled. refreshUi checks
        // for null and finishes directly instead of posting.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        // Posted after the handler is cleared, so subscribers learn that this call screen is
        // closing.
        RxBus.getInstance().post(new CallIncomeEvent());

        super.onDestroy();
        ((MsApplication) getApplication()).stopVideoThread();
        if (getCurrentFocus() != null) {
            ScreenUtils.hideKeyboard(getCurrentFocus());
        }
        observeMessages(false);
        MessageReceiver.clearCallIds();
    }

    public void hideButtons() {
        buttonContainer.setVisibility(View.GONE);
    }

    /**
     * Dispatches every tap on the call controls: reporting, chat, gifts, focus, beauty panel,
     * camera switch, mute toggles, close confirmation, and the accept, refuse and hang-up buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_video_report:
                // A call can be reported once. reported is set before the capture result arrives,
                // and a GreenWebBean of type -100 clears it again.
                if (reported) {
                    ToastUtils.show(context, getString(R.string.tx_you_has_reported));
                    return;
                }
                DialogUtils.showDialog(context, R.string.ensure_report_target, R.string.txt_ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reported = true;
                        ((VideoChatPresenter) presenter).captureRemoteScreen(infoRootView);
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
                beautyOutContainer.setVisibility(View.GONE);
                beautyControl.setVisibility(View.GONE);
                break;
            case R.id.iv_bt_im:
                showImPanel();
                break;
            case R.id.tv_focus:
                // The focus button goes to presenter.sendEndCall. dismissLoading later hides this
                // button and shows the success text for 3 seconds.
                presenter.sendEndCall(targetId);
                break;
            case R.id.iv_bt_switch_cam:
                // Switching is ignored within 3000 ms of lastSwitchTime.
                if (SystemClock.elapsedRealtime() - lastSwitchTime > 3000) {
                    if (frameSource == null) {
                        // On the CameraSource path frontCamera is flipped first and passed as the
                        // new facing. On the FrameSource path it takes the facing before the
                        // switch. Both paths give mirror mode 2 for a switch to the back camera
                        // and 0 for a switch to the front.
                        frontCamera = !frontCamera;
                        switchCameraSource(frontCamera);
                    } else {
                        frontCamera = frameSource.facingFront;
                        rtcEngine.stopPreview();
                        if (frontCamera) {
                            rtcEngine.setLocalVideoMirrorMode(2);
                        } else {
                            rtcEngine.setLocalVideoMirrorMode(0);
                        }
                        frameSource.switchCamera();
                        rtcEngine.setVideoSource(frameSource);
                        rtcEngine.startPreview();
                    }
                }
                break;
            case R.id.iv_bt_audio:
                // A selected audio button means the microphone stream is muted.
                audioMuted = !audioMuted;
                ToastUtils.show(context, getString(audioMuted ? R.string.tx_close_voice : R.string.tx_open_voice));
                audioButton.setSelected(audioMuted);
                rtcEngine.muteLocalAudioStream(audioMuted);
                break;
            case R.id.iv_bt_video:
                // Muting hides the effects button and moves the local surface into the small
                // container, then hides it 300 ms later. If the remote view is in the small
                // container, the two are swapped first, so the remote fills the screen. Unmuting
                // shows the small container again after 300 ms.
                videoMuted = !videoMuted;
                videoButton.setSelected(videoMuted);
                ToastUtils.show(context, getString(videoMuted ? R.string.tx_close_video : R.string.tx_open_video));
                effectsButton.setVisibility(videoMuted ? View.GONE : View.VISIBLE);
                rtcEngine.muteLocalVideoStream(videoMuted);
                if (videoMuted) {
                    SurfaceView small = (SurfaceView) smallPreviewContainer.getChildAt(0);
                    if (small == localSurface) {
                        uiHandler.sendEmptyMessageDelayed(eventHideSmallPreview, 300);
                    } else {
                        SurfaceView large = (SurfaceView) largePreviewContainer.getChildAt(0);
                        if (small == null || large == null) {
                            return;
                        }
                        largePreviewContainer.removeAllViews();
                        smallPreviewContainer.removeAllViews();
                        small.setZOrderOnTop(false);
                        small.setZOrderMediaOverlay(false);
                        largePreviewContainer.addView(small);
                        large.setZOrderOnTop(true);
                        large.setZOrderMediaOverlay(true);
                        smallPreviewContainer.addView(large);
                        uiHandler.sendEmptyMessageDelayed(eventHideSmallPreview, 300);
                    }
                } else {
                    uiHandler.sendEmptyMessageDelayed(eventShowSmallPreview, 300);
                }
                break;
            case R.id.iv_bt_gift:
                showGiftPanel();
                break;
            case R.id.iv_bt_effects:
                beautyControl.setVisibility(beautyControl.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                beautyOutContainer.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_video_close:
                DialogUtils.showDialog(context, R.string.ensure_close_connect, R.string.txt_ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closing from this side sends the peer the "target ended" text as an end
                        // notice, keeps the "self ended" text as the local end message, and stores
                        // the elapsed seconds in the call record.
                        callEndType = 3;
                        sendSessionNo(getString(R.string.tx_target_over_video));
                        endMessage = getString(R.string.tx_self_over_video);
                        refreshUi();
                        videoStatus.overInfo = "自己挂断视频";
                        videoStatus.overTime = callSeconds;
                        videoStatusDao.insertOrReplace(videoStatus);
                        dialog.dismiss();
                    }
                }, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.iv_call_accept:
                acceptCall();
                break;
            case R.id.iv_call_refuse:
                // Refuse sends status (1, 2, 0) with the speaker on. Hang up below sends (1, 1, 0)
                // with the speaker off. Both finish at once, without leaving a channel that was
                // never joined.
                presenter.sendCallStatus(targetId, 1, 2, 0);
                presenter.setSpeaker(true);
                finish();
                break;
            case R.id.iv_call_hand_up:
                //取消通话
                presenter.sendCallStatus(targetId, 1, 1, 0);
                presenter.setSpeaker(false);
                LogUtil.debug("        取消通话         ");
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Restarts the engine preview around the change, so the new facing and mirror mode take effect
     * together on the CameraSource path.
     */
    private void switchCameraSource(boolean frontCamera) {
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
     * Common end of a call. Every call schedules finish after 3000 ms, or finishes at once when
     * the handler is gone. Only the first call leaves the channel, so the leave callback (case
     * 202) can clear the pending finish and open EvaluateActivity before the screen closes.
     */
    @Override
    public void refreshUi() {
        if (uiHandler != null) {
            uiHandler.sendEmptyMessageDelayed(eventFinishDelayed, 3000);
        } else {
            finish();
        }
        if (hangupSent) return;
        hangupSent = true;
        if (channelLeft) {
            return;
        }
        callManager.leaveChannel(channelKey);
        channelLeft = true;
    }

    /**
     * Sends the gift to the peer as live message "2" with an empty text. The receiving
     * convertMessage reads the extension keys written here. "amt" loses only a literal ".00", so
     * "12.00" becomes "12" while "12.50" stays the same.
     */
    @Override
    public void showGift(GiftBean giftBean, GiftChatBean chatBean) {

        Map<String, Object> ext = new HashMap<>();
        if (chatBean != null) {
            String actual = chatBean.amt;
            if (!TextUtils.isEmpty(actual)) {
                ext.put("amt", actual.replace(".00", ""));
            }
        }
        ext.put("name", giftBean.giftName);
        ext.put("id", giftBean.giftId);
        ext.put("price", giftBean.giftPrice);
        ext.put("status", giftBean.giftStatus);
        ext.put("image", giftBean.giftUrl);

        // The signal extension is attached only when the presenter returned a chat bean that
        // carries one.
        SignalExBean exDto = chatBean != null ? chatBean.signalExtDto : null;
        if (exDto != null) {
            ext.put("signalExtDto", exDto.toJsonExt());
        }
        ((VideoChatPresenter) presenter).sendLiveMessage(targetId, "2", "", ext);
        if (giftBean.giftId.equals(MsApplication.guardId)) {
            imMessages.add(new MsgLiveBean("0", getString(R.string.tx_im_system_msg), String.format(getString(R.string.tx_im_guard_send_tips), giftBean.giftPrice)));
        } else {
            imMessages.add(new MsgLiveBean("0", getString(R.string.tx_im_system_msg), String.format(getString(R.string.tx_chat_gift_send_tips), peerNickname, giftBean.giftName, giftBean.giftPrice)));
        }

        chatAdapter.notifyDataSetChanged();
        imRecyclerView.scrollToPosition(imMessages.size() - 1);
        showGiftAnimation(giftBean, true);
    }

    @Override
    public void showChannelKey(ChannelKeyBean keyBean) {
        // Only the limit is taken from the key. channelReady and the timers are left to
        // showCallStart.
        channelKeyBean = keyBean;
        maxCallSeconds = channelKeyBean.maxSeconds;
    }

    @Override
    public void showErrorWithCode(int code, String message, int isPay) {
        // The code argument becomes callSeconds, the value the CallHandler limits compare against,
        // and the message is shown as the call time once the overlay exists.
        callSeconds = code;
        if (callTimeView != null) {
            callTimeView.setText(message);
        }
    }

    /**
     * Marks the channel as ready and posts the screenshot and popup timers with the intervals
     * showInit stored. Intervals still at zero schedule nothing.
     */
    @Override
    public void showCallStart(ChannelKeyBean bean) {
        channelReady = true;
        channelKeyBean = bean;
        maxCallSeconds = channelKeyBean.maxSeconds;
        if (uiHandler == null) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (uploadIntervalMs != 0) {
            uiHandler.sendEmptyMessageDelayed(eventPeriodicScreenShot, uploadIntervalMs);
        }
        if (firstAskIntervalMs != 0) {
            uiHandler.sendEmptyMessageDelayed(eventFirstScreenShot, firstAskIntervalMs);
        }
        if (secondAskIntervalMs != 0) {
            uiHandler.sendEmptyMessageDelayed(eventFirstScreenShot, secondAskIntervalMs);
        }
        if (popupTime != 0 && !TextUtils.isEmpty(popupImageUrl)) {
            uiHandler.sendEmptyMessageDelayed(eventShowPopup, popupTime * 1000);
        }
    }

    // The flash-meet waiting photo tick: a direct call shows no waiting photos.
    @Override
    public void showError(int errorType, String error) {
    }

    @Override
    public void showCallError(int code, String message) {
        // Code 5001 offers the recharge screen. Any other code shows the message with a single
        // confirm button.
        if (code == 5001) {
            DialogUtils.showDialog(context, message, context.getString(R.string.txt_to_pay),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ScreenUtils.toRecharge(context);
                            dialog.dismiss();
                        }
                    }, context.getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else {
            DialogUtils.showDialog(context, message, context.getText(R.string.ensure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    @Override
    public void dismissLoading() {
        focusButton.setVisibility(View.GONE);
        focusSuccessText.setVisibility(View.VISIBLE);
        // The success text is hidden again 3 seconds later. The subscription is handed to the
        // presenter with addSubscribe.
        presenter.addSubscribe(Flowable.just(1)
                .delay(3, TimeUnit.SECONDS)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer o) throws Exception {
                        focusSuccessText.setVisibility(View.GONE);
                    }
                }));
    }

    /**
     * True only shows a connecting toast. False counts a retry and resends status 3 with flag 1 on
     * the first four attempts.
     */
    public void setLoading(boolean start) {
        if (start) {
            ToastUtils.show(context, "正在连接.....");
        } else {
            retryCount++;
            if (retryCount < 5) {
                presenter.sendCallStatus(targetId, videoType, 3, 1);
            }
        }
    }

    /**
     * The fragment and listener are made once and reused. The callee confirms each gift in a
     * dialog, while the caller sends it at once. If the local gift list is empty, a sync is
     * requested and the panel is not shown on that tap.
     */
    private void showGiftPanel() {
        if (giftPanel == null) {
            giftPanel = new GiftDialogFragment();
            giftPanelListener = new GiftDialogFragment.GiftPanelListener() {
                @Override
                public void onGiftSelected(View view, final GiftBean gift) {

                    if (inCall) {
                        DialogUtils.showDialog(context, getString(R.string.tx_female_gift_to_male),
                                getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ((VideoChatPresenter) presenter).sendGift(targetId, gift);
                                        dialog.dismiss();
                                    }
                                }, getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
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

        List<GiftBean> giftList = GreenDaoManager.getInstance().getGiftList();
        if (giftList != null && giftList.size() > 0) {
            giftPanel.show(context, giftList, giftPanelListener);
        } else {
            presenter.syncGifts();
        }
    }

    /**
     * Skipped while the system reports low memory. The sender's avatar is the own head image, and
     * the receiver's is read from customerInfo, the peer profile.
     */
    private void showGiftAnimation(GiftBean gift, boolean sent) {
        if (getMemoryInfo().lowMemory) {
            return;
        }
        GiftSendModel model = new GiftSendModel(1);
        if (gift.giftId.equals(MsApplication.guardId)) {
            model.setNickname(getString(sent ? R.string.tx_guard_ta : R.string.tx_xx_guard_you));
        } else {
            model.setNickname(sent ? getString(R.string.tx_me_send) : getString(R.string.tx_rec_) + peerNickname);
        }

        model.setGiftUrl(ImageUrlUtils.getPhotoUrl(gift.getGiftUrl()));
        model.setSig(gift.getGiftName());
        model.setUserAvatarRes(ImageUrlUtils.getSmallUrl(sent ? MsApplication.customerCenter.headUrl : customerInfo.baseInfo.headUrl));
        giftView.addGift(model);
    }

    /**
     * Takes a fresh memory snapshot on each call, so the low-memory check reflects the current
     * moment.
     */
    private ActivityManager.MemoryInfo getMemoryInfo() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    /**
     * The input dialog is made once. Its text is sent to the presenter, and the result comes back
     * through showTapeChat.
     */
    private void showImPanel() {
        if (tapeChatDialog == null) {
            tapeChatDialog = new ChatInputDialog();
            tapeChatDialog.setListener(new ChatInputDialog.OnSendListener() {
                @Override
                public void onSend(String content) {
                    ((VideoChatPresenter) presenter).sendTapeChat(targetId, content);
                }
            });
        }
        tapeChatDialog.show5(context);
    }

    /**
     * A successful text is forwarded to the peer as live message "1", tagged with this callId and
     * the optional signal extension, then shown locally as the own row. A failure only shows the
     * message.
     */
    @Override
    public void showTapeChat(boolean success, String message, TapeChatBean chatBean) {
        if (success) {
            Map<String, Object> ext = new HashMap<>();
            ext.put("sessionNo", callId);
            if (chatBean != null) {
                if (chatBean.signalExtDto != null) {
                    ext.put("signalExtDto", chatBean.signalExtDto.toJsonExt());
                }
            }
            ((VideoChatPresenter) presenter).sendLiveMessage(targetId, "1", message, ext);
            imMessages.add(new MsgLiveBean("1", getString(R.string.tx_im_me), message));
            chatAdapter.notifyDataSetChanged();
            imRecyclerView.scrollToPosition(imMessages.size() - 1);
        } else {
            ToastUtils.show(context, message);
        }
    }


    /**
     * Engine callbacks only post messages, so CallHandler does all the view work on the looper
     * where it was created. Codes: 201 own join, 202 left, 203 peer joined, 204 peer offline, 208
     * peer video toggle, 403 error.
     */
    @Override
    public void onLeaveChannel() {
        Message msg = Message.obtain();
        msg.what = 202;
        uiHandler.sendMessage(msg);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        Message msg = Message.obtain();
        msg.what = 201;
        // The uid travels as a String for 201 and 204, but as an Integer for 203 and 208, where
        // the handler casts it back to int.
        msg.obj = "" + uid;
        uiHandler.sendMessage(msg);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        Message msg = Message.obtain();
        msg.what = 203;
        msg.obj = uid;
        uiHandler.sendMessage(msg);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        Message msg = Message.obtain();
        msg.what = 204;
        msg.obj = "" + uid;
        uiHandler.sendMessage(msg);
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {

    }

    /**
     * Before showCallStart, on API 21 and higher, an error only shows a toast. After it, or on
     * older releases, the error goes through case 403.
     */
    @Override
    public void onError(int err) {
        LogUtil.info("onError", "ERROR " + err);
        if (channelReady || Build.VERSION.SDK_INT < 21) {
            Message msg = Message.obtain();
            msg.what = 403;
            msg.obj = err;
            uiHandler.sendMessage(msg);
        } else {
            ToastUtils.show(context, "CODE: " + err);
        }
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        Message msg = Message.obtain();
        msg.what = 208;
        msg.obj = uid;
        // A remote video toggle is passed on as arg1: 1 means off, 0 means on.
        msg.arg1 = muted ? 1 : 0;
        uiHandler.sendMessage(msg);
    }

    @Override
    public void onStateChanged() {

    }

    /**
     * Shows the popup image from popupImageUrl. The dialog is built once and later shown again, so
     * a later change of the URL does not reach it.
     */
    private void showRechargePopup() {
        if (liveTipsDialog != null) {
            liveTipsDialog.show();
        } else {
            liveTipsDialog = DialogUtils.showLiveTipsDialog(context, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, popupImageUrl);
        }
    }

    /**
     * Records the end message and reason and notifies the peer. It does not leave the channel
     * itself: case 403 calls refreshUi right after it.
     */
    @Override
    public void showNotice(String messsage, String sessionNo) {
        endMessage = messsage;
        callEndType = 3;
        sendSessionNo(sessionNo);
    }

    /**
     * The argument is sent as the message text, and the extension carries this callId as
     * "sessionNo". The peer's observer ends its call only when that value equals its own callId.
     */
    public void sendSessionNo(String sessionNo) {
        Map<String, Object> ext = new HashMap<>();
        ext.put("sessionNo", callId);
        ((VideoChatPresenter) presenter).sendLiveMessage(targetId, "3", sessionNo, ext);
    }

    /**
     * Only the caller is shown the recharge dialog. The callee gets nothing here.
     */
    @Override
    public void onCallEnded() {
        if (!inCall) {
            DialogUtils.showDialog(context, getString(R.string.tx_to_recharge_1_min),
                    getString(R.string.txt_to_pay), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ScreenUtils.toRecharge(context);
                            dialog.dismiss();
                        }
                    }, getString(R.string.tx_yes_i_know),
                    new DialogInterface.OnClickListener() {
                        @Override

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            rechargeWarned = true;
        }

    }

    /**
     * Creates a renderer for the peer's uid, tagged with the peer id. The callee keeps itself full
     * size and puts the remote in the small container, hidden. The caller shows the remote full
     * screen. The ringing buttons go, and the overlay is scheduled to appear in 1.5 s.
     */
    private void showRemoteVideo(int uid) {
        SurfaceView peerView = RtcEngine.CreateRendererView(this.getApplicationContext());

        peerView.setTag(targetId);
        rtcEngine.setupRemoteVideo(new VideoCanvas(peerView, VideoCanvas.RENDER_MODE_HIDDEN, uid));

        if (inCall) {
            peerView.setZOrderMediaOverlay(true);
            peerView.setZOrderOnTop(true);
            smallPreviewContainer.addView(peerView);
            smallPreviewContainer.setVisibility(View.GONE);
        } else {
            largePreviewContainer.setVisibility(View.VISIBLE);
            largePreviewContainer.removeAllViews();
            largePreviewContainer.addView(peerView);
        }
        hideButtons();
        uiHandler.sendEmptyMessageDelayed(eventShowGuide, 1500);
    }

    /**
     * Runs all call state changes on one looper. The activity is held through a WeakReference, and
     * if it has been collected the process is killed. Cases mix activity fields with the outer
     * instance's fields, which are the same object.
     */
    class CallHandler extends Handler {
        WeakReference<CallLiveActivity> activityRef;

        public CallHandler(CallLiveActivity activity) {
            activityRef = new WeakReference<CallLiveActivity>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            final CallLiveActivity activity = activityRef.get();
            if (activity == null) {
                android.os.Process.killProcess(android.os.Process.myPid());
                return;
            }
            LogUtil.debug("call message " + msg.what);
            switch (msg.what) {
                // Hides whatever surface is in the small container, together with the container.
                // Used after video is turned off on either side.
                case eventHideSmallPreview:
                    SurfaceView local = (SurfaceView) smallPreviewContainer.getChildAt(0);
                    local.setVisibility(View.GONE);
                    smallPreviewContainer.setVisibility(View.GONE);
                    break;
                case eventShowSmallPreview:
                    SurfaceView v = (SurfaceView) smallPreviewContainer.getChildAt(0);
                    v.setZOrderOnTop(true);
                    v.setZOrderMediaOverlay(true);
                    v.setVisibility(View.VISIBLE);
                    smallPreviewContainer.setVisibility(View.VISIBLE);
                    break;
                //获取对端加入
                case 203:
                    LogUtil.info("http", "handleMessage  " + msg.what);
                    // The peer joining cancels the ring timeout. The callee builds the in-call
                    // overlay now, while the caller already built it on its own join. Without
                    // showCallStart first, the presenter hangs up this callId.
                    uiHandler.removeMessages(eventRingTimeout);
                    if (inCall) {
                        activity.showCallInfo(channelKey, channelName);
                    }
                    LogUtil.logCall("call   对方加入  是不是来电" + inCall);
                    activity.showRemoteVideo((int) msg.obj);

                    if (!activity.channelReady) {
                        activity.presenter.hangUp(callId);
                    }
                    break;
                case eventCallTimeout:
                    LogUtil.info("http", "handleMessage  " + msg.what);
                    // Armed for 50 s by acceptCall. If the call has fewer than 5 seconds by then,
                    // the screen closes.
                    if (callSeconds < 5) {
                        CallLiveActivity.this.finish();
                    }
                    break;
                case 201:
                    LogUtil.info("http", "handleMessage  " + msg.what);
                    // On its own join, the callee sends status 3 with flag 1, while the caller
                    // builds the overlay and stops the ring tick.
                    if (inCall) {
                        LogUtil.logCall("call   接收端    加入成功");
                        activity.presenter.sendCallStatus(activity.targetId, activity.videoType, 3, 1);
                    } else {
                        LogUtil.logCall("call   请求端    加入成功");
                        if (uiHandler != null) {
                            activity.showCallInfo(activity.channelKey, activity.channelName);
                            activity.uiHandler.removeMessages(eventRingTick);
                            LogUtil.debug("  201   removeMessages(EVENT_START_RING);");
                        }
                    }
                    break;
                case 202:
                    LogUtil.info("http", "handleMessage  " + msg.what);
                    LogUtil.logCall("call   离开channel成功");
                    if (uiHandler != null) {
                        // Clearing every message also drops the finish that refreshUi scheduled,
                        // so this case decides the exit. For example, with callSeconds at 1 it
                        // only turns the speaker off, and with 2 it stops the timer and opens
                        // EvaluateActivity before finishing.
                        uiHandler.removeCallbacksAndMessages(null);
                    }
                    if (callSeconds > 1) {
                        presenter.stopTimer();
                        EvaluateActivity.start(activity, inCall, targetId, callId, sessionToken, peerNickname,
                                customerInfo == null ? "" : customerInfo.baseInfo.headUrl,
                                callEndType, videoFeeValue, TextUtils.isEmpty(endMessage) ? "" : endMessage);
                    } else {
                        presenter.setSpeaker(false);
                    }
                    CallLiveActivity.this.finish();
                    break;
                case 204:
                    LogUtil.info("http", "handleMessage  " + msg.what);
                    String leaveLog = "call   对方先离开 --> " + targetId;
                    // If no end message is set yet, the texts are the mirror image of a local
                    // close: the peer receives "self ended" and this side keeps "target ended".
                    // The channel is then left, once, which leads to case 202.
                    if (TextUtils.isEmpty(endMessage)) {
                        callEndType = 3;
                        sendSessionNo(getString(R.string.tx_self_over_video));
                        endMessage = getString(R.string.tx_target_over_video);
                    }
                    LogUtil.logCall(leaveLog);
                    videoStatus.overInfo = leaveLog;
                    videoStatusDao.insertOrReplace(videoStatus);
                    if (!channelLeft) {
                        callManager.leaveChannel(channelKey);
                        channelLeft = true;
                    }
                    break;
                case 208:
                    LogUtil.info("http", "handleMessage  " + msg.what);
                    // arg1 0 means the peer's video is back, so the small container is shown after
                    // 1 s. Otherwise the callee ends with its own preview full size and the remote
                    // small and hidden, and the caller ends with the remote full size and its own
                    // surface small and hidden.
                    if (msg.arg1 == 0) {
                        uiHandler.sendEmptyMessageDelayed(eventShowSmallPreview, 1000);
                    } else {
                        local = (SurfaceView) smallPreviewContainer.getChildAt(0);
                        if (inCall) {
                            if (local == localSurface) {
                                SurfaceView remote = (SurfaceView) largePreviewContainer.getChildAt(0);
                                if (local == null || remote == null) {
                                    return;
                                }
                                largePreviewContainer.removeAllViews();
                                smallPreviewContainer.removeAllViews();
                                local.setZOrderOnTop(false);
                                local.setZOrderMediaOverlay(false);
                                largePreviewContainer.addView(local);
                                remote.setZOrderOnTop(true);
                                remote.setZOrderMediaOverlay(true);
                                smallPreviewContainer.addView(remote);
                                uiHandler.sendEmptyMessageDelayed(eventHideSmallPreview, 1000);
                            } else {
                                uiHandler.sendEmptyMessageDelayed(eventHideSmallPreview, 1000);
                            }
                        } else {
                            if (local == localSurface) {
                                uiHandler.sendEmptyMessageDelayed(eventHideSmallPreview, 1000);
                            } else {
                                SurfaceView remote = (SurfaceView) largePreviewContainer.getChildAt(0);
                                if (local == null || remote == null) {
                                    return;
                                }
                                largePreviewContainer.removeAllViews();
                                smallPreviewContainer.removeAllViews();
                                local.setZOrderOnTop(false);
                                local.setZOrderMediaOverlay(false);
                                remote.setZOrderOnTop(true);
                                remote.setZOrderMediaOverlay(true);
                                largePreviewContainer.addView(local);
                                smallPreviewContainer.addView(remote);
                                uiHandler.sendEmptyMessageDelayed(eventHideSmallPreview, 1000);
                            }
                        }
                    }
                    LogUtil.logCall("call   关闭视频  " + inCall);
                    break;
                // Drops the first chat row, the tips line added in initViews, and redraws the
                // list.
                case eventRemoveFirstMessage:
                    activity.imMessages.remove(0);
                    activity.chatAdapter.notifyDataSetChanged();
                    break;
                case eventRingTick:
                    // One tick per second until the ring time runs out
                    ringSeconds++;
                    LogUtil.debug("SkinActivity", maxRingSeconds + "   mRingTime = " + ringSeconds);

                    // The first tick is sent without delay from showCallUi. ringSeconds reaches 60
                    // about 59 s later, and then the callee simply closes while the caller hangs
                    // up through its button, sending status (1, 1, 0).
                    if (ringSeconds < maxRingSeconds) {
                        uiHandler.sendEmptyMessageDelayed(eventRingTick, 1000);
                    } else {
                        if (activity.inCall) {
                            ToastUtils.show(context, "对方取消通话");
                            activity.presenter.setSpeaker(false);
                            CallLiveActivity.this.finish();
                        } else {
                            ToastUtils.show(context, "对方无人接听");
                            activity.hangUpButton.performClick();
                        }
                    }
                    break;
                case 403:
                case 404:
                    LogUtil.info("http", "handleMessage  " + msg.what);
                    LogUtil.logCall("call   出错了");
                    // The error code is shown and stored in the call record. Code 111 ends the
                    // call with a notice. After that only the callee with code 1003 goes on: it
                    // posts a PermissionEvent, clears pending messages, sends status (1, 1, 3) and
                    // finishes.
                    int code = (int) msg.obj;
                    String text = " CODE " + code;
                    ToastUtils.show(context, text);
                    videoStatus.agoraCode = text;
                    videoStatusDao.insertOrReplace(videoStatus);
                    if (code == 111) {
                        showNotice("网络异常,视频断开", "网络异常,视频断开");
                        refreshUi();
                    }
                    if (inCall) {
                        if (code != 1003) {
                            return;
                        }
                        if (code == 1003) {
                            RxBus.getInstance().post(new PermissionEvent());
                        }
                        uiHandler.removeCallbacksAndMessages(null);
                        // After showCallStart, calls shorter than 2 seconds only reset the
                        // speaker, while longer ones detach the presenter.
                        if (channelReady) {
                            if (callSeconds < 2) {
                                activity.presenter.setSpeaker(false);
                            } else {
                                activity.presenter.onDetach();
                            }
                        } else {
                            activity.presenter.setSpeaker(false);
                        }
                        activity.presenter.sendCallStatus(activity.targetId, 1, 1, 3);
                        activity.finish();
                    }
                    break;
                case eventFinishDelayed:
                    CallLiveActivity.this.finish();
                    break;
                case eventPeriodicScreenShot:
                    LogUtil.debug("     EVENT_SCREEN_SHOT      check   ");
                    // Rescheduled before each capture, so remote screenshots repeat every
                    // uploadIntervalMs until the handler's messages are cleared.
                    uiHandler.sendEmptyMessageDelayed(eventPeriodicScreenShot, uploadIntervalMs);
                    MsNativeUtils.getInstance().screenShotRemote(true);
                    break;
                case eventFirstScreenShot:
                    LogUtil.debug("     EVENT_FIRST_SCREEN_SHOT    check  ");
                    // One-off remote screenshot. The first and second check delays each post one
                    // of these.
                    MsNativeUtils.getInstance().screenShotRemote(true);
                    break;
                case eventRingTimeout:
                    LogUtil.info("http", "handleMessage  " + msg.what);
                    // Posted only by acceptCall, 10 s before this point. The callee sends status
                    // (1, 1, 0) and closes. The caller hangs up through its button, inside a try
                    // so a failure is only logged.
                    if (activity.inCall) {
                        ToastUtils.show(context, "对方取消通话");
                        presenter.sendCallStatus(targetId, 1, 1, 0);
                        activity.presenter.setSpeaker(false);
                        CallLiveActivity.this.finish();
                    } else {
                        ToastUtils.show(context, "对方无人接听");
                        try {
                            activity.hangUpButton.performClick();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                // The call overlay was added invisible in showCallInfo. It appears 1.5 s after the
                // remote video view is created.
                case eventShowGuide:
                    infoVideoView.setVisibility(View.VISIBLE);
                    ((ImageView) userInfoContainer.findViewById(R.id.rc_iv_bg)).setVisibility(View.GONE);
                    userInfoContainer.setVisibility(View.GONE);

                    // Only the caller sees the one-time guide that highlights the video button. It
                    // is removed 3 s later by eventDismissGuide.
                    if (!inCall) {
                        guideHelper = NewbieGuide.with(CallLiveActivity.this)
                                .setLabel("guiderecord")
                                .setShowCounts(1)//设置可以显示的次数
                                .addGuidePage(GuidePage.newInstance()
                                        .addHighLight(videoButton, HighLight.Shape.CIRCLE)
                                        .setLayoutRes(R.layout.guide_for_open_video))
                                .show();
                        uiHandler.sendEmptyMessageDelayed(eventDismissGuide, 3000);
                    }
                    break;
                case eventDismissGuide:
                    if (guideHelper != null) {
                        guideHelper.remove();
                    }
                    break;
                case eventShowPopup:
                    showRechargePopup();
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Captures 640x480 I420 frames at 15 fps as byte arrays. onStart creates the GL thread and
     * posts renderer setup before capture starts. onStop posts teardown before the thread quits.
     * quitSafely still runs runnables already queued, so onSurfaceDestroyed executes. onInitialize
     * wraps the engine's consumer in FrameConsumer.
     */
    private void initCapture(boolean frontCamera) {
        this.frontCamera = frontCamera;
        CaptureParameters captureParameters = new CaptureParameters();
        captureParameters.width = 640;
        captureParameters.height = 480;
        captureParameters.fps = 15;
        captureParameters.pixelFormat = MediaIO.PixelFormat.I420.intValue();
        captureParameters.bufferType = MediaIO.BufferType.BYTE_ARRAY.intValue();
        cameraSource = new CameraSource(this, captureParameters) {
            @Override
            public boolean onStart() {
                glThread = new HandlerThread("GLThread");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        beautyRenderer.onSurfaceCreated();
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
                        beautyRenderer.onSurfaceDestroyed();
                    }
                });
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    glThread.quitSafely();
                }
            }

            @Override
            public boolean onInitialize(final IVideoFrameConsumer consumer) {
                return super.onInitialize(new FrameConsumer(consumer));
            }
        };
        cameraSource.setCameraFacing(frontCamera);
        rtcEngine.setVideoSource(cameraSource);
    }

    /**
     * Camera source for the texture path. It declares byte-array buffers to the engine, routes
     * frames through FrameConsumer, and pauses or resumes drawing through renderPaused as capture
     * stops and starts.
     */
    class FrameSource extends CameraVideoSource {
        private IVideoFrameConsumer frameConsumer;

        public FrameSource(Context context, int width, int height) {
            super(context, width, height);
        }

        @Override
        public int getBufferType() {
            return MediaIO.BufferType.BYTE_ARRAY.intValue();
        }

        @Override
        public boolean onInitialize(IVideoFrameConsumer consumer) {
            frameConsumer = new FrameConsumer(consumer);
            return super.onInitialize(frameConsumer);
        }

        @Override
        public void onStop() {
            super.onStop();
            renderPaused = true;
        }

        @Override
        public void startCapture() {
            super.startCapture();
            renderPaused = false;
        }
    }

    /**
     * Runs every captured frame through the beauty renderer before handing it on.
     */
    class FrameConsumer implements IVideoFrameConsumer {
        private IVideoFrameConsumer consumer;

        FrameConsumer(IVideoFrameConsumer consumer) {
            this.consumer = consumer;
        }

        /**
         * Blocks the capture thread until the GL thread has beautified the frame in place and
         * forwarded it, so frames leave one at a time and in order. An interrupt only logs and
         * returns.
         */
        @Override
        public void consumeByteArrayFrame(final byte[] data, final int pixelFormat, final int width, final int height,
                                          final int rotation, final long timestamp) {
            // Waits until the GL thread has rendered and forwarded the frame
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            glHandler.post(new Runnable() {
                @Override
                public void run() {
                    beautyRenderer.onDrawFrame(data, width, height);
                    consumer.consumeByteArrayFrame(data, pixelFormat, width, height, rotation, timestamp);
                    countDownLatch.countDown();
                }
            });
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void consumeByteBufferFrame(ByteBuffer buffer, int format, int width, int height, int rotation, long timestamp) {

        }

        /**
         * Converts a camera texture into NV21 bytes in the shared frameBuffer. A frame goes to the
         * engine only when onDrawFrame returns a positive value.
         */
        @Override
        public void consumeTextureFrame(int textureId, int pixelFormat, int frameWidth, int frameHeight,
                                        int rotateDegree, long ts, float[] matrix) {
            if (frameBuffer == null || frameBuffer.length != frameWidth * frameHeight * 3 / 2) {
                frameBuffer = new byte[frameWidth * frameHeight * 3 / 2];
            }
            // The first texture frame only sets up the renderer on the thread that delivers
            // textures, and that frame is dropped. Later frames are drawn only while capture is
            // not paused. renderPaused is driven by FrameSource.onStop and startCapture.
            if (!surfaceCreated) {
                beautyRenderer.onSurfaceCreated();
                surfaceCreated = true;
            } else if (!renderPaused) {
                if (beautyRenderer.onDrawFrame(textureId, frameWidth, frameHeight, frameBuffer) > 0) {
                    consumer.consumeByteArrayFrame(frameBuffer, MediaIO.PixelFormat.NV21.intValue(), frameWidth, frameHeight, rotateDegree, ts);
                }
            }
        }
    }

    /**
     * surfaceCreated marks renderer setup on the texture path, resumed backs isActive, and
     * frontCamera is the facing the camera switch button flips.
     */
    boolean surfaceCreated;
    boolean resumed;
    boolean frontCamera = true;
    /**
     * Screen-edge limits for dragging the small preview: 10 dp left and right, 20 dp top and
     * bottom, converted once on the first drag.
     */
    private Rect dragMargin;
    SurfaceView localSurface;
    private int touchDownRawX;
    private int touchDownRawY;
    private int touchOffsetX;
    private int touchOffsetY;
    /**
     * Drags or taps the small preview. Down stores the raw touch point and its offset inside the
     * container. Move ignores changes under 10 px and places the view by its margins, kept inside
     * the screen edges. Up within 5 px counts as a tap and swaps the two surfaces. Every event is
     * consumed.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownRawX = (int) event.getRawX();
                    touchDownRawY = (int) event.getRawY();
                    int[] loc = new int[2];
                    smallPreviewContainer.getLocationOnScreen(loc);
                    touchOffsetX = touchDownRawX - loc[0];
                    touchOffsetY = (int) event.getRawY() - loc[1];
                    break;
                case MotionEvent.ACTION_MOVE:
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    int diffX = Math.max(Math.abs(touchDownRawX - rawX), Math.abs(touchDownRawY - rawY));
                    if (diffX < 10) {
                        return true;
                    }
                    if (dragMargin == null) {
                        dragMargin = new Rect(
                                (int) DensityUtil.dp2px(10.0F),
                                (int) DensityUtil.dp2px(20.0F),
                                (int) DensityUtil.dp2px(10.0F),
                                (int) DensityUtil.dp2px(20.0F)
                        );
                    }
                    // Clamp example: on a 1080 px wide screen with a 300 px wide view and a 30 px
                    // right margin, left can go no further than 1080 - 300 - 30 = 750.
                    int left = rawX - touchOffsetX;
                    if (left <= dragMargin.left) {
                        left = dragMargin.left;
                    } else if (left + view.getWidth() >= ScreenUtils.getScreenWidth() - dragMargin.right) {
                        left = ScreenUtils.getScreenWidth() - view.getWidth() - dragMargin.right;
                    }
                    int top = rawY - touchOffsetY;
                    if (top <= dragMargin.top) {
                        top = dragMargin.top;
                    } else if (top + view.getHeight() >= ScreenUtils.getScreenHeight() - dragMargin.bottom) {
                        top = ScreenUtils.getScreenHeight() - view.getHeight() - dragMargin.bottom;
                    }
                    //getLayoutParams()得到是父控件的LayoutParams
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
                    // NO_GRAVITY makes the FrameLayout place the view by leftMargin and topMargin
                    // alone.
                    lp.gravity = Gravity.NO_GRAVITY;
                    lp.leftMargin = left;
                    lp.topMargin = top;
                    view.setLayoutParams(lp);
                    break;
                case MotionEvent.ACTION_UP:
                    int upX = (int) event.getRawX();
                    int upY = (int) event.getRawY();
                    int length = Math.max(Math.abs(touchDownRawX - upX), Math.abs(touchDownRawY - upY));
                    if (length > 5) {
                        return true;
                    }
                    SurfaceView small = (SurfaceView) smallPreviewContainer.getChildAt(0);
                    SurfaceView large = (SurfaceView) largePreviewContainer.getChildAt(0);
                    if (small == null || large == null) {
                        return true;
                    }
                    largePreviewContainer.removeAllViews();
                    smallPreviewContainer.removeAllViews();
                    small.setZOrderOnTop(false);
                    small.setZOrderMediaOverlay(false);
                    largePreviewContainer.addView(small);
                    large.setZOrderOnTop(true);
                    large.setZOrderMediaOverlay(true);
                    smallPreviewContainer.addView(large);
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Registers or unregisters the same observer instance. The IM SDK needs the identical object
     * to remove it in onDestroy.
     */
    private void observeMessages(boolean enable) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserverInstance, enable);
    }

    /**
     * Every batch posts IMRefreshCnt, but only messages from the peer's session are handled. Call
     * signals and live messages are deleted from local history once handled.
     */
    private Observer<List<IMMessage>> messageObserverInstance = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> imMessages) {
            RxBus.getInstance().post(new IMRefreshCnt());
            for (IMMessage im : imMessages) {
                if (targetId.equals(im.getSessionId())) {
                    MsgAttachment attachment = im.getAttachment();
                    if (attachment != null) {
                        if (attachment instanceof CallAttachment) {
                            LogUtil.info("IM ", "" + attachment);
                            CallAttachment callAttachment = (CallAttachment) attachment;
                            // isInvite 1: the peer cancelled (isBusy 3 shows a different toast).
                            // 2: busy or refused. 3: joins once if the callId matches, and always
                            // stops the ring tick. 4: ends through refreshUi. 5: shows
                            // sessionToken as dialog text.
                            if (callAttachment.isInvite == 1) {
                                if (callAttachment.isBusy == 3) {
                                    ToastUtils.show(context, "通话断开!.");
                                } else {
                                    ToastUtils.show(context, "对方取消通话.");
                                }
                                finish();
                            } else if (callAttachment.isInvite == 2) {
                                if (callAttachment.isBusy == 1) {
                                    ToastUtils.show(context, "对方正忙...");
                                    presenter.setSpeaker(false);
                                    finish();
                                } else {
                                    ToastUtils.show(context, "对方拒绝...");
                                    finish();
                                }
                            } else if (callAttachment.isInvite == 3) {
                                ToastUtils.show(context, "正在连接...");
                                if (callId.equals(callAttachment.callId) && firstJoinPending) {
                                    firstJoinPending = false;
                                    callManager.joinChannel(channelKey, channelName, 0);
                                }
                                uiHandler.removeMessages(eventRingTick);
                                LogUtil.debug("  CallMessage   removeMessages(EVENT_START_RING);");
                            } else if (callAttachment.isInvite == 4) {
                                refreshUi();
                            } else if (callAttachment.isInvite == 5) {
                                DialogUtils.showDialog(context, callAttachment.sessionToken, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                            NIMClient.getService(MsgService.class).deleteChattingHistory(im);
                        } else if (attachment instanceof LiveAttachment) {
                            LiveAttachment liveAttachment = (LiveAttachment) attachment;
                            // Live message "3" is an end notice. It ends this call only when its
                            // session number equals this callId and no hang-up has been sent yet.
                            if ("3".equals(liveAttachment.msgType)) {
                                Map<String, Object> ext = im.getRemoteExtension();
                                if (ext != null && !hangupSent) {
                                    String sessionNo = String.valueOf(ext.get("sessionNo"));
                                    if (callId.equals(sessionNo)) {
                                        callEndType = 3;
                                        endMessage = liveAttachment.msgText;
                                        refreshUi();
                                    }
                                }
                                return;
                            }
                            // Other live types become chat rows. Before the overlay exists the
                            // adapter is null, and the row waits in the list.
                            MsgLiveBean bean = convertMessage(im);
                            if (bean != null && CallLiveActivity.this.imMessages != null) {
                                CallLiveActivity.this.imMessages.add(bean);
                                if (chatAdapter != null) {
                                    chatAdapter.notifyDataSetChanged();
                                    imRecyclerView.scrollToPosition(CallLiveActivity.this.imMessages.size() - 1);
                                }
                            }
                            NIMClient.getService(MsgService.class).deleteChattingHistory(im);
                        }
                    }
                }
            }
        }
    };

    /**
     * resumed tracks whether the screen is in the foreground. isActive reports it to callers of
     * the rtc CallView interface.
     */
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

    @Override
    public boolean isActive() {
        return resumed;
    }
}
