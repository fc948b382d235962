/*
 * Form for binding a new phone number with an SMS code and a password. Text listeners keep
 * phoneValid and pwdValid up to date and enable the get-code and submit buttons.
 * sendVerificationCode requests a code and runs a 60-second countdown on countdownTimer, keeping
 * the code button disabled meanwhile. countdownSeconds is shared with the phone listener so typing
 * cannot re-enable the button mid-countdown. submitBinding validates again, sends the hashed
 * password with the code, updates the cached user's number and finishes. onDestroy stops the
 * timer.
 */
package com.garvero.beautytalk.ui.setting.activity;

import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.BindMobileBean;
import com.garvero.beautytalk.module.bean.GetCodeBean;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.util.FileNameUtil;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.widget.EditPhoneNum;
import com.garvero.beautytalk.widget.EditPwd;
import com.garvero.beautytalk.widget.listener.CheckedChangedListenerPwd;
import com.garvero.beautytalk.util.ScreenUtils;

import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;

public class BindPhoneNumActivity extends SimpleActivity {
    public static final String TAG = "BindPhoneNumActivity";
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.bind_edt_phone_num)
    EditPhoneNum mBindEdtPhoneNum;
    @BindView(R.id.bind_edt_code)
    EditText mBindEdtCode;
    @BindView(R.id.bind_tv_get_code)
    TextView mBindTvGetCode;
    @BindView(R.id.bind_edt_set_pwd)
    EditPwd mBindEdtSetPwd;
    @BindView(R.id.checkbox_pwd)
    CheckBox mCheckboxPwd;
    @BindView(R.id.tv_bing_phone)
    TextView mTvBingPhone;
    /**
     * Set by the phone and password listeners; updateBindButton enables submit only when both are
     * true.
     */
    private boolean phoneValid;
    private boolean pwdValid;
    /**
     * 验证码倒计时计时器
     */
    Timer countdownTimer = new Timer();
    /**
     * 验证码倒计时秒数
     */
    private int countdownSeconds = 0;
    /**
     * Raw text from the latest phone edit; the countdown checks it at the end to decide whether to
     * re-enable the code button.
     */
    private String phoneNum;

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_num;
    }

    @Override
    protected void initData() {
        mTvTitle.setText(getString(R.string.verification_new_phone));
        // Both buttons start disabled until the listeners see valid input.
        mBindTvGetCode.setEnabled(false);
        mTvBingPhone.setEnabled(false);
        ScreenUtils.showKeyboard(mBindEdtPhoneNum);
    }

    @OnClick({R.id.iv_return, R.id.bind_tv_get_code, R.id.tv_bing_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.bind_tv_get_code:
                sendVerificationCode();
                break;
            case R.id.tv_bing_phone:
                submitBinding();
                break;
        }
    }

    /**
     * 提交绑定请求
     */
    private void submitBinding() {
        String num = mBindEdtPhoneNum.getText().toString();
        String pwd = mBindEdtSetPwd.getText().toString();
        String code = mBindEdtCode.getText().toString();

        // Checks run in the order phone, password, code; the first failure shows its message and
        // stops, so no request is sent.
        if (!TimeFormatUtil.isPhoneNum(num)) {
            ToastUtils.show(getString(R.string.phone_num_illegal));
            return;
        }
        if (!TimeFormatUtil.isValidPwd(pwd)) {
            ToastUtils.show(getString(R.string.PWD_point));
            return;
        }
        if (TimeFormatUtil.isEmpty(code)) {
            ToastUtils.show(getString(R.string.code_illegal));
            return;
        }
        // The password is sent as an MD5 hash, and the number in the form produced by
        // formatPhoneNum.
        final String md5 = FileNameUtil.md5(pwd);
        final String formatNum = TimeFormatUtil.formatPhoneNum(num);
        LogUtil.debug("num = " + formatNum);

        // Uses the purpose "binding", the same value passed to sendSmsCode, so the code from that
        // request applies here.
        addSubscribe((Disposable) apiService.bindMobile(MsApplication.customerId,
                formatNum, "binding", md5, code)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber(context) {
                    @Override
                    public void onNext(Object data) {
                        handleBindResult((BindMobileBean) data);
                    }

                    public void handleBindResult(BindMobileBean t) {
                        LogUtil.debug(TAG, "绑定成功");
                        ToastUtils.show("绑定成功");
                        // Updates the in-memory user so the new number is available without
                        // another fetch.
                        MsApplication.userBean.phoneNum = formatNum;
                        finish();
                    }
                }));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mBindEdtPhoneNum.setListener(new EditPhoneNum.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                phoneNum = s.toString();
                if (TimeFormatUtil.isPhoneNum(phoneNum)) {
                    // While a countdown is running, countdownSeconds is not 0, so a valid number
                    // leaves the button disabled and the countdown re-enables it at the end.
                    if (countdownSeconds == 0) {
                        mBindTvGetCode.setEnabled(true);
                    }
                    phoneValid = true;
                } else {
                    mBindTvGetCode.setEnabled(false);
                    phoneValid = false;
                }
                updateBindButton();
            }
        });
        mBindEdtSetPwd.setListener(new EditPwd.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {

                // Length is the only check here: "abc12" is invalid and "abc123" is valid.
                if (s.toString().length() < 6) {
                    pwdValid = false;
                } else {
                    pwdValid = true;
                }
                updateBindButton();
            }
        });

        mCheckboxPwd.setOnCheckedChangeListener(new CheckedChangedListenerPwd(mBindEdtSetPwd));
    }

    /**
     * 更新绑定按钮的可点击状态
     */
    private void updateBindButton() {
        if (pwdValid && phoneValid) {
            mTvBingPhone.setEnabled(true);
        } else {
            mTvBingPhone.setEnabled(false);
        }
    }

    private void sendVerificationCode() {
        String phone = mBindEdtPhoneNum.getText().toString();
        // Spaces are removed before the number is checked and sent.
        phone = phone.replaceAll(" ", "");
        if (TimeFormatUtil.isPhoneNum(phone)) {


            addSubscribe((Disposable) apiService.sendSmsCode(phone, "binding")
                    .compose(RxTransformers.applySchedulers())
                    .compose(RxTransformers.handleResult())
                    .subscribeWith(new HttpSubscriber(context) {
                        @Override
                        public void onNext(Object data) {
                            handleCodeResult((GetCodeBean) data);
                        }

                        public void handleCodeResult(GetCodeBean t) {
                            LogUtil.info(TAG, "成功");
                            mBindTvGetCode.setEnabled(false);
                            // The task runs every 1000 ms starting at once, showing 60S, 59S and
                            // so on down to 0S; on the 0S tick it restores the label and stops,
                            // about 60 seconds later.
                            countdownSeconds = 60;
                            countdownTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // TimerTask runs on the Timer's background thread, so view
                                    // updates are posted to the main thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The update is skipped when the view reference is
                                            // null.
                                            if (mBindTvGetCode != null) {
                                                mBindTvGetCode.setText(countdownSeconds + "S");
                                                if (countdownSeconds <= 0) {
                                                    // Re-enables the button only if the latest typed
                                                    // number is still valid.
                                                    if (TimeFormatUtil.isPhoneNum(phoneNum)) {
                                                        mBindTvGetCode.setEnabled(true);
                                                    } else {
                                                        mBindTvGetCode.setEnabled(false);
                                                    }
                                                    mBindTvGetCode.setText(getString(R.string.get_code));
                                                    // Inside this Runnable, cancel() refers to the
                                                    // enclosing TimerTask, so it stops only this
                                                    // countdown and leaves the Timer usable.
                                                    cancel();
                                                }
                                                countdownSeconds--;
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Discards any running countdown so no ticks reach the finished activity; the Timer cannot
        // schedule again after this.
        countdownTimer.cancel();
    }
}
