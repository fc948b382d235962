/*
 * Runs the app's five-tab home screen and the app-wide services around it. The BottomTableView
 * reports tab changes, and selectedTable shows the matching root fragment from one container.
 * initViews subscribes to RxBus events, has the presenter check for updates and load the IM token
 * and init prompts, registers the customer-service and push receivers, and binds the player
 * service. Once the presenter delivers a token, saveToken logs in to NIM, and the NIM observers
 * then ring for new messages while unread totals drive the tab badge. Declining a non-forced
 * update leads to requestPermissions, which reports the device id on a storage grant and, on a
 * location grant, starts AMap location that uploads the city and then stops. onDestroy unregisters
 * what initViews registered.
 */
package com.garvero.beautytalk.ui.main.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sobot.chat.SobotApi;
import com.umeng.socialize.UMShareAPI;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.contract.InitPromptContract;
import com.garvero.beautytalk.module.bean.AlertMsgBean;
import com.garvero.beautytalk.module.bean.CallLogEvent;
import com.garvero.beautytalk.module.bean.CustomerExtInfoBean;
import com.garvero.beautytalk.module.bean.DynamicNewsNumberBean;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.bean.InitPromptBean;
import com.garvero.beautytalk.module.bean.PermissionEvent;
import com.garvero.beautytalk.module.bean.TeenStatusBean;
import com.garvero.beautytalk.module.bean.TokenBean;
import com.garvero.beautytalk.module.bean.UpdateBean;
import com.garvero.beautytalk.module.event.CloseApp;
import com.garvero.beautytalk.module.event.FileLoadEvent;
import com.garvero.beautytalk.module.event.IMRefreshCnt;
import com.garvero.beautytalk.module.event.IMRelogIn;
import com.garvero.beautytalk.module.event.KeFuUnReadCntEvent;
import com.garvero.beautytalk.module.event.NimErrorEvent;
import com.garvero.beautytalk.module.event.PhoneVerifyEvent;
import com.garvero.beautytalk.module.event.UpdateEvent;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.presenter.HomePresenter;
import com.garvero.beautytalk.presenter.StartupPresenter;
import com.garvero.beautytalk.service.MarkNameServer;
import com.garvero.beautytalk.service.MessageReceiver;
import com.garvero.beautytalk.service.PlayerService;
import com.garvero.beautytalk.service.UpdateService;
import com.garvero.beautytalk.ui.base.BaseActivity;
import com.garvero.beautytalk.ui.main.fragment.MainFragment;
import com.garvero.beautytalk.ui.main.fragment.MainIntroduceFragment;
import com.garvero.beautytalk.ui.main.fragment.MainMessageFragment;
import com.garvero.beautytalk.ui.mine.activity.AuthPhoneActivity;
import com.garvero.beautytalk.ui.mine.activity.LoginActivity;
import com.garvero.beautytalk.ui.mine.activity.VerityDialogActivity;
import com.garvero.beautytalk.ui.mine.model.BooleanHolder;
import com.garvero.beautytalk.ui.mine.fragment.MineFragment;
import com.garvero.beautytalk.ui.msg.activity.NIMConversationActivity;
import com.garvero.beautytalk.ui.msg.nim.config.NimConfigHelper;
import com.garvero.beautytalk.ui.msg.nim.msg.GiftAttachment;
import com.garvero.beautytalk.ui.msg.nim.msg.RewGiftAttachment;
import com.garvero.beautytalk.ui.msg.nim.msg.StickerAttachment;
import com.garvero.beautytalk.ui.trend.fragment.TrendFragment;
import com.garvero.beautytalk.util.AudioCacheDir;
import com.garvero.beautytalk.util.DialogUtils;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.NotifyHelper;
import com.garvero.beautytalk.util.rx.RxBus;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.util.ScreenUtils;
import com.garvero.beautytalk.util.SharedPreferenceUtil;
import com.garvero.beautytalk.util.StatusBarUtil;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.widget.BottomTableView;
import com.garvero.beautytalk.widget.dialog.AlertDialog;
import com.garvero.beautytalk.widget.dialog.CustomDialog;
import com.garvero.beautytalk.widget.dialog.TeenProtectDialog;
import com.garvero.beautytalk.widget.qqdrag.DragIndicatorView;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Implements the BottomTableView selection, top-click and badge-drag callbacks so tab events
 * arrive here, and InitPromptView so the presenter can push update, token, teen-mode and pop-up
 * results back to this screen.
 */
