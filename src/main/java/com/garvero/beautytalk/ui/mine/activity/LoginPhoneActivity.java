/*
 * Phone-and-password login screen. initData fills the form from the first cached user, starts a
 * one-shot emulator check and listens on RxBus for a BooleanHolder that closes the screen.
 * initListeners keeps pwdValid and phoneValid current, and updateLoginButton enables the login
 * view only while both hold. A tap runs login(), which validates again, sends the formatted number
 * and the FileNameUtil.md5 value of the password, then copies the token and ids into MsApplication
 * and its shared UserBean. It then routes to MainActivity or CompleteInfoActivity. isEmulator, set
 * later by the service callback, blocks login while true.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.emulator.check.aidl.EmulatorCheckAidl;
import com.snail.antifake.jni.EmulatorCheckService;
import com.umeng.analytics.MobclickAgent;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.AppConstants;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.greendao.GreenDaoManager;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.bean.LoginBean;
import com.garvero.beautytalk.module.db.UserBean;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.service.MarkNameServer;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.common.WebViewActivity;
import com.garvero.beautytalk.ui.main.activity.MainActivity;
import com.garvero.beautytalk.ui.mine.model.BooleanHolder;
import com.garvero.beautytalk.util.ClipboardUtils;
import com.garvero.beautytalk.util.DialogUtils;
import com.garvero.beautytalk.util.FileNameUtil;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.ScreenUtils;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxBus;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.widget.EditPhoneNum;
import com.garvero.beautytalk.widget.EditPwd;
import com.garvero.beautytalk.widget.listener.CheckedChangedListenerPwd;

import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.List;

public class LoginPhoneActivity extends SimpleActivity {

    public static final String TAG = "LoginPhoneActivity";
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.login_edt_num)
    EditPhoneNum mLoginEdtNum;
    @BindView(R.id.login_edt_pwd)
    EditPwd mLoginEdtPwd;
    @BindView(R.id.checkbox_pwd)
    CheckBox mCheckboxPwd;
    @BindView(R.id.tv_login_phone)
    TextView mTvLoginPhone;
    @BindView(R.id.tv_forget_pwd)
    TextView mTvForgetPwd;
    @BindView(R.id.tv_login_protocol)
    TextView mTvLoginProtocol;

    /**
     * Set by the two text listeners and by the cache autofill; updateLoginButton enables the login
     * view only when this and phoneValid are both true.
     */
    private boolean pwdValid;
    private boolean phoneValid;
    /**
     * Cached users read once in initData; the phone listener searches this list to refill a stored
     * password when a typed number matches.
     */
    private List<UserBean> userList;
    /**
     * 判断是否是模拟器
     */
    private boolean isEmulator = false;

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }


    /**
     * Routes taps on the bound views: back finishes, the forget-password, protocol and right-title
     * views open their screens, and the login view starts a login unless the device has been
     * flagged.
     */
    @OnClick({R.id.tv_login_phone, R.id.tv_forget_pwd, R.id.tv_right, R.id.tv_login_protocol, R.id.iv_return})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_forget_pwd:
                intent = new Intent(context, ForgetPwdActivity.class);
                openActivity(intent);
                break;
            case R.id.tv_login_phone:
                Log.d(TAG, "点击phone登录");
                // Login is refused once the service has reported an emulator; a tap made before
                // the check answers still proceeds, since the flag is still false then.
                if (isEmulator) {
                    ToastUtils.show("设备异常，请稍后再试！");
                    break;
                }
                //检测软键盘并收起
                ScreenUtils.hideKeyboard(getCurrentFocus());
                login();
                break;
            case R.id.tv_login_protocol:
                //用户协议
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "https://app.example/about/currency.html");
                openActivity(intent);
                break;
            case R.id.tv_right:
                intent = new Intent(context, RegisterActivity.class);
                openActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Validates the input and then sends the login request; the result arrives in the
     * HttpSubscriber below, on the schedulers set by RxTransformers.applySchedulers.
     */
    private void login() {
        String phone = mLoginEdtNum.getText().toString();
        String pwd = mLoginEdtPwd.getText().toString();

        // Validation is repeated here with TimeFormatUtil.isValidPwd, a separate rule from the
        // listener's length check of at least six characters; each failure shows a toast and
        // returns before any request is made.
        if (!TimeFormatUtil.isPhoneNum(phone)) {
            ToastUtils.show(getString(R.string.phone_num_illegal));
            return;
        }
        if (!TimeFormatUtil.isValidPwd(pwd)) {
            ToastUtils.show(getString(R.string.PWD_point));
            return;
        }
        final String md5 = FileNameUtil.md5(pwd);
        // The server receives this formatted number, and it is also what gets stored in the
        // UserBean; the phone listener matches cached entries against typed text with spaces
        // removed, so the two forms must agree for autofill to work.
        final String num = TimeFormatUtil.formatPhoneNum(phone);
        com.xiaomi.mipush.sdk.MiPushClient.getRegId(context.getApplicationContext());
        LogUtil.debug(TAG, "num = " + num);
        ScreenUtils.getDeviceId(context);
        TextUtils.isEmpty(ClipboardUtils.getInstance().getClipText());

        // handleResult is applied here, and onNext casts its value straight to LoginBean, unlike
        // the other requests in these screens, which receive an HttpResponse; the device id from
        // ScreenUtils is sent along.
        addSubscribe((Disposable) apiService.loginByMobile(num, md5, 22, ScreenUtils.getDeviceId(context))
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber(context) {
                    @Override
                    public void onNext(Object value) {
                        onLoginSuccess((LoginBean) value);
                    }

                    public void onLoginSuccess(LoginBean value) {
                        LogUtil.debug(TAG, "success");
                        MsApplication.customerId = value.customerId;
                        MsApplication.token = value.token;
                        // Only role types 2 and 3 count as logged in; any other role still has its
                        // token and customer id stored.
                        MsApplication.isLoggedIn = value.customerRoleType == 2 || value.customerRoleType == 3;

                        //登录成功
                        UserBean user = MsApplication.userBean;
                        user.token = value.token;
                        user.pwd = pwd;
                        user.phoneNum = num;
                        user.customerId = value.customerId;
                        user.updateTime = new Date().getTime();

                        ToastUtils.show(getString(R.string.login_sucess));

                        // initCustomerInfo picks the route. True saves the user, opens
                        // MainActivity, starts MarkNameServer and posts a BooleanHolder, which
                        // this screen's own RxBus subscription in initData turns into finish().
                        // False opens CompleteInfoActivity and leaves this screen open.
                        if (value.initCustomerInfo) {
                            //保存用户信息，进入主页面
                            GreenDaoManager.getInstance().getDaoSession().insertOrReplace(user);
                            MobclickAgent.onProfileSignIn(num);
                            openActivity(new Intent(context, MainActivity.class));

                            //开启获取备注的服务
                            startService(new Intent(context, MarkNameServer.class));
                            RxBus.getInstance().post(new BooleanHolder());
                        } else {
                            //补充用户信息
                            openActivity(new Intent(context, CompleteInfoActivity.class));
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        int code = ex.getCode();
                        if (code == 10015 || code == 10020) {
                            DialogUtils.showDialog(context, ex.getDisplayMessage(), context.getResources().getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                        } else {
                            super.onError(ex);
                        }
                    }
                }));
    }

    private void sendVerifyCode(String phone) {
        addSubscribe((Disposable) apiService.sendSmsCode(phone, AppConstants.SmsScenes.CHECK_PHONE)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new HttpSubscriber(context) {


                    @Override
                    public void onNext(Object value) {
                        onCodeSent((HttpResponse<Object>) value);
                    }

                    public void onCodeSent(HttpResponse<Object> response) {
                        ToastUtils.show(response.getMessage());
                    }
                })
        );
    }

    @Override
    protected void initData() {
        // The protocol string resource is parsed as HTML into styled text.
        mTvLoginProtocol.setText(Html.fromHtml(getString(R.string.login_protocol)));
        mTvTitle.setText(getString(R.string.login_phone));
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(getString(R.string.register));

        bindEmulatorService();

        mTvLoginPhone.setEnabled(false);
        // Closes this screen when a BooleanHolder is posted, as login does after a full successful
        // login; the disposable is kept through addSubscribe alongside the network calls.
        addSubscribe((Disposable)
                RxBus.getInstance().toObservable(BooleanHolder.class).subscribeWith(
                        new HttpSubscriber() {

                            @Override
                            public void onNext(Object event) {
                                onBooleanEvent((BooleanHolder) event);
                            }

                            public void onBooleanEvent(BooleanHolder holder) {
                                finish();
                            }
                        }));

        userList = GreenDaoManager.getInstance().getUserList();
        // Only the first cached user is used, and only if its stored number passes isPhoneNum;
        // both flags are then set true directly and the button is updated without going through
        // the text listeners.
        if (userList != null && userList.size() > 0) {
            //缓存有用户，自动填入账号密码
            UserBean cacheUser = userList.get(0);
            String phone = cacheUser.phoneNum;
            if (TimeFormatUtil.isPhoneNum(phone)) {
                mLoginEdtNum.setText(phone);
                mLoginEdtPwd.setText(cacheUser.pwd);
                pwdValid = true;
                phoneValid = true;
                updateLoginButton();
            }
        }
        // Shows the keyboard on the phone field 200 ms later through the view's message queue,
        // while the cursor is moved to the end of any autofilled number straight away.
        mLoginEdtNum.postDelayed(new Runnable() {
            @Override
            public void run() {
                ScreenUtils.showKeyboard(mLoginEdtNum);
            }
        }, 200);
        mLoginEdtNum.setSelection(mLoginEdtNum.getText().length());
    }

    /**
     * 绑定模拟器服务
     */
    private void bindEmulatorService() {
        Intent intent = new Intent(context, EmulatorCheckService.class);
        bindService(intent, emulatorConnection, BIND_AUTO_CREATE);
    }

    /**
     * One-shot connection: it reads isEmulator over the AIDL interface, shows a warning toast when
     * true, and unbinds itself whether the call succeeded or threw, so the service is not held for
     * the activity's lifetime.
     */
    final ServiceConnection emulatorConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            EmulatorCheckAidl emulatorCheckAidl = EmulatorCheckAidl.Stub.asInterface(service);
            if (emulatorCheckAidl != null) {
                try {
                    isEmulator = emulatorCheckAidl.isEmulator();
                    LogUtil.info(TAG, " 是否模拟器 " + isEmulator);
                    if (isEmulator) {
                        ToastUtils.show("设备异常，请稍后再试！");
                    }

                } catch (RemoteException e) {
                    // On RemoteException isEmulator keeps its previous value, so login stays
                    // allowed if no emulator had been reported.
                    LogUtil.info(TAG, "获取进程崩溃");
                }
            }
            unbindService(this);

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    @Override
    protected void initListeners() {
        // Re-evaluates phoneValid on each edit; when the number is valid, every cached user whose
        // stored number equals the text with spaces removed has its password filled in, so with
        // duplicates the last match wins.
        mLoginEdtNum.setListener(new EditPhoneNum.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                String phone = editable.toString();
                if (TimeFormatUtil.isPhoneNum(phone)) {
                    phoneValid = true;
                    //读取缓存的用户密码
                    if (userList != null && userList.size() > 0) {
                        String num = phone.replaceAll(" ", "");
                        for (UserBean bean : userList) {
                            if (num.equals(bean.phoneNum)) {
                                mLoginEdtPwd.setText(bean.pwd);
                            }
                        }
                    }
                } else {
                    phoneValid = false;

                }
                updateLoginButton();
            }
        });

        // Fewer than six characters is invalid: five characters keep the login view disabled,
        // while six enable it if the phone number is also valid.
        mLoginEdtPwd.setListener(new EditPwd.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable et) {
                if (et.toString().length() < 6) {
                    pwdValid = false;
                } else {
                    pwdValid = true;
                }
                updateLoginButton();
            }
        });
        mCheckboxPwd.setOnCheckedChangeListener(new CheckedChangedListenerPwd(mLoginEdtPwd));
    }

    private void updateLoginButton() {
        if (pwdValid && phoneValid) {
            mTvLoginPhone.setEnabled(true);
        } else {
            mTvLoginPhone.setEnabled(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_phone;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLoginEdtPwd != null) {
            ScreenUtils.hideKeyboard(mLoginEdtPwd);
        }
        if (mLoginEdtNum != null) {
            ScreenUtils.hideKeyboard(mLoginEdtNum);
        }
    }
}
