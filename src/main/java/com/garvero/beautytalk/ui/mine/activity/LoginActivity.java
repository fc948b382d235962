/*
 * Drives the third-party sign-in screen. initViews logs out of the NIM UI kit, binds a one-shot
 * emulator check service, subscribes to RxBus events, configures UMShareAPI and fetches the
 * last-used login type to mark its button. Button clicks call presenter methods, and the PhotoView
 * callbacks start each platform's sign-in through getPlatformInfo with the shared authListener. On
 * success that listener hands the platform map to loginWithPlatform, which posts it to
 * loginByOtherChannel and routes to the main, phone-check or profile-completion screens. The
 * emulator flag and the stored loginData/loginType are shared across these callbacks, so a
 * ReLoginEvent can replay the last attempt.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.emulator.check.aidl.EmulatorCheckAidl;
import com.netease.nim.uikit.api.NimUIKit;
import com.snail.antifake.jni.EmulatorCheckService;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.AppConstants;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.greendao.GreenDaoManager;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.bean.LastLoginBean;
import com.garvero.beautytalk.module.bean.LoginBean;
import com.garvero.beautytalk.module.bean.UserInfoData;
import com.garvero.beautytalk.module.db.UserBean;
import com.garvero.beautytalk.module.event.ReLoginEvent;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.presenter.ImagePickPresenter;
import com.garvero.beautytalk.contract.PhotoContract;
import com.garvero.beautytalk.service.MarkNameServer;
import com.garvero.beautytalk.ui.base.BaseActivity;
import com.garvero.beautytalk.ui.common.WebViewActivity;
import com.garvero.beautytalk.ui.main.activity.MainActivity;
import com.garvero.beautytalk.ui.mine.model.BooleanHolder;
import com.garvero.beautytalk.util.ClipboardUtils;
import com.garvero.beautytalk.util.DialogUtils;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.ScreenUtils;
import com.garvero.beautytalk.util.StatusBarUtil;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxBus;
import com.garvero.beautytalk.util.rx.RxTransformers;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.Map;

/**
 * Login screen offering QQ, WeChat, Sina and phone login. Platform sign-in goes through
 * UMShareAPI, and its result is then sent to loginByOtherChannel. The PhotoView callbacks here are
 * reused to start those flows.
 */
public class LoginActivity extends BaseActivity<ImagePickPresenter> implements PhotoContract.PhotoView {


    /**
     * Log tag shared by every Log and LogUtil call in this activity.
     */
    public static final String TAG = "LoginActivity";

    @BindView(R.id.iv_login_logger)
    ImageView mIvLoginLogger;
    /**
     * The four last-login badges are only ever made visible, by loadLastLoginType; nothing in this
     * class hides them again.
     */
    @BindView(R.id.iv_last_login_qq)
    ImageView mIvLastLoginQq;
    @BindView(R.id.iv_last_login_sina)
    ImageView mIvLastLoginSina;
    @BindView(R.id.iv_last_login_wechat)
    ImageView mIvLastLoginWechat;
    @BindView(R.id.iv_last_login_phone)
    ImageView mIvLastLoginPhone;
    /**
     * Passed to StatusBarUtil.setTranslucentForView in initViews.
     */
    @BindView(R.id.relayout)
    RelativeLayout mRelayout;
    /**
     * Shows the HTML-formatted protocol string; clicking it opens WebViewActivity.
     */
    @BindView(R.id.tv_login_protocol)
    TextView mTvLoginProtocol;

    /**
     * Created in authListener.onStart and dismissed by onError, onCancel, loginWithPlatform and
     * the handled error-code path of the login request.
     */
    private Dialog loadingDialog;
    /**
     * Obtained and configured in initViews; the QQ, Sina and WeChat callbacks use it, so they
     * depend on initViews having run.
     */
    private UMShareAPI shareAPI;

    /**
     * Platform map from the last loginWithPlatform call, kept so a ReLoginEvent can resend the
     * same login; null until the first platform sign-in completes.
     */
    private Map<String, String> loginData;

