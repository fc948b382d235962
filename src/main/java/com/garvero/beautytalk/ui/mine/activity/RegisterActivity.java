/*
 * Handles phone-number registration: the user enters a number, requests an SMS code, sets a
 * password and submits. Text listeners keep phoneValid and pwdValid current, and
 * refreshRegisterButton enables submit only when both hold. The get-code button is also gated by
 * countdown, so it stays disabled for about 60 seconds after a code is sent. On start an
 * emulator-check service is bound once, and its answer in isEmulator can block submission. A
 * successful registration stores the returned id and token in MsApplication and its user bean,
 * then opens CompleteInfoActivity.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.Editable;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.emulator.check.aidl.EmulatorCheckAidl;
import com.snail.antifake.jni.EmulatorCheckService;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.GetCodeBean;
import com.garvero.beautytalk.module.bean.LoginBean;
import com.garvero.beautytalk.module.bean.RegisterRequest;
import com.garvero.beautytalk.module.db.UserBean;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.common.WebViewActivity;
import com.garvero.beautytalk.util.FileNameUtil;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.ScreenUtils;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.widget.EditPhoneNum;
import com.garvero.beautytalk.widget.EditPwd;
import com.garvero.beautytalk.widget.listener.CheckedChangedListenerPwd;

import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends SimpleActivity {

    public static final String TAG = "RegisterActivity";
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.register_edt_phone_num)
    EditPhoneNum mRegisterEdtPhoneNum;
    @BindView(R.id.register_tv_get_code)
    TextView mRegisterTvGetCode;
    @BindView(R.id.register_edt_code)
    EditText mRegisterEdtCode;
    @BindView(R.id.register_edt_set_pwd)
    EditPwd mRegisterEdtSetPwd;
    @BindView(R.id.checkbox_pwd)
    CheckBox mCheckboxPwd;
    @BindView(R.id.register_tv_register)
    TextView mRegisterTvRegister;
    @BindView(R.id.tv_login_protocol)
    TextView mTvLoginProtocol;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;

    /**
     * Latest phone text from the listener; the countdown task reads it when it ends to decide
     * whether get-code may be enabled again.
     */
    private String phoneNum;
    private boolean phoneValid;
    private boolean pwdValid;
    /**
     * Seconds left before another code may be requested; zero or below means no countdown is
     * running. The phone listener reads it, and the timer's UI-thread runnable decrements it.
     */
    private int countdown = 0;
    /**
     * One Timer for the whole activity, reused for each code request and cancelled in onDestroy.
     */
    Timer countdownTimer = new Timer();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        bindEmulatorCheckService();
        mTvLoginProtocol.setText(Html.fromHtml(getString(R.string.login_protocol)));
        mTvTitle.setText(getString(R.string.register_phone));
        // Both buttons start disabled until the listeners see valid input.
        mRegisterTvGetCode.setEnabled(false);
        mRegisterTvRegister.setEnabled(false);
        ScreenUtils.showKeyboard(mRegisterEdtPhoneNum);
    }

    @Override
    protected void initListeners() {
        mRegisterEdtPhoneNum.setListener(new EditPhoneNum.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // The number is checked as typed here, while requestSmsCode strips spaces before
                // checking.
                phoneNum = s.toString();
                boolean phoneNumber = TimeFormatUtil.isPhoneNum(phoneNum);
                if (phoneNumber) {
                    // A valid number does not re-enable get-code while a countdown runs; the timer
                    // re-checks phoneNum when it reaches zero.
                    if (countdown <= 0) {
                        mRegisterTvGetCode.setEnabled(true);
                    }
                    phoneValid = true;
                } else {
                    mRegisterTvGetCode.setEnabled(false);
                    phoneValid = false;
                }
                refreshRegisterButton();
            }
        });

        mRegisterEdtSetPwd.setListener(new EditPwd.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Six characters is only the threshold for enabling submit; submitRegister still
                // applies isValidPwd to the final text.
                if (s.toString().length() < 6) {
                    pwdValid = false;
                } else {
                    pwdValid = true;
                }
                refreshRegisterButton();
            }
        });
        mCheckboxPwd.setOnCheckedChangeListener(new CheckedChangedListenerPwd(mRegisterEdtSetPwd));
    }

    private void refreshRegisterButton() {
        if (pwdValid && phoneValid) {
            mRegisterTvRegister.setEnabled(true);
        } else {
            mRegisterTvRegister.setEnabled(false);
        }

    }

    /**
     * Stays false until the service reports otherwise, so registering is allowed if the check has
     * not answered yet, returned a null interface or threw RemoteException.
     */
    private boolean isEmulator = false;
    // 检测是否运行在模拟器上，检测完成后解绑服务
    final ServiceConnection emulatorConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            EmulatorCheckAidl em = EmulatorCheckAidl.Stub.asInterface(iBinder);
            if (em != null) {
                try {
                    isEmulator = em.isEmulator();
                    LogUtil.e(TAG, " 是否模拟器 " + isEmulator);
                    if (isEmulator) {
                        ToastUtils.show("设备异常，请稍后再试！");
                    }
                } catch (RemoteException e) {
                    LogUtil.e(TAG, "获取进程崩溃");
                }
            }
            // this is the connection object passed to bindService; unbinding after the first
            // answer means the check runs once per bind.
            unbindService(this);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    @OnClick({R.id.iv_return, R.id.register_tv_get_code, R.id.register_tv_register, R.id.tv_login_protocol})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.register_tv_get_code:
                requestSmsCode();
                break;
            case R.id.register_tv_register:
                // The device check gates only submission; requesting SMS codes is not blocked by
                // it.
                if (!isEmulator) {
                    submitRegister();
                } else {
                    ToastUtils.show("设备异常，请稍后再试！");
                }
                break;
            case R.id.tv_login_protocol:
                Intent intent = new Intent(context, WebViewActivity.class);
                // Opens the agreement page in the in-app WebViewActivity through the url extra.
                intent.putExtra("url","https://app.example/about/agreement.html");
                openActivity(intent);
                break;
            default:
                break;
        }
    }

    private void bindEmulatorCheckService() {
        final Intent emulatorServiceIntent = new Intent(context, EmulatorCheckService.class);
        bindService(emulatorServiceIntent, emulatorConnection, BIND_AUTO_CREATE);
    }

    /**
     * 发送验证码
     */
    private void requestSmsCode() {
        // Spaces are removed before validating and sending, so any spaces in the field are not
        // sent to sendSmsCode.
        String phone = mRegisterEdtPhoneNum.getText().toString().replaceAll(" ", "");
        boolean validPhone = TimeFormatUtil.isPhoneNum(phone);
        if (validPhone) {
            // The code is requested with the purpose "reg"; success disables the button and starts
            // a one-second countdown.
            addSubscribe((Disposable) apiService.
                    sendSmsCode(phone, "reg").
                    compose(RxTransformers.applySchedulers()).
                    compose(RxTransformers.handleResult()).
                    subscribeWith(new HttpSubscriber(context) {
                        @Override
                        public void onNext(Object data) {
                            handleCodeSent((GetCodeBean) data);
                        }

                        public void handleCodeSent(GetCodeBean data) {
                            LogUtil.info(TAG, "成功");
                            mRegisterTvGetCode.setEnabled(false);
                            // Set before scheduling, so the phone listener sees a running
                            // countdown at once and does not re-enable the button.
                            countdown = 60;
                            // The first tick runs immediately (delay 0), then every 1000 ms, and
                            // each tick hops to the UI thread. Trace: the first tick shows 60S and
                            // moves to 59. The tick that sees 0 shows 0S, restores the label,
                            // enables from phoneNum, cancels the task and leaves countdown at -1.
                            countdownTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Skips the update when the bound view field is null.
                                            if (mRegisterTvGetCode != null) {
                                                mRegisterTvGetCode.setText(countdown + "S");
                                                if (countdown <= 0) {
                                                    if (TimeFormatUtil.isPhoneNum(phoneNum)) {
                                                        mRegisterTvGetCode.setEnabled(true);
                                                    } else {
                                                        mRegisterTvGetCode.setEnabled(false);
                                                    }
                                                    mRegisterTvGetCode.setText(getString(R.string.get_code));
                                                    // cancel() resolves to the enclosing TimerTask,
                                                    // since Runnable has none; it stops only this task,
                                                    // and the shared Timer stays usable for the next
                                                    // request.
                                                    cancel();
                                                }
                                                countdown--;
                                            }
                                        }
                                    });
                                }
                            }, 0, 1000);
                        }
                    }));
        } else {
            ToastUtils.show("请输入正确的手机号！");
        }
    }

    /**
     * 提交注册
     */
    private void submitRegister() {
        // Unlike requestSmsCode, the number is validated with any spaces kept; formatPhoneNum
        // produces the value that is sent and stored.
        String phoneNum = mRegisterEdtPhoneNum.getText().toString();
        String pwd = mRegisterEdtSetPwd.getText().toString();
        String smscode = mRegisterEdtCode.getText().toString();
        if (!TimeFormatUtil.isPhoneNum(phoneNum)) {
            ToastUtils.show(getString(R.string.phone_num_illegal));
            return;
        }
        if (!TimeFormatUtil.isValidPwd(pwd)) {
            ToastUtils.show(getString(R.string.PWD_point));
            return;
        }
        if (TimeFormatUtil.isIllegalCode(smscode)) {
            ToastUtils.show(getString(R.string.code_illegal));
            return;
        }
        // Only the MD5 of the password goes into the request; the device id and the fixed 22 are
        // passed as given.
        String md5 = FileNameUtil.md5(pwd);
        String formatphone = TimeFormatUtil.formatPhoneNum(phoneNum);
        LogUtil.debug("num = " + formatphone);
        RegisterRequest request = new RegisterRequest(smscode, ScreenUtils.getDeviceId(context),
                formatphone, md5, 22);

        addSubscribe((Disposable) apiService.register(request).
                compose(RxTransformers.applySchedulers()).
                compose(RxTransformers.handleResult()).
                subscribeWith(new HttpSubscriber(context) {
                    @Override
                    public void onNext(Object data) {
                        handleRegisterSuccess((LoginBean) data);
                    }

                    public void handleRegisterSuccess(LoginBean loginBean) {
                        // The id and token are written both to MsApplication's static fields and
                        // to the shared userBean. isLoggedIn is true only for role types 2 and 3.
                        MsApplication.customerId = loginBean.customerId;
                        MsApplication.token = loginBean.token;
                        UserBean userBean = MsApplication.userBean;
                        MsApplication.isLoggedIn=loginBean.customerRoleType==2
                                ||loginBean.customerRoleType==3;
                        // pwd and formatphone are the enclosing method's locals; the bean keeps
                        // the typed password, while the request carried its MD5.
                        userBean.pwd = pwd;
                        userBean.phoneNum = formatphone;
                        userBean.token = loginBean.token;
                        userBean.customerId = loginBean.customerId;
                        // The current time in epoch milliseconds.
                        userBean.updateTime = new Date().getTime();

                        ToastUtils.show(getString(R.string.register_success));
                        openActivity(new Intent(RegisterActivity.this.context, CompleteInfoActivity.class));
                        finish();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the Timer stops further countdown ticks once the activity is destroyed.
        countdownTimer.cancel();
    }
}
