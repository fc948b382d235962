/*
 * Acts as the process-wide Application. In a fixed order, onCreate sets up the local database,
 * preferences, the chosen API host, the IM and push SDKs, sharing, analytics and crash reporting,
 * and then restores the stored user. Login state, profile and server settings live in public
 * static fields that setUserBean, setCustomerCenter and applyInitConfig overwrite and other code
 * reads directly. The DI component and preference store are built lazily from the static
 * application reference, so they work only after onCreate assigns it. The class also owns a lazily
 * started video thread, an install-info listener and the connection that tracks the bound player
 * service.
 */
package com.garvero.beautytalk.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.faceunity.FURenderer;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.listener.AppGetInfoListener;
import com.sobot.chat.SobotApi;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.garvero.beautytalk.di.component.AppComponent;
import com.garvero.beautytalk.di.component.DaggerAppComponent;
import com.garvero.beautytalk.di.module.AppModule;
import com.garvero.beautytalk.di.module.HttpModule;
import com.garvero.beautytalk.greendao.DbManager;
import com.garvero.beautytalk.greendao.GreenDaoManager;
import com.garvero.beautytalk.module.bean.CustomerCenterBean;
import com.garvero.beautytalk.module.bean.CustomerPermissionBean;
import com.garvero.beautytalk.module.bean.InitBean;
import com.garvero.beautytalk.module.bean.InitPromptBean;
import com.garvero.beautytalk.module.db.UserBean;
import com.garvero.beautytalk.push.NimMixPushMessageHandler;
import com.garvero.beautytalk.service.PlayerService;
import com.garvero.beautytalk.ui.msg.nim.NimSessionHelper;
import com.garvero.beautytalk.ui.msg.nim.NimUserInfoProvider;
import com.garvero.beautytalk.ui.msg.nim.config.NimConfigHelper;
import com.garvero.beautytalk.ui.msg.nim.config.NimPreferences;
import com.garvero.beautytalk.ui.trend.widget.audio_play_view.AudioPlayerManager;
import com.garvero.beautytalk.ui.trend.widget.float_view.view.AudioTopView;
import com.garvero.beautytalk.ui.video.thread.VideoThread;
import com.garvero.beautytalk.util.AppInitializer;
import com.garvero.beautytalk.util.AppLifecycleManager;
import com.garvero.beautytalk.util.ScreenUtils;
import com.garvero.beautytalk.util.ChannelUtil;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.MsNativeUtils;
import com.garvero.beautytalk.util.SharedPreferenceUtil;
import com.garvero.beautytalk.util.device.DeviceInfo;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MsApplication extends Application {
    public static final String TAG = "MsApplication";
    /**
     * Set in onCreate; getAppContext, getDataStore, getAppComponent and AppConstants' path fields
     * all rely on it being non-null.
     */
    private static Application application;
    private static SharedPreferenceUtil dataStore;
    private static AppComponent appComponent;
    public static AudioTopView topAudioView;
    public static String appVersionName;
    public static int appVersionCode;
    public static CustomerCenterBean customerCenter = new CustomerCenterBean();//用户个人信息
    public static UserBean userBean;
    public static boolean isMale;
    public static String customerId = "";
    public static String imToken;//IM token
    public static String pushRegId;//推送token
    public static DeviceInfo deviceInfo;//设备信息
    public static boolean isLoggedIn;
    public static InitPromptBean.JuvenileModeBean juvenileModeBean;//青少年模式
    public static int goAudit;//审核模式
    /**
     * Defaults that stay until applyInitConfig replaces them with server values; through that path
     * heartbeatOnline never drops below 5.
     */
    public static int heartbeatOnline = 5;
    public static int heartbeatVideo = 20;
    public static int teenMode;//青少年模式类型
    public static String currentCallId;//当前通话id
    private VideoThread videoThread;
    private boolean isVideoThreadRunning;
    public static String appMarket;
    public static String guardId;//守护id
    public static String loveId;//绑定id
    public static String appChannelShort;//渠道号
    /**
     * 使用Service控制音乐播放
     */
    private static PlayerService playerService;
    private static boolean isPlayerBound = false;

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can load
        // during the rest of startup.
        super.attachBaseContext(base);
        // 启用 MultiDex
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appStatus = "";
        // Each process starts with an empty placeholder user stamped with the current time, so
        // userBean is not null before the stored user is read.
        userBean = new UserBean();
        userBean.updateTime = new Date().getTime();
        // Must come before getDataStore and anything else that reads the static application.
        application = (Application) getApplicationContext();
        //初始化本地数据库
        DbManager.init();
        dataStore = getDataStore();
        // ChooseUrlDialog saves the chosen host as "url" and restarts the app so it takes effect
        hostUrl = dataStore.getString("url", hostUrl);
        LogUtil.debug(TAG, "HOST = " + hostUrl);
        // The IM SDK is initialized in every process; the push handler, pinyin and UI kit setup
        // below run only in the main process.
        NIMClient.init(this, null, NimConfigHelper.getSdkOptions(this));
        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(this)) {
            // 注册混合推送消息处理Handle
            NIMPushClient.registerMixPushMessageHandler(new NimMixPushMessageHandler());
            // 初始化姓名转拼音工具类
            PinYin.init(this);
            PinYin.validate();
            NimUIKit.init(this, new NimUserInfoProvider(), null);
            NimSessionHelper.init();
            NIMClient.toggleNotification(NimPreferences.getNotificationToggle());
        }
        //初始化第三方SDK
        initThirdParty();
        // Restores the saved login; when no user is stored, the null branch of setUserBean resets
        // the identity fields.
        setUserBean(GreenDaoManager.getInstance().queryUser());
        AppInitializer.init(application);
        UMConfigure.init(this, MsNativeUtils.youmengAppKey(), appMarket,
                UMConfigure.DEVICE_TYPE_PHONE, null);
        LogUtil.debug(TAG, "appMarket = " + appMarket);
        String channel = ScreenUtils.getDeviceId(getAppContext());
        // 最多保留35个字符
        appChannelShort =
                TextUtils.isEmpty(channel) ? channel : channel.length() > 35 ? channel.substring(0, 35) : channel;
        //第三方统计注册
        if (isMainProcess()) {
            ShareInstall.getInstance().init(this);
            ShareInstall.getInstance().reportRegister();
        }
        FURenderer.initFURenderer(this);
        //开启华为监测
        com.llew.huawei.verifier.LoadedApkHuaWei.hookHuaWeiVerifier(this);
        AppLifecycleManager.getInstance().init(this);
    }

    public boolean isMainProcess() {
        // Finds this process in the running list by pid and treats it as main only when its name
        // equals the package name. A process with a suffixed name gives false, and so does a pid
        // that is not listed.
        int myPid = android.os.Process.myPid();
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == myPid) {
                return getApplicationInfo().packageName.equals(info.processName);
            }
        }
        return false;
    }

    /**
     * 初始化第三方库
     */
    private void initThirdParty() {
        pushRegId = MiPushClient.getRegId(application);
        PlatformConfig.setWeixin(MsNativeUtils.weChatAppid(),
                MsNativeUtils.weChatAppSecret());
        PlatformConfig.setQQZone(MsNativeUtils.qqAppid(),
                MsNativeUtils.qqAppKey());
        PlatformConfig.setSinaWeibo(MsNativeUtils.weiboAppKey(),
                MsNativeUtils.weiboAppSecret(),
                MsNativeUtils.weiboUrl());
        // appChannel mirrors appMarket, and the same channel is passed to the crash reporter's
        // strategy.
        appMarket = ChannelUtil.getChannel(this);
        appChannel = appMarket;
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this.getApplicationContext());
        strategy.setAppChannel(appMarket);
        CrashReport.initCrashReport(this.getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);
        SobotApi.initSobotSDK(application, MsNativeUtils.zhiChiAppKey(), "");
    }

    public static AppComponent getAppComponent() {
        // Built on the first call and cached; it wraps the static application, so the first call
        // must come after onCreate.
        if (appComponent == null) {
            appComponent = DaggerAppComponent.builder()
                    .appModule(new AppModule(application))
                    .httpModule(new HttpModule())
                    .build();
        }
        return appComponent;
    }

    public static Context getAppContext() {
        return application;
    }

    public static SharedPreferenceUtil getDataStore() {
        if (dataStore == null) {
            dataStore = new SharedPreferenceUtil(application);
        }
        return dataStore;
    }
    public static String appStatus = "";
    /**
     * A null profile is ignored and the previous one is kept. isMale is true only when sexType
     * is "1".
     */
    public static void setCustomerCenter(CustomerCenterBean customerCenter) {
        if (customerCenter == null) {
            return;
        }
        MsApplication.customerCenter = customerCenter;
        isMale = "1".equals(MsApplication.customerCenter.sexType);
    }

    public static String token = "";

    /**
     * 用户信息
     *
     * @param userBean
     */
    public static void setUserBean(UserBean userBean) {
        // A null user means no one is logged in. Identity, tokens and profile are reset; isMale
        // and isLoggedIn keep their current values.
        if (userBean == null) {
            MsApplication.userBean = new UserBean();
            customerId = "";
            isDebugMode = false;
            token = "";
            imToken = "";
            customerCenter = new CustomerCenterBean();
        } else {
            // isMale is set from sex here and from sexType in setCustomerCenter, so whichever runs
            // last decides it. The IM UI kit account and the crash reporter user id both follow
            // customerId.
            MsApplication.userBean = userBean;
            customerId = userBean.customerId;
            NimUIKit.setAccount(customerId);
            isMale = "1".equals(userBean.sex);
            token = userBean.token;
            imToken = userBean.tokenIm;
            CrashReport.setUserId(customerId);
            LogUtil.debug(TAG, "mUserBean = " + MsApplication.userBean);
        }
    }

    /**
     * Synchronized on this instance together with stopVideoThread, so only one thread is created
     * and started until it is stopped. Callers receive it only after waitUntilReady has returned.
     */
    public synchronized VideoThread getVideoThread() {
        if (null == videoThread) {
            videoThread = new VideoThread(getApplicationContext());
            videoThread.start();
            videoThread.waitUntilReady();
        }
        return videoThread;
    }

    public synchronized void stopVideoThread() {
        if (null != videoThread) {
            videoThread.quit();
            try {
                // join blocks until the thread has ended; if it is interrupted, the reference is
                // still cleared, so the next getVideoThread starts a fresh thread.
                videoThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            videoThread = null;
        }
    }

    public static String networkType = "4g"; // 用于视频播放
    public static String appSessionId = "";

    public static CustomerPermissionBean customerPermission;

    public static String hostUrl = "https://api.vendor.example/";
    public static boolean isDebugMode = false;
    public static String appChannel = "default";

    private AppGetInfoListener shareInfoListener;

    /**
     * Created on first use. The raw info is stored before parsing, so a malformed JSON string is
     * still saved and only the id extraction is skipped.
     */
    public AppGetInfoListener getShareInfoListener() {
        if (null == shareInfoListener) {
            shareInfoListener = new AppGetInfoListener() {
                @Override
                public void onGetInfoFinish(String info) {
                    Log.d("Install", "info = " + info);
                    if (!TextUtils.isEmpty(info)) {
                        dataStore.putString("app_share_info", info);
                        try {
                            JSONObject object = new JSONObject(info);
                            if (object.has("shareId")) {
                                String shareId = object.getString("shareId");
                                if (!TextUtils.isEmpty(shareId)) {
                                    dataStore.putString("app_share_id", shareId);
                                }
                            }
                            // shareId and targetCustomerId write the same key, so when both are
                            // non-empty targetCustomerId wins:
                            // {"shareId":"a","targetCustomerId":"b"} stores b.
                            if (object.has("targetCustomerId")) {
                                String targetCustomerId = object.getString("targetCustomerId");
                                if (!TextUtils.isEmpty(targetCustomerId)) {
                                    dataStore.putString("app_share_id", targetCustomerId);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
        }
        return shareInfoListener;
    }

    /**
     * 根据接口结果做响应设置
     *
     * @param initBean   返回值
     */
    public static void applyInitConfig(InitBean initBean) {
        // Clamps the online heartbeat to at least 5, so 3 becomes 5 and 12 stays 12.
        // heartbeatVideo and the other fields are copied without checks, and initBean must not be
        // null.
        if (initBean.heartbeatOnline < 5) {
            MsApplication.heartbeatOnline = 5;
        } else {
            MsApplication.heartbeatOnline = initBean.heartbeatOnline;
        }
        MsApplication.heartbeatVideo = initBean.heartbeatVideo;
        MsApplication.goAudit = initBean.goAudit;
        MsApplication.guardId = initBean.guardId;
        MsApplication.loveId = initBean.loveId;
    }

    public static ServiceConnection getPlayerConnection() {
        return playerConnection;
    }

    /**
     * Created when the class initializes. onServiceConnected casts the binder to
     * PlayerService.PlayerBinder, which works only for a PlayerService running in this process.
     */
    private static ServiceConnection playerConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            setPlayerService(((PlayerService.PlayerBinder) iBinder).getService());
            isPlayerBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // On disconnect the stored service is cleared, so getPlayerService returns null until
            // the service connects again.
            setPlayerService(null);
            isPlayerBound = false;
        }
    };

    public static void setPlayerService(PlayerService playerService) {
        MsApplication.playerService = playerService;
    }

    public static PlayerService getPlayerService() {
        return playerService;
    }

    /**
     * Created once when the class loads and shared by every caller of getAudioPlayerManager.
     */
    private static AudioPlayerManager audioPlayerManager = new AudioPlayerManager();

    public static AudioPlayerManager getAudioPlayerManager() {
        return audioPlayerManager;
    }
}