    /**
     * Numeric platform type paired with loginData for the ReLoginEvent replay.
     */
    private int loginType;

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {

        // Ends any existing NIM UI kit session so a new login does not start with a previous
        // account still signed in.
        NimUIKit.logout();

        // The protocol text is an HTML string resource, rendered with its markup through
        // Html.fromHtml.
        mTvLoginProtocol.setText(Html.fromHtml(getString(R.string.main_login_protocol)));
        // Starts the emulator check early so isEmulator can be set before the user finishes a
        // platform sign-in; until the service answers, the flag stays false.
        bindEmulatorService();

        // Light status-bar icons are requested only above API 23; the flag exists from API 23, but
        // this check skips API 23 itself.
        if (Build.VERSION.SDK_INT > 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Any BooleanHolder posted on RxBus closes this screen; loginWithPlatform posts one after
        // a complete login, so this activity finishes once MainActivity is opened.
        presenter.addSubscribe(RxBus.getInstance().toObservable(BooleanHolder.class).subscribeWith(new HttpSubscriber() {
            @Override
            public void onNext(Object obj) {
                onLogoutEvent((BooleanHolder) obj);
            }

            public void onLogoutEvent(BooleanHolder t) {
                LoginActivity.this.finish();
            }
        }));

        // Requires authorisation whenever getPlatformInfo reads the platform user info.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        shareAPI = UMShareAPI.get(context);
        shareAPI.setShareConfig(config);
        StatusBarUtil.setTranslucentForView(context, 0, mRelayout);

        // First fetch of the last login type; it runs again when the phone-state permission result
        // arrives.
        loadLastLoginType();

        // Requests READ_PHONE_STATE if missing. When a result for it arrives, whether granted or
        // denied, the app channel is refreshed from the device id and the last login type is
        // reloaded.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Disposable disposable = new RxPermissions(context)
                    .requestEach(Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer() {
                        @Override
                        public void accept(Object object) throws Exception {
                            onPermissionResult((Permission) object);
                        }

                        public void onPermissionResult(Permission permission) throws Exception {
                            Log.d(TAG, "permission = " + permission);
                            switch (permission.name) {
                                case Manifest.permission.READ_PHONE_STATE:
                                    MsApplication.appChannelShort = ScreenUtils.getDeviceId(MsApplication.getAppContext());
                                    loadLastLoginType();
                                    break;
                            }
                        }
                    });
            // Registered with this activity's subscriptions, while the BooleanHolder subscription
            // goes to the presenter.
            addSubscribe(disposable);
        }

        // A ReLoginEvent repeats the last platform login with the stored map and type; it does
        // nothing before any platform sign-in has completed.
        addSubscribe(RxBus.getInstance().toObservable(ReLoginEvent.class).subscribeWith(new HttpSubscriber() {
            @Override
            public void onNext(Object obj) {
                onReLoginEvent((ReLoginEvent) obj);
            }

            public void onReLoginEvent(ReLoginEvent t) {
                if(loginData!=null){
                    loginWithPlatform(loginData,loginType);
                }
            }
        }));
    }