public class MainActivity extends BaseActivity<StartupPresenter> implements
        BottomTableView.OnTableSelectedListener, InitPromptContract.InitPromptView,
        BottomTableView.OnTopClickListener, DragIndicatorView.OnIndicatorDismiss {

    public static final String TAG = "MainActivity";

    /**
     * Tab bar whose indices match the order of the fragments list; index 3 is the message tab,
     * which handleIntent and the customer-info alert switch to.
     */
    @BindView(R.id.bottom_table)
    public BottomTableView mBottomTable;

    /**
     * Built in showUpdate; progressBar and ensureTextView are looked up from it after it is shown.
     */
    private AlertDialog updateDialog;

    /**
     * Null until showUpdate runs, and reset to null when the user defers a non-forced update, so
     * FileLoadEvent progress is dropped once the dialog is gone.
     */
    private ProgressBar progressBar;
    /**
     * Label of the confirm button; on a download error it is switched to the retry text.
     */
    private TextView ensureTextView;
    /**
     * Set when the user confirms the update; while true, the cancel button of a forced update does
     * not close the activity.
     */
    private boolean isDownloading;

    /**
     * Order is introduce, main, trend, message, mine, so index 0 to 4 here is the same as the tab
     * index given to selectedTable.
     */
    private List<SupportFragment> fragments;

    private MainIntroduceFragment introduceFragment;
    private MainFragment mainFragment;
    private TrendFragment trendFragment;
    private MainMessageFragment messageFragment;

    private MineFragment mineFragment;

    /**
     * Both receivers are registered in registerReceivers and unregistered in onDestroy when
     * non-null.
     */
    private KefuReceiver kefuReceiver;
    private MiPushReceiver miPushReceiver;
    /**
     * True only between onResume and onPause; messageObserver plays the ringtone only while it is
     * true.
     */
    private boolean resumed;

    /**
     * Created on the first ring and reused for later rings.
     */
    private Ringtone ringtone;
    /**
     * Customer-service unread count, written by KefuReceiver and by KeFuUnReadCntEvent.
     */
    private int unreadCount;

    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;

    /**
     * Assigned in initViews; requestPermissions reads it, so it must not run before initViews.
     */
    private SharedPreferenceUtil preferences;

    /**
     * Replaced by every setupLocationClient call; stopLocation destroys the current one.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    private String locationProvince;
    private String locationCity;
    /**
     * One-shot guard so repeated logout events open the login screen only once for this activity.
     */
    private boolean isLoggingOut;
    /**
     * Stored by showHomePopUp and read by checkHomePopUp; if the presenter has not delivered it
     * when location starts, no pop-up is shown.
     */
    private InitPromptBean.HomePopUpConfigBean homePopUpConfig;

    /**
     * Kept while the teen mode type is 2 so repeated status checks reuse one dialog instead of
     * stacking new ones.
     */
    private TeenProtectDialog teenProtectDialog;

    /**
     * Set on the first call and never cleared here, so updateDeviceId is sent at most once per
     * activity instance even though both storage permissions call requestAppConfig.
     */
    private boolean isRequestingConfig;

    /**
     * Holds the current alert dialog; a new AlertMsgBean cancels it before showing the next, so at
     * most one is open.
     */
    private CustomDialog customDialog;

    /**
     * NIM receive-message observer, registered and unregistered through observeNimMessages; it
     * only rings when NimConfigHelper is enabled, this screen is resumed and
     * MsApplication.appStatus is empty.
     */
    Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // 判断是否响铃
            if (NimConfigHelper.isEnabled() && resumed && TextUtils.isEmpty(MsApplication.appStatus)) {
                // One ring per delivered batch: the flag is set by any qualifying message, and the
                // ring plays once after the loop.
                boolean playRing = false;
                for (IMMessage message : messages) {
                    int typeValue = message.getMsgType().getValue();
                    String customerId = message.getSessionId();
                    // Messages whose session id equals MsApplication.appVersionName never trigger
                    // the ring.
                    if (customerId.equals(MsApplication.appVersionName)) {
                        continue;
                    }
                    // Text, image and audio always ring; custom messages ring only for gift,
                    // reward-gift or sticker attachments, and every other type is silent.
                    if (typeValue == MsgTypeEnum.text.getValue()
                            || typeValue == MsgTypeEnum.image.getValue()
                            || typeValue == MsgTypeEnum.audio.getValue()) {
                        playRing = true;
                    } else if (typeValue == MsgTypeEnum.custom.getValue()
                            && (message.getAttachment() instanceof GiftAttachment
                            || message.getAttachment() instanceof RewGiftAttachment
                            || message.getAttachment() instanceof StickerAttachment)) {
                        playRing = true;
                    }
                }
                if (playRing) {
                    if (ringtone == null) {
                        ringtone = RingtoneManager.getRingtone(getApplicationContext(), Uri.parse(
                                ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.nim_message_ring));
                    }
                    ringtone.play();
                }
            }
        }
    };

    /**
     * Watches the NIM online status.
     */
    Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {
            // 不会再自动登录时主动注销
            if (statusCode.wontAutoLogin()) {
                // When the status is one the SDK will not log in again from by itself, logs the
                // UIKit out so the local session state matches.
                NimUIKit.logout();
            }
        }
    };

    @Override
    public void injectDependencies() {
        getActivityComponent().inject(this);
    }

    public class MiPushReceiver extends BroadcastReceiver {

        /**
         * Any broadcast with the push action reloads the mine tab's counts; it casts
         * mineFragment's presenter to HomePresenter and loads counts for the current customer.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            ((HomePresenter) mineFragment.presenter).loadCounts(MsApplication.customerId);
        }
    }

    public class KefuReceiver extends BroadcastReceiver {

        /**
         * Handles the customer-service unread broadcast registered in registerReceivers.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Falls back to 0 when the broadcast carries no noReadCount extra.
            unreadCount = intent.getIntExtra("noReadCount", 0);
            String newMessage = intent.getStringExtra("content");
            // Feeds the count, the latest message text and the current time into the message tab's
            // customer-service row.
            messageFragment.updateUnreadCount(unreadCount);
            messageFragment.updateLastMessage(newMessage);
            System.currentTimeMillis();
            messageFragment.updateStatus(TimeFormatUtil.getCurrentTime());
            // Refreshes the IM badge as well, because the row update does not touch the tab bar.
            updateUnreadCount();

            LogUtil.debug(TAG, "新消息内容:" + newMessage + ",noReadNum = " + unreadCount);
        }

    }

    /**
     * Runs on every return to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        // An empty appStatus is what messageObserver and onPause treat as the app being in front.
        MsApplication.appStatus = "";
        // Sets the NIM chatting account to "all" while this screen is visible; onPause and
        // onDestroy set it back to none.
        setChattingAccount2(false);
        // Reloads the teen-mode status each time so the protection dialog follows the server
        // value; skipped if no presenter has been injected.
        if (presenter != null) {
            presenter.loadTeenStatus();
        }
        // Set last, so the ring gate opens only after the chatting account and teen status have
        // been refreshed.
        resumed = true;
    }

    /**
     * Sets up the screen once and starts the startup requests; the order below matters because
     * later steps rely on earlier fields.
     */
    @Override
    protected void initViews() {
        // Translucent status bar only on API levels above KitKat.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setTranslucentForView(context, 0, mMainLayout);
        }
        // Registers the RxBus listeners before the presenter calls below, since the update and
        // token requests post results that those listeners handle.
        subscribeEvents();
        preferences = MsApplication.getDataStore();

        // The activity receives tab selection, badge drag dismissal and top clicks from the tab
        // bar.
        mBottomTable.setOnTableSelectedListener(this);
        mBottomTable.setDragUpListener(this);
        mBottomTable.setOnTopClickListener(this);

        introduceFragment = new MainIntroduceFragment();
        mainFragment = new MainFragment();
        trendFragment = new TrendFragment();
        messageFragment = new MainMessageFragment();
        mineFragment = new MineFragment();

        // Same order as the tab indices, which selectedTable uses to show and hide fragments.
        fragments = new ArrayList<>();
        fragments.add(introduceFragment);
        fragments.add(mainFragment);
        fragments.add(trendFragment);
        fragments.add(messageFragment);
        fragments.add(mineFragment);

        // Loads all five fragments into one container with index 0 shown and the rest hidden, so
        // switching tabs only shows and hides them.
        loadMultipleRootFragment(R.id.fl_main_container, 0,
                introduceFragment, mainFragment, trendFragment, messageFragment, mineFragment);

        // Starts the IM observers, token and prompt requests and the receivers.
        initSubscriptions();
        //检查更新
        presenter.checkUpdate();
        //加载token
        presenter.loadToken();
        // 获取mi push 的token
        String token = com.xiaomi.mipush.sdk.MiPushClient.getRegId(context.getApplicationContext());
        // Logs the MiPush registration id; it is not used further here.
        LogUtil.debug(TAG, "regid = " + token);

        MsApplication.isDebugMode = true;
        presenter.release();
        // Clears the audio cache each time this screen is created.
        AudioCacheDir.clearCache();

        // setNavigationBarColor exists from Lollipop on, so older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        }

        // Handles a session id that came with the launch intent; later intents go through
        // onNewIntent.
        handleIntent(getIntent());


        // The flag is kept per customer: for customer id 42 the key is "mark_success42", so a new
        // login runs MarkNameServer again until that user's flag is stored.
        boolean hasMarked = MsApplication.getDataStore()
                .getBoolean("mark_success" + MsApplication.customerId, false);
        if (!hasMarked) {
            Intent serviceIntent = new Intent(context, MarkNameServer.class);
            startService(serviceIntent);
        }

        //尝试初始化并绑定播放服务
        if (MsApplication.getPlayerService() == null) {
            // Binds the player only when the application holds no service yet, using the
            // application context and the shared connection so it outlives this activity's
            // context; onDestroy unbinds it.
            Intent intent = new Intent(context.getApplicationContext(), PlayerService.class);
            context.bindService(intent, MsApplication.getPlayerConnection(),
                    BIND_AUTO_CREATE);
        }
    }


    /**
     * Called when the existing instance is reused, so a new session id is handled without
     * recreating the screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * 处理带 sessionId 的 intent
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        String sessionId = intent.getStringExtra("sessionId");
        if (!TextUtils.isEmpty(sessionId)) {
            // Session ids "1", "10000" and "10001" switch to the message tab instead of opening a
            // chat; any other non-empty id opens that conversation, and a missing or empty id does
            // nothing.
            if ("1".equals(sessionId) || "10000".equals(sessionId) || "10001".equals(sessionId)) {
                mBottomTable.selectedTable(3);
            } else {
                NIMConversationActivity.start(this, sessionId);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Asks for the app's permissions only once per install; after the stored flag is set, it goes
     * straight to location.
     */
    public void requestPermissions() {
        if (!preferences.getBoolean("isRequestPermission", false)) {
            // Shows an explanation dialog first; the system requests start only when the user
            // confirms.
            DialogUtils.showPermissionDialog(context, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RxPermissions rxPermissions = new RxPermissions(context);// where this is an Activity instance
                    // requestEach emits one Permission per name, so the handler below runs once
                    // for each of the seven permissions.
                    addSubscribe(rxPermissions
                            .requestEach(Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.READ_PHONE_STATE
                            )
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) throws Exception {
                                    Log.d(TAG, "permission = " + permission);

                                    switch (permission.name) {
                                        // Read and write storage share one branch, so both grants
                                        // reach requestAppConfig and its guard stops the second
                                        // call.
                                        case Manifest.permission.READ_EXTERNAL_STORAGE:
                                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                            if (permission.granted) {
                                                LogUtil.debug(TAG, "");
                                                String channelName = ScreenUtils.getDeviceId(MsApplication.getAppContext());
                                                String appChannel = channelName;
                                                // Keeps at most 35 characters of the device id: a
                                                // 40-character id is cut to its first 35, while an
                                                // empty or shorter one is kept as is.
                                                if (TextUtils.isEmpty(channelName) || channelName.length() <= 35) {
                                                    appChannel = channelName;
                                                } else {
                                                    appChannel = channelName.substring(0, 35);
                                                }
                                                MsApplication.appChannelShort = appChannel;
                                                requestAppConfig();
                                            }
                                            break;
                                        // Only the fine-location grant starts location; coarse
                                        // location and the rest fall through to default.
                                        case Manifest.permission.ACCESS_FINE_LOCATION:
                                            if (permission.granted) {
                                                initLocation();
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            })
                    );
                    // The flag is stored right after the request starts, whatever the user grants,
                    // so a denial is not asked again here.
                    dialog.dismiss();
                    preferences.put("isRequestPermission", true);
                }
            });
        } else {
            initLocation();
        }
    }

    /**
     * Reports the device id to the server once; the reply body is ignored.
     */
    private void requestAppConfig() {
        if (isRequestingConfig) {
            return;
        }
        isRequestingConfig = true;
        // applySchedulers moves the call off the main thread and back, and the disposable is kept
        // so it can be disposed with the activity.
        Disposable disposable = (Disposable) apiService.updateDeviceId()
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new HttpSubscriber<HttpResponse<Object>>() {
                    @Override
                    public void onNext(HttpResponse<Object> response) {

                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Builds a fresh location client, asks for location permissions (each grant starts locating)
     * and checks the home pop-up.
     */
    private void initLocation() {
        // 初始化定位
        setupLocationClient();
        // 请求定位权限
        requestLocationPermission();
        checkHomePopUp();
    }

    /**
     * Decides whether to show the home pop-up based on the stored copy of the last one shown.
     */
    private void checkHomePopUp() {
        // Nothing is shown when no config has arrived or the server marks it as hidden.
        if (homePopUpConfig != null && homePopUpConfig.isShow) {
            String popData = MsApplication.getDataStore().getString("home_pop_data", "");
            String customerId = MsApplication.getDataStore().getString("sp_customer_id", "");
            // With no stored pop-up yet, it is shown at once.
            if (!TextUtils.isEmpty(popData)) {
                InitPromptBean.HomePopUpConfigBean bean = JSONObject.parseObject(popData, InitPromptBean.HomePopUpConfigBean.class);
                // Same images (compared as JSON text) and same customer as last time means the
                // time limit applies; a changed image list or another user shows it at once.
                if (JSONObject.toJSONString(bean.popUpImages).equals(
                        JSONObject.toJSONString(homePopUpConfig.popUpImages)) &&
                        customerId.equals(MsApplication.customerId)) {
                    long lastTime = MsApplication.getDataStore().getLong("sp_home_pop_time", 0);
                    // Elapsed time in hours: 18,000,000 ms since the last show gives 18,000,000 /
                    // 1000 / 60 / 60 = 5.0, so with showIntervalHour 6 nothing is shown and with 4
                    // it is shown.
                    double interval = System.currentTimeMillis() - lastTime;
                    interval = interval / 1000 / 60 / 60;
                    LogUtil.debug(TAG, "本地间隔 :" + interval + "，预设间隔：" + homePopUpConfig.showIntervalHour);
                    if (homePopUpConfig.showIntervalHour <= interval) {
                        showHomePopUp2(homePopUpConfig);
                    }
                } else {
                    showHomePopUp2(homePopUpConfig);
                }
            } else {
                showHomePopUp2(homePopUpConfig);
            }
        }
    }

    /**
     * Creates a new client each time, since stopLocation destroys the previous one and it cannot
     * be restarted.
     */
    private void setupLocationClient() {
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationClient.setLocationListener(locationListener);
        // Battery-saving mode, address lookup on so province and city are filled, and a 30000 ms
        // network timeout.
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 设置是否返回地址信息
        locationOption.setNeedAddress(true);
        // 设置定位请求超时时间，单位是毫秒
        locationOption.setHttpTimeOut(30000);

        // 给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
    }

    /**
     * Requests the three location permissions and starts locating on each one granted, so one pass
     * can call startLocation up to three times; denials are only logged.
     */
    private void requestLocationPermission() {
        RxPermissions rxPermissions = new RxPermissions(context);// where this is an Activity instance
        addSubscribe(rxPermissions
                .requestEach(Manifest.permission.ACCESS_FINE_LOCATION
                        , Manifest.permission.ACCESS_COARSE_LOCATION
                        , Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                )
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            locationClient.startLocation();
                            Log.d(TAG, permission.name + " is granted.");

                        } else if (permission.shouldShowRequestPermissionRationale) {
                            Log.d(TAG, permission.name + " is denied. More info should be provided.");
                        } else {
                            Log.d(TAG, permission.name + " is denied.");
                        }
                    }
                })
        );
    }

    /**
     * 定位成功时上报位置，超过三次后停止定位
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {

        // Counts successful fixes for the life of this listener and is never reset, so after three
        // fixes each later one only stops the client.
        private int locationCount = 0;

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null result or a non-zero error code is only logged; the client keeps running
            // until a later fix or stopLocation.
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    locationCount += 1;
                    // The fourth and later successful fixes stop the client without updating
                    // anything.
                    if (locationCount > 3) {
                        stopLocation();
                        return;
                    }
                    // Shows the new province and city in the main tab before uploading them.
                    mainFragment.updateCity(aMapLocation.getProvince(), aMapLocation.getCity());
                    // Removes the "市" character from the city name before it is stored and
                    // uploaded.
                    locationCity = aMapLocation.getCity().replace("市", "");
                    locationProvince = aMapLocation.getProvince();
                    Log.d(TAG, "locationCity = " + locationCity + ",mLocationProvince = " + locationProvince);
                    double longitude = aMapLocation.getLongitude();
                    double latitude = aMapLocation.getLatitude();
                    updateAddress(locationProvince, locationCity, longitude, latitude);
                } else {
                    // 显示错误信息ErrCode是错误码，errInfo是错误信息
                    LogUtil.e("location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                    aMapLocation.getErrorCode();
                }
            } else {
                LogUtil.debug(TAG, "aMapLocation为空");
            }
        }
    };

    /**
     * Uploads province, city and coordinates, and stops location once the request ends either way.
     */
    private void updateAddress(final String locationProvince, String locationCity, final double longitude, final double latitude) {
        // Trims the city; an empty result skips the upload and just stops locating.
        locationCity = locationCity.trim();
        if (!TextUtils.isEmpty(locationCity)) {
            // TimeFormatUtil.formatCityName further normalises the name; the same value is sent
            // and logged.
            final String finalLocationCity = TimeFormatUtil.formatCityName(locationCity);

            Disposable disposable = (Disposable) apiService
                    .updateCurrentCity(locationProvince, finalLocationCity, longitude, latitude)
                    .compose(RxTransformers.applySchedulers())
                    .subscribeWith(new HttpSubscriber<HttpResponse<CustomerExtInfoBean>>() {
                        @Override
                        public void onNext(HttpResponse<CustomerExtInfoBean> response) {
                            LogUtil.debug(TAG, "地址更新成功: " + finalLocationCity);
                            // The first upload that finishes stops location, so the fix limit in
                            // the listener is reached only if uploads keep being skipped.
                            stopLocation();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            stopLocation();
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            stopLocation();
                        }
                    });
            addSubscribe(disposable);
        } else {
            stopLocation();
        }
    }

    /**
     * Location stops whenever the screen leaves view; because the client is destroyed, it only
     * starts again through initLocation.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopLocation();
    }

    /**
     * Destroys the client instead of pausing it; calling it more than once only destroys the same
     * client again, and a null client is skipped.
     */
    private void stopLocation() {
        // 停止定位
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    /**
     * Called once from initViews after the fragments exist.
     */
    protected void initSubscriptions() {
        // Registers the NIM status and message observers; onDestroy passes false to remove the
        // same instances.
        observeNimMessages(true);
        // Both token loads end in saveToken, which logs in to NIM.
        presenter.loadToken2();
        presenter.loadInitPrompt();
        // 更新未读消息
        updateUnreadCount();
        registerReceivers();

    }

    /**
     * Sets up the customer-service channel for the current customer and registers the two dynamic
     * receivers on the activity context.
     */
    private void registerReceivers() {
        SobotApi.initSobotChannel(context, MsApplication.customerId);
        IntentFilter messageReceiver = new IntentFilter();
        messageReceiver.addAction("sobot_unreadCountBrocast");
        kefuReceiver = new KefuReceiver();
        context.registerReceiver(kefuReceiver, messageReceiver);
        // xiaomi push
        miPushReceiver = new MiPushReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.xiaomi.push");
        context.registerReceiver(miPushReceiver, intentFilter);
        // Enables customer-service notifications with the app logo as both icons.
        SobotApi.setNotificationFlag(context, true, R.drawable.logo, R.drawable.logo);
    }

    /**
     * Shows the update dialog for an UpdateBean delivered by RxBus.
     */
    @Override
    public void showUpdate(UpdateBean bean) {
        // The dialog cannot be dismissed by back or outside taps; for a forced update the cancel
        // button reads as logout, otherwise as later.
        updateDialog = new AlertDialog.Builder(this)
                .setContentView(R.layout.dialog_update)
                .setText(R.id.tv_dialog_content, String.format(getString(R.string.txt_updat_content), bean.updateLog))
                .setText(R.id.tv_cancel, getString(bean.isForceUpdate ? R.string.txt_logout : R.string.txt_next_update))
                .setCancleable(false)
                .setClickListener(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A forced update can only be left by closing this screen, and not while a
                        // download is running.
                        if (bean.isForceUpdate) {
                            // 强制更新时，下载过程中不能退出
                            if (isDownloading) {
                                return;
                            }
                            finish();
                        } else {
                            // Dropping the progress bar stops later FileLoadEvents from touching a
                            // dismissed dialog; permission requests then start, as they would with
                            // no update.
                            progressBar = null;
                            updateDialog.dismiss();
                            requestPermissions();
                        }
                    }
                })
                .setClickListener(R.id.tv_ensure, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Marks the download as running, gives the presenter the APK URL and asks
                        // it for permissions with granted set to true.
                        isDownloading = true;
                        presenter.setDownloadUrl(bean.apkUrl);
                        progressBar.setVisibility(View.VISIBLE);
                        requestPermission(true);
                    }
                }).show();
        // Looked up after show(), once the layout is inflated; the click handlers above run later
        // and so see these values.
        progressBar = (ProgressBar) updateDialog.findView(R.id.pg_dialog);
        ensureTextView = (TextView) updateDialog.findView(R.id.tv_ensure);
    }


    /**
     * Wires every RxBus event this screen reacts to; most subscriptions belong to the presenter,
     * the progress one to this activity's lifecycle and the close one to this activity.
     */
    public void subscribeEvents() {
        Disposable disposable = RxBus.getInstance()
                .subscribe(FileLoadEvent.class,
                        new Consumer<FileLoadEvent>() {
                            // Download progress for the update dialog.
                            @Override
                            public void accept(FileLoadEvent fileLoadEvent) throws Exception {
                                // 显示下载进度条
                                if (progressBar == null) {
                                    // Ignored once the dialog was dismissed or never shown.
                                    return;
                                }
                                if (progressBar.getVisibility() != View.VISIBLE) {
                                    progressBar.setVisibility(View.VISIBLE);
                                }
                                // Percentage as a float: 3,000,000 of 12,000,000 bytes gives 25.0
                                // and a bar value of 25; a total of 0 gives Infinity, or NaN when
                                // nothing was loaded, which the int cast turns into
                                // Integer.MAX_VALUE or 0.
                                float progress = fileLoadEvent.getBytesLoaded() * 100f / (float) fileLoadEvent.getTotal();
                                LogUtil.info("下载==progress     subscribeLoadProgress " + progress);
                                progressBar.setProgress((int) progress);
                            }
                        },
                        new Consumer<Throwable>() {
                            // A download error shows a toast and turns the confirm button into
                            // retry, but only if the dialog was built.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (ensureTextView != null) {
                                    ToastUtils.show(getString(R.string.txt_down_failed));
                                    ensureTextView.setText(R.string.txt_retry);
                                }
                            }
                        }
                );

        // Sets the tab bar's news badge from counts posted by selectedTable.
        presenter.addSubscribe(RxBus.getInstance()
                .toObservable(DynamicNewsNumberBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpSubscriber<DynamicNewsNumberBean>() {
                    @Override
                    public void onNext(DynamicNewsNumberBean bean) {
                        mBottomTable.setDynamicNewsNum(bean.newsNumber);
                    }
                }));

        presenter.addSubscribe(RxBus.getInstance()
                .toObservable(BooleanHolder.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpSubscriber<BooleanHolder>() {
                    @Override
                    public void onNext(BooleanHolder booleanHolder) {
                        // Only a true value logs out, and isLoggingOut makes it happen once.
                        if (booleanHolder.value) {
                            if (!isLoggingOut) {
                                isLoggingOut = true;
                                // Clears the customer id, logs out of the IM UIKit and releases
                                // the player before leaving.
                                MsApplication.customerId = "";
                                NimUIKit.logout();
                                if (MsApplication.getPlayerService() != null) {
                                    MsApplication.getPlayerService().release();
                                }
                                Intent intent = new Intent(context, LoginActivity.class);
                                // NEW_TASK with CLEAR_TASK removes this screen and the rest of the
                                // task, so back from login cannot return here.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                openActivity(intent);
                            }
                        }
                    }
                }));
        // A finished update download with updateStatus true goes straight to showWarning to
        // install it; this one has no observeOn, so it runs on the posting thread.
        presenter.addSubscribe(RxBus.getInstance()
                .toObservable(UpdateEvent.class).subscribeWith(new HttpSubscriber<UpdateEvent>() {
                    @Override
                    public void onNext(UpdateEvent updateEvent) {
                        if (updateEvent.updateStatus) {
                            showWarning(updateEvent.filePath);
                        }
                    }
                }));
        // 更新版本
        presenter.addSubscribe(RxBus.getInstance()
                .toObservable(UpdateBean.class)
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpSubscriber<UpdateBean>() {
                    // UpdateBean events are delayed by one second, which moves them to a
                    // background scheduler, so observeOn brings them back to the main thread
                    // before the dialog is built.
                    @Override
                    public void onNext(UpdateBean updateBean) {
                        showUpdate(updateBean);
                    }
                }));
        presenter.addSubscribe(RxBus.getInstance()
                .toObservable(PhoneVerifyEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpSubscriber<PhoneVerifyEvent>() {
                    @Override
                    public void onNext(PhoneVerifyEvent phoneVerifyEvent) {
                        // Code 10040 shows the message as a notice screen, 10030 opens phone
                        // verification with it, and any other code is ignored.
                        if (10040 == phoneVerifyEvent.code) {
                            showNotice(phoneVerifyEvent.message);
                        } else if (10030 == phoneVerifyEvent.code) {
                            AuthPhoneActivity.start(context, phoneVerifyEvent.message, false);
                        }
                    }
                }));
        presenter.addSubscribe(RxBus.getInstance()
                .toObservable(KeFuUnReadCntEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpSubscriber<KeFuUnReadCntEvent>() {
                    @Override
                    public void onNext(KeFuUnReadCntEvent event) {
                        int newCnt = event.unreadCnt;
                        // Refreshes only when the customer-service count really changed.
                        if (unreadCount != newCnt) {
                            unreadCount = newCnt;
                            updateUnreadCount();
                        }
                    }
                }));

        // Fetches a new IM token, which leads to a fresh NIM login in saveToken.
        presenter.addSubscribe(RxBus.getInstance()
                .toObservable(IMRelogIn.class)
                .subscribeWith(new HttpSubscriber<IMRelogIn>() {
                    @Override
                    public void onNext(IMRelogIn event) {
                        ((StartupPresenter) presenter).loadToken2();
                    }
                }));

        // Recomputes the IM badge on request.
        presenter.addSubscribe(RxBus.getInstance()
                .toObservable(IMRefreshCnt.class)
                .subscribeWith(new HttpSubscriber<IMRefreshCnt>() {
                    @Override
                    public void onNext(IMRefreshCnt event) {
                        updateUnreadCount();
                    }
                }));
        // A PermissionEvent shows the dialog that sends the user to the app settings.
        presenter.addSubscribe(

                RxBus.getInstance()
                        .toObservable(PermissionEvent.class)
                        .compose(RxTransformers.applySchedulers())
                        .subscribeWith(new HttpSubscriber<PermissionEvent>() {
                            @Override
                            public void onNext(PermissionEvent o) {
                                showMissCallDialog();
                            }
                        }));

        presenter.addSubscribe(
                RxBus.getInstance()
                        .toObservable(AlertMsgBean.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new HttpSubscriber<AlertMsgBean>() {
                            @Override
                            public void onNext(AlertMsgBean alertMsgBean) {
                                Log.d(TAG, "alertMsgBean = " + alertMsgBean);
                                // When the alert names the edit-info screen, the mine tab's counts
                                // are reloaded if its presenter exists.
                                if (alertMsgBean != null) {
                                    String className = alertMsgBean.clazz;
                                    if (TimeFormatUtil.isValidClassName(className) && "com.garvero.beautytalk.ui.mine.activity.EditInfoActivity".equals(className) && mineFragment != null && mineFragment.presenter != null) {
                                        ((HomePresenter) mineFragment.presenter).loadCounts(MsApplication.customerId);
                                    }
                                }
                                // Type "2" with a target class gets a two-button dialog that can
                                // open that target; anything else gets a single OK dialog.
                                if ("2".equals(alertMsgBean.type) && !TextUtils.isEmpty(alertMsgBean.clazz)) {
                                    // The customer-info target is handled inside this screen, with
                                    // its own button text.
                                    boolean isCustomerInfo = "com.garvero.beautytalk.ui.main.activity.CustomerInfoActivity".equals(alertMsgBean.clazz);
                                    // Cancels the previous alert so they do not pile up.
                                    if (customDialog != null) {
                                        customDialog.cancel();
                                    }
                                    customDialog = DialogUtils.showCustomDialog(context, alertMsgBean.title, alertMsgBean.content, getString(isCustomerInfo ? R.string.to_view : R.string.ok),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // For customer info, switches to the message tab and
                                                    // posts CallLogEvent instead of starting an
                                                    // activity.
                                                    if (isCustomerInfo) {
                                                        mBottomTable.selectedTable(3);
                                                        RxBus.getInstance().post(new CallLogEvent());
                                                    } else {
                                                        String className = alertMsgBean.clazz;
                                                        try {
                                                            if (!TextUtils.isEmpty(className) && TimeFormatUtil.isValidClassName(className)) {
                                                                // Loads the class without initializing it and starts
                                                                // it only if it is an Activity subclass; otherwise
                                                                // the dialog just closes.
                                                                Class<?> targetClazz = Class.forName(className, false, getClassLoader());
                                                                if (targetClazz != null && Activity.class.isAssignableFrom(targetClazz)) {
                                                                    Intent intent = new Intent();
                                                                    intent.setClass(context, targetClazz);
                                                                    // Copies each params entry whose key and value are
                                                                    // both non-empty into the intent as a string extra.
                                                                    Map<String, String> params = alertMsgBean.params;
                                                                    if (params != null) {
                                                                        Set<String> set = params.keySet();
                                                                        if (set != null) {
                                                                            Iterator<String> iterator = set.iterator();
                                                                            String key;
                                                                            // 对键进行遍历
                                                                            while (iterator.hasNext()) {
                                                                                key = iterator.next();
                                                                                // 通过键获取对应的值
                                                                                String value = params.get(key);
                                                                                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                                                                                    intent.putExtra(key, value);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                    // Dismisses and returns so the dismiss below does
                                                                    // not run twice.
                                                                    context.startActivity(intent);
                                                                    dialog.dismiss();
                                                                    return;
                                                                }
                                                            }
                                                        } catch (Exception e) {
                                                            // An unknown class name or a failed start is
                                                            // printed, and the dialog still closes below.
                                                            e.printStackTrace();
                                                        }
                                                    }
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
                                    if (customDialog != null) {
                                        customDialog.cancel();
                                    }
                                    // Plain alerts show only their content with an OK button.
                                    customDialog = DialogUtils.showDialog(context, alertMsgBean.content, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                                // Every alert is also posted as a system notification.
                                new NotifyHelper(MainActivity.this).showNotification(alertMsgBean.title, alertMsgBean.content);
                            }
                        }));

        // Ties the progress subscription to this activity's lifecycle instead of the presenter.
        RxBus.getInstance().bindLifecycle(this, disposable);

        // A CloseApp event finishes this screen.
        addSubscribe((Disposable) RxBus.getInstance()
                .toObservable(CloseApp.class)
                .subscribeWith(new HttpSubscriber<CloseApp>() {
                    @Override
                    public void onNext(CloseApp closeApp) {
                        finish();
                    }
                }));

    }

    /**
     * Shows the message in a separate dialog-style activity under the warm-tip title.
     */
    @Override
    public void showNotice(String msg) {
        VerityDialogActivity.start(context, getString(R.string.tx_warm_tip), msg);
    }

    /**
     * Stores the teen mode type for the rest of the app and shows or removes the protection dialog
     * to match it.
     */
    @Override
    public void showTeenStatus(TeenStatusBean statusBean) {
        MsApplication.teenMode = statusBean.juvenileModeType;
        // Type 2 shows the protection dialog, reusing the stored one if it exists and only showing
        // it again when hidden.
        if (2 == statusBean.juvenileModeType) {
            if (teenProtectDialog == null) {
                teenProtectDialog = DialogUtils.showTeenProtectDialog(context, true);
            } else {
                if (!teenProtectDialog.isShowing()) {
                    teenProtectDialog.show();
                }
            }
        } else {
            // Any other type cancels the dialog and drops it, so the next type-2 status builds a
            // new one.
            if (teenProtectDialog != null) {
                teenProtectDialog.cancel();
                teenProtectDialog = null;
            }
        }
    }

    /**
     * Shows the teen-mode reminder at most once per interval for the same customer.
     */
    @Override
    public void showInitPrompt(InitPromptBean bean) {
        if (bean.juvenileMode.showPopUp) {
            String teenCustomerId = MsApplication.getDataStore().getString("teen_customer_id", "");
            boolean uiUpdateNeeded = false;
            // The limit applies only when the stored customer matches; another user sees the
            // reminder at once.
            if (teenCustomerId.equals(MsApplication.customerId)) {
                long lastTime = MsApplication.getDataStore().getLong("teen_pop_time", 0);
                double interval = System.currentTimeMillis() - lastTime;
                // Milliseconds to hours, as in checkHomePopUp: 7,200,000 ms gives 2.0, so with
                // showPopUpIntervalHour 3 the reminder is skipped.
                interval = interval / 1000 / 60 / 60;
                LogUtil.debug(TAG, "本地间隔 :" + interval + "，预设间隔：" + bean.juvenileMode.showPopUpIntervalHour);
                if (bean.juvenileMode.showPopUpIntervalHour <= interval) {
                    uiUpdateNeeded = true;
                }
            } else {
                uiUpdateNeeded = true;
            }
            if (uiUpdateNeeded) {
                // The reminder's data is stored in MsApplication before the dialog is shown.
                MsApplication.juvenileModeBean = bean.juvenileMode;

                DialogUtils.showTeenProtectDialog(context, false);
                // Stores the time and customer right after showing so the next check counts from
                // now.
                MsApplication.getDataStore().put("teen_pop_time", System.currentTimeMillis());
                MsApplication.getDataStore().putString("teen_customer_id", MsApplication.customerId);
            }
        }
    }

    /**
     * Removes the RxBus registrations kept under this activity; the presenter-held ones are not
     * touched here.
     */
    public void unsubscribeEvents() {
        RxBus.getInstance().unregister(this);
    }

    @Override
    public void onFailure(String msg) {

    }

    /**
     * The message is the APK URL, handed to UpdateService to download.
     */
    @Override
    public void showMessage(String message) {

        Intent intent = new Intent(this, UpdateService.class);
        intent.putExtra("url", message);
        startService(intent);

    }

    /**
     * Installs a downloaded APK from the given path, and only if it is an update of this same app.
     */
    @Override
    public void showWarning(String message) {

        Intent installIntent = new Intent(Intent.ACTION_VIEW);

        File file = new File(message);

        // A file that cannot be read as an APK is dropped without a message.
        PackageInfo packageInfo = ScreenUtils.getApkInfo(file.getAbsolutePath(), context);

        if (packageInfo == null) {
            return;
        }

        String packageName = packageInfo.packageName;
        String currentPackageName = context.getPackageName();
        // An APK with a different package name is not installed.
        if (!packageName.equals(currentPackageName)) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(MainActivity.this, "com.garvero.beautytalk.FileProvider", file);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");

        } else {
            installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // After handing off to the installer, this process kills itself so the package can be
        // replaced.
        startActivity(installIntent);

        Process.killProcess(Process.myPid());

    }

    /**
     * Only stores the config; checkHomePopUp decides later whether to show it.
     */
    @Override
    public void showHomePopUp(InitPromptBean.HomePopUpConfigBean popUpConfigBean) {
        homePopUpConfig = popUpConfigBean;
    }

    /**
     * Stores the config as JSON, the customer id and the time before showing, which is what
     * checkHomePopUp compares on the next run.
     */
    private void showHomePopUp2(InitPromptBean.HomePopUpConfigBean popUpConfigBean) {
        MsApplication.getDataStore().putString("home_pop_data", JSONObject.toJSONString(popUpConfigBean));
        MsApplication.getDataStore().putString("sp_customer_id", MsApplication.customerId);
        MsApplication.getDataStore().put("sp_home_pop_time", System.currentTimeMillis());
        DialogUtils.showPopUpImages(context, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, popUpConfigBean.popUpImages);
    }

    // 申请软件使用的相关权限
    public void requestPermission(boolean granted) {
        // Hands an RxPermissions bound to this activity to the presenter, which makes the request.
        RxPermissions rxPermissions = new RxPermissions(this);
        presenter.requestPermissions(rxPermissions, granted);
    }

    /**
     * Called by the tab bar with the previous and new index.
     */
    @Override
    public void selectedTable(int lastIndex, int index) {
        // Both indices must be within the five-item fragments list.
        showHideFragment(fragments.get(index), fragments.get(lastIndex));
        // The IM badge is refreshed on every tab change.
        updateUnreadCount();
        // Tabs 2, 3 and 4 fetch the news count; tabs 0 and 1 do not.
        switch (index) {
            case 2:
            case 3:
            case 4:
                Disposable disposable = (Disposable) apiService.getDynamicNewsNumber()
                        .compose(RxTransformers.applySchedulers())
                        .compose(RxTransformers.handleResult())
                        .subscribeWith(new HttpSubscriber<DynamicNewsNumberBean>() {
                            @Override
                            public void onNext(DynamicNewsNumberBean bean) {
                                // Posting the count lets the subscriber in subscribeEvents update
                                // the badge on the main thread.
                                RxBus.getInstance().post(bean);
                            }
                        });
                addSubscribe(disposable);
                break;
            default:
                break;
        }
    }

    /**
     * Updates the IM badge from NIM's local totals, or asks for a token when logged out.
     */
    private void updateUnreadCount() {
        StatusCode statusCode = NIMClient.getStatus();
        // Logged in gives the badge the total unread count; logged out reloads the token so
        // saveToken can log in; any other status does nothing.
        if (statusCode == StatusCode.LOGINED) {
            MessageReceiver.init();
            int unread = NIMClient.getService(MsgService.class).getTotalUnreadCount();
            if (mBottomTable != null) {
                mBottomTable.setTvUnredCnt(unread);
            }
        } else if (statusCode == StatusCode.UNLOGIN) {
            ((StartupPresenter) presenter).loadToken2();
        }
    }

    /**
     * Passing true registers and false removes the same two observer fields, so they must not be
     * replaced between the two calls.
     */
    private void observeNimMessages(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, register);

    }

    /**
     * Logs in to NIM with the current customer id and the new token.
     */
    @Override
    public void saveToken(TokenBean tokenBean) {
        // No login without a token or without a customer id.
        if (tokenBean == null || TextUtils.isEmpty(tokenBean.token) || TextUtils.isEmpty(MsApplication.customerId)) {
            return;
        }
        MessageReceiver.init();
        LoginInfo loginInfo = new LoginInfo(MsApplication.customerId, tokenBean.token);
        // The callbacks below finish by updating the badge or posting a NimErrorEvent.
        NimUIKit.login(loginInfo, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                LoginInfo info = (LoginInfo) o;
                LogUtil.e("nim  onSuccess" + info.toString());
                MessageReceiver.init();
                // When MsApplication.isLoggedIn is true, NIM notifications and the ring setting
                // are turned off, and two seconds later the local message database is cleared.
                if (MsApplication.isLoggedIn) {
                    NIMClient.toggleNotification(false);
                    NimConfigHelper.setEnabled(false);
                    addSubscribe(Observable.timer(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    LogUtil.e("测试      删除消息啦  啦");
                                    NIMClient.getService(MsgService.class).clearMsgDatabase(true);
                                }
                            }));
                }
                // Runs after every successful login, now that NIM can report real unread totals.
                updateUnreadCount();
            }

            @Override
            public void onFailed(int code) {
                // A login failure posts its code with an empty message; an exception posts code 0
                // with its message.
                RxBus.getInstance().post(new NimErrorEvent(code, ""));
                LogUtil.e("nim  onFailed" + code);
            }

            @Override
            public void onException(Throwable exception) {
                RxBus.getInstance().post(new NimErrorEvent(0, exception.getMessage()));
                LogUtil.e("nim  onException" + exception.getMessage());
            }
        });
    }

    /**
     * Undoes what initViews set up, in reverse, before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        stopLocation();

        // Receivers are only unregistered when they were registered.
        if (kefuReceiver != null) {
            unregisterReceiver(kefuReceiver);
        }
        if (miPushReceiver != null) {
            unregisterReceiver(miPushReceiver);
        }
        //解绑部分观察者
        unsubscribeEvents();
        observeNimMessages(false);
        // Sets the chatting account back to none so NIM no longer treats this screen as active.
        setChattingAccount2(true);
        ServiceConnection playConnection = MsApplication.getPlayerConnection();
        // unbindService throws when the connection is not bound, so it only runs while the player
        // service is running, and errors are still caught.
        boolean bound = ScreenUtils.isServiceRunning(context, PlayerService.class.getName());
        LogUtil.debug(TAG, "PlayerService = " + PlayerService.class.getName() + ",serviceRunning = " + bound);
        if (playConnection != null && bound) {
            try {
                context.unbindService(playConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    /**
     * Returns the trend fragment's current index.
     */
    public int getTrendIndex() {
        return trendFragment.getIndex();
    }

    /**
     * Tapping the active tab again refreshes the main tab's current page.
     */
    @Override
    public void top() {
        mainFragment.refreshCurrentPage();
    }

    /**
     * Dragging the badge away marks every NIM session read, and the badge is recomputed
     * afterwards.
     */
    @Override
    public void OnDismiss(DragIndicatorView view) {
        NIMClient.getService(MsgService.class).clearAllUnreadCount();
        updateUnreadCount();
    }

    /**
     * Starts at 0, so the first back press is always far enough from it to show the hint.
     */
    private long lastBackPressTime = 0;

    /**
     * Back must be pressed twice within two seconds to leave; other keys use the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long pressTime = System.currentTimeMillis();
                // A press at t followed by one at t+1500 ms finishes; one at t+2500 ms shows the
                // hint again and restarts the window.
                if (pressTime - lastBackPressTime < 2000) {
                    finish();
                } else {
                    ToastUtils.show(getString(R.string.tx_second_click_back));
                    lastBackPressTime = System.currentTimeMillis();
                }
                // Back is always consumed here, so the default back action never runs.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Offers to open this app's system settings page.
     */
    public void showMissCallDialog() {
        DialogUtils.showDialog(context, getString(R.string.tx_miss_call), getString(R.string.tx_tap_open),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package URI sends the settings screen to this app's own details
                        // page.
                        Uri uri = Uri.fromParts("package", MsApplication.getAppContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                }, getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }


    /**
     * true sets the chatting account to none, and false sets it to "all" while the screen is in
     * front.
     */
    private void setChattingAccount2(boolean disable) {

        if (disable) {
            NIMClient.getService(MsgService.class)
                    .setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        } else {
            NIMClient.getService(MsgService.class)
                    .setChattingAccount("all", SessionTypeEnum.None);
        }
    }

    /**
     * Closes the ring gate first, then resets the chatting account only if appStatus is still
     * empty.
     */
    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        if (TextUtils.isEmpty(MsApplication.appStatus)) {
            setChattingAccount2(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to UMShareAPI so share and login flows started from this screen
        // receive them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