    /**
     * Asks the server which method was used last and shows the matching badge: 1 QQ, 2 WeChat, 3
     * Sina, 4 phone; any other value or a null result shows none.
     */
    private void loadLastLoginType() {
        Disposable getLastLoginDisposable = apiService.getLastLoginType().compose(RxTransformers.applySchedulers()).compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber() {

                    @Override
                    public void onNext(Object obj) {
                        // Casts and forwards to the typed overload below; the cast throws if the
                        // result is not a LastLoginBean.
                        onNext((LastLoginBean) obj);
                    }

                    public void onNext(LastLoginBean data) {
                        if (null != data) {
                            switch (data.loginType) {
                                case 1:
                                    mIvLastLoginQq.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    mIvLastLoginWechat.setVisibility(View.VISIBLE);
                                    break;
                                case 3:
                                    mIvLastLoginSina.setVisibility(View.VISIBLE);
                                    break;
                                case 4:
                                    mIvLastLoginPhone.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                    }
                });
        addSubscribe(getLastLoginDisposable);
    }

    @Override
    public void hideProgress() {
        openActivity(new Intent(LoginActivity.this, MainActivity.class));
    }


    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showCamera() {
        openActivity(new Intent(context, RegisterActivity.class));
    }

    @Override
    public void showGallery() {


    }

    @Override
    public void showProgress() {

    }


    @Override
    public void showUploadSuccess() {
        // Phone login clears the global customer id and token before opening LoginPhoneActivity,
        // so values from a previous session are not left in MsApplication.
        MsApplication.customerId = "";
        MsApplication.token = "";
        openActivity(new Intent(LoginActivity.this, LoginPhoneActivity.class));
    }

    @Override
    public void showBitmap(Bitmap bitmap) {

    }

    /**
     * Starts QQ sign-in; the result arrives at authListener, whose onComplete passes the data to
     * loginWithPlatform.
     */
    @Override
    public void showUploadFailure() {
        LogUtil.debug(TAG, "qq登录");
        shareAPI.getPlatformInfo(context, SHARE_MEDIA.QQ, authListener);
    }

    /**
     * Starts Sina sign-in through the same authListener path as QQ.
     */
    @Override
    public void showPermissionDenied() {
        LogUtil.debug(TAG, "新浪登录");
        shareAPI.getPlatformInfo(context, SHARE_MEDIA.SINA, authListener);
    }

    /**
     * Starts WeChat sign-in through the same authListener path as QQ.
     */
    @Override
    public void showEmptyPhoto() {
        LogUtil.debug(TAG, "微信登录");
        shareAPI.getPlatformInfo(context, SHARE_MEDIA.WEIXIN, authListener);
    }

    /**
     * Each login button calls a presenter method rather than a login call; the protocol link is
     * the only case handled entirely here. Phone login passes three empty strings to uploadPhoto.
     */
    @OnClick({R.id.login_wechat, R.id.tv_login_phone, R.id.btn_login_qq, R.id.btn_login_sina, R.id.tv_login_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login_protocol:
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "https://protocol.example/about/currency.html");
                intent.putExtra("title", getString(R.string.protocol_title));
                openActivity(intent);
                break;
            case R.id.btn_login_qq:
                presenter.cropPhoto();
                break;

            case R.id.btn_login_sina:
                presenter.pickPhoto();
                break;
            case R.id.login_wechat:
                presenter.takePhoto();
                break;
            case R.id.tv_login_phone:
                presenter.uploadPhoto("", "", "");
                break;
        }
    }

    /**
     * Single listener shared by the QQ, Sina and WeChat flows. It shows the loading dialog for the
     * auth round trip, reports failure or cancel with a toast, and forwards a successful result.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
         @Override
        public void onStart(SHARE_MEDIA platform) {
             loadingDialog = DialogUtils.showLoadingDialog(context, "正在加载...", true);
             LogUtil.debug(TAG, "onStart");
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            LogUtil.debug(TAG, "platform = " +  platform);
            LogUtil.debug(TAG, "uid = " +  data.get("uid"));
            LogUtil.debug(TAG, "data = " + data.keySet());

            // Login is blocked only when the emulator check reported an emulator; if the check has
            // not answered yet, isEmulator is still false and login goes ahead.
            if(!isEmulator){
                // TimeFormatUtil.getLoginType maps the platform to the numeric type used by
                // loginWithPlatform and sent to the server.
                loginWithPlatform(data, TimeFormatUtil.getLoginType(platform));
            } else {
                ToastUtils.show("设备异常，请稍后再试！");
            }
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            DialogUtils.dismiss(loadingDialog);
            LogUtil.debug(TAG,"失败：" + t.getMessage());
            Toast.makeText(context, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LogUtil.debug(TAG, "取消了");
            Toast.makeText(LoginActivity.this.context, "取消登录", Toast.LENGTH_LONG).show();
            DialogUtils.dismiss(loadingDialog);

        }
    };

    /**
     * Set only by the emulator check service connection; it starts as false, so a failed or slow
     * check does not block login.
     */
    private boolean isEmulator = false;

    final ServiceConnection emulatorConnection =  new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder is converted to the AIDL interface and queried once; a RemoteException
            // leaves the flag unchanged and is only logged.
            EmulatorCheckAidl api = EmulatorCheckAidl.Stub.asInterface(iBinder);
            if(api!=null){
                try {
                    isEmulator = api.isEmulator();
                    LogUtil.debug(TAG," 是否模拟器 " + isEmulator );
                    if(isEmulator ){
                        ToastUtils.show("设备异常，请稍后再试！");
                    }
                } catch (RemoteException e) {
                    LogUtil.debug(TAG, "获取进程崩溃");
                }
            }
            // Unbinds right after the single query, whether the check succeeded, threw, or
            // returned no interface.
            unbindService(emulatorConnection);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * BIND_AUTO_CREATE creates the service if needed; the answer arrives asynchronously in
     * emulatorConnection.
     */
    private void bindEmulatorService() {
        Intent intent = new Intent(context, EmulatorCheckService.class);
        bindService(intent, emulatorConnection, Context.BIND_AUTO_CREATE);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the login fields from the platform map and calls loginByOtherChannel. The name is cut
     * to its first 10 characters, so a 14-character nickname keeps 10. The account is uid, else
     * openid; the password is access_token, else accessToken. An empty account returns before any
     * request, after the dialog has been dismissed and the global id and token cleared.
     */
    private void loginWithPlatform(Map<String, String> data, final int type) {
        // Stored before validation, so a ReLoginEvent also replays an attempt that returned early.
        loginData = data;
        loginType = type;
        // Cleared first, so the CompleteInfoActivity check below only sees values set by this
        // response.
        MsApplication.customerId = "";
        MsApplication.token = "";
        DialogUtils.dismiss(loadingDialog);
        String name = data.get("name");
        if (!TextUtils.isEmpty(name) && name.length() > 10) {
            name = name.substring(0, 10);
        }
        String model = ScreenUtils.getModel();
        // clipText falls back to the basic model when the clipboard is empty and is only logged;
        // model is then replaced by getDeviceModel, which is the value sent.
        String clipText = ClipboardUtils.getInstance().getClipText();
        clipText = TextUtils.isEmpty(clipText) ? model : clipText;
        model = ScreenUtils.getDeviceModel(context);
        String account = data.get("uid");
        LogUtil.debug(TAG, "uid = " + account);
        account = TextUtils.isEmpty(account) ? data.get("openid") : account;
        String pwd = data.get("access_token");
        pwd = TextUtils.isEmpty(pwd) ? data.get("accessToken") : pwd;
        //加上qq平台unionId
        if (type == 1) {   //qq 登录
            // For QQ the unionid replaces uid/openid even when it is absent, and in that case the
            // empty-account check below stops the login.
            account = data.get("unionid");
        }
        LogUtil.debug(TAG, "account = " + account);
        LogUtil.debug(TAG, "pwd = ");
        LogUtil.debug(TAG, "type = " + type);
        LogUtil.debug(TAG, "name = " + name);
        LogUtil.debug(TAG, "clipText = " + clipText);
        LogUtil.debug(TAG, "model = " + model);
        LogUtil.debug(TAG, "ip = " + "");
        LogUtil.debug(TAG, "version = 24");
        if (TextUtils.isEmpty(account)) {
            return;
        }

        final String finalAccount = account;

        // customerRoleType 2 or 3 marks the user as logged in; any other value does not. A phone
        // check with status 1 opens AuthPhoneActivity first. Otherwise, if initCustomerInfo is
        // true, MainActivity opens, the user row is saved through GreenDAO, MarkNameServer starts
        // and a BooleanHolder closes this screen. If it is false, CompleteInfoActivity opens with
        // the platform name, gender and icon.
        HttpSubscriber subscriber = apiService.loginByOtherChannel(account, type, pwd, 22, name, model).compose(RxTransformers.applySchedulers()).compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber(context) {
                    @Override
                    public void onNext(Object obj) {
                        onNext((LoginBean) obj);
                    }

                    public void onNext(LoginBean bean) {
                        LogUtil.info(TAG, "success");
                        MsApplication.customerId = bean.customerId;
                        MsApplication.token = bean.token;
                        if (bean.customerRoleType == 2 || bean.customerRoleType == 3) {
                            MsApplication.isLoggedIn = true;
                        } else {
                            MsApplication.isLoggedIn = false;
                        }

                        // Updates the shared MsApplication.userBean in place; it is written to the
                        // database only on the initCustomerInfo path.
                        UserBean userBean = MsApplication.userBean;
                        userBean.token = bean.token;
                        userBean.customerId = bean.customerId;
                        userBean.updateTime = new Date().getTime();

                        if (bean.customerPhoneCheckDto != null && bean.customerPhoneCheckDto.customerPhoneCheckStatus == 1) {

                            AuthPhoneActivity.start(LoginActivity.this.context, bean.customerPhoneCheckDto.phoneCheckPopupPromptText, true);

                        } else {
                            if (bean.initCustomerInfo) {
                                ToastUtils.show(getString(R.string.login_sucess));
                                // The analytics sign-in uses the numeric type as the provider and
                                // the resolved account as the user id.
                                MobclickAgent.onProfileSignIn(String.valueOf(type), finalAccount);

                                openActivity(new Intent(context, MainActivity.class));
                                GreenDaoManager.getInstance().getDaoSession().insertOrReplace(userBean);

                                Intent intent = new Intent(context, MarkNameServer.class);
                                startService(intent);

                                RxBus.getInstance().post(new BooleanHolder());
                            } else {
                                // Both globals were cleared before the request, so this is true
                                // only when the response supplied a customer id or token.
                                if (!TextUtils.isEmpty(MsApplication.customerId) || !TextUtils.isEmpty(MsApplication.token)) {
                                    Intent intent = new Intent(context, CompleteInfoActivity.class);
                                    intent.putExtra("user", new UserInfoData(data.get("name"), data.get("gender"), data.get("iconurl")));
                                    openActivity(intent);
                                }
                            }

                            DialogUtils.dismiss(loadingDialog);
                        }
                    }

                    @Override
                    protected void onError(ApiException exception) {
                        // Codes 10015 and 10020 show the server message in a dialog with one OK
                        // button; every other code goes to the default HttpSubscriber handling.
                        int errorCode = exception.getCode();
                        switch (errorCode) {
                            case 10015:
                            case 10020:
                                DialogUtils.dismiss(loadingDialog);
                                DialogUtils.showDialog(context, exception.getDisplayMessage(), context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });

                                break;
                            default:
                                super.onError(exception);

                        }

                    }
                });
        // For type 2 the subscription is not registered with addSubscribe; the request has already
        // started at subscribeWith.
        if(type!=2){
            addSubscribe(subscriber);
        }
    }


    /**
     * Requests an SMS code for the CHECK_PHONE scene and toasts the server message; handleResult
     * is not applied, so onNext receives the raw HttpResponse.
     */
    private void sendVerifyCode(String account) {
        Disposable getCodeDisposable = apiService.sendSmsCode(account, AppConstants.SmsScenes.CHECK_PHONE).compose(RxTransformers.applySchedulers())
                .subscribeWith(new HttpSubscriber(context) {
                    @Override
                    public void onNext(Object obj) {
                        onNext((HttpResponse<Object>) obj);
                    }

                    public void onNext(HttpResponse<Object> t) {
                        ToastUtils.show(t.getMessage());
                    }
                });
        presenter.addSubscribe(getCodeDisposable);
    }

    /**
     * Forwards activity results to UMShareAPI so that platform auth screens can deliver their
     * outcome to authListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
