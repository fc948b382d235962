/*
 * Lets a user reset a password with a phone number and an SMS code. Text listeners keep phoneValid
 * and pwdValid current, and these two flags decide whether the reset button is enabled. The
 * get-code button also stays disabled while countdownSeconds is above zero. A get-code click
 * requests a code, and on success a one-second timer counts down on the UI thread. A reset click
 * checks all three inputs again, hashes the password and sends the request, closing the screen on
 * success.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.AppConstants;
import com.garvero.beautytalk.module.bean.ChangePwdBean;
import com.garvero.beautytalk.module.bean.GetCodeBean;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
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

import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码：手机号 + 验证码重置密码
 */
public class ForgetPwdActivity extends SimpleActivity {
    public static final String TAG = "ForgetPwdActivity";
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.forget_edt_phone_num)
    EditPhoneNum mForgetEdtPhoneNum;
    @BindView(R.id.forget_edt_code)
    EditText mForgetEdtCode;
    @BindView(R.id.forget_tv_get_code)
    TextView mForgetTvGetCode;
    @BindView(R.id.forget_edt_new_pwd)
    EditPwd mForgetEdtNewPwd;
    @BindView(R.id.checkbox_pwd)
    CheckBox mCheckboxPwd;
    @BindView(R.id.tv_reset_pwd)
    TextView mTvResetPwd;
    /**
     * Written only by the text listeners; both must be true for the reset button to be enabled.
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
     * Raw phone text from the last edit, which the countdown reads when it ends.
     */
    private String phoneNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initData() {
        mTvTitle.setText(getString(R.string.reset_pwd_title));
        mForgetTvGetCode.setEnabled(false);
        mTvResetPwd.setEnabled(false);
        ScreenUtils.showKeyboard(mForgetEdtPhoneNum);
    }

    @OnClick({R.id.iv_return, R.id.forget_tv_get_code, R.id.tv_reset_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.forget_tv_get_code:
                sendVerificationCode();
                break;
            case R.id.tv_reset_pwd:
                resetPassword();
                break;
        }
    }

    /**
     * 提交重置密码请求
     */
    private void resetPassword() {
        String num = mForgetEdtPhoneNum.getText().toString();
        String pwd = mForgetEdtNewPwd.getText().toString();
        String code = mForgetEdtCode.getText().toString().trim();

        // The checks run again on click, and the password check here is isValidPwd rather than the
        // length test that enabled the button; the first failing check shows its toast and stops.
        if (!TimeFormatUtil.isPhoneNum(num)) {
            ToastUtils.show(getString(R.string.phone_num_illegal));
            return;
        }
        if (!TimeFormatUtil.isValidPwd(pwd)) {
            ToastUtils.show(getString(R.string.PWD_point));
            return;
        }
        if (TimeFormatUtil.isIllegalCode(code)) {
            ToastUtils.show(getString(R.string.code_illegal));
            return;
        }
        // The password is sent as its MD5 hash, the phone number in formatted form and the code as
        // an int.
        String md5 = FileNameUtil.md5(pwd);
        String formatNum = TimeFormatUtil.formatPhoneNum(num);

        addSubscribe((Disposable) apiService.resetPassword(formatNum, Integer.parseInt(code), md5,
                AppConstants.SmsScenes.RESET_PASSWORD)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber(context) {
                    @Override
                    public void onNext(Object data) {
                        handleResetResult((ChangePwdBean) data);
                    }

                    public void handleResetResult(ChangePwdBean t) {
                        LogUtil.debug(TAG, "重置密码成功");
                        ToastUtils.show(getString(R.string.reset_pwd_success));
                        finish();
                    }
                }));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mForgetEdtPhoneNum.setListener(new EditPhoneNum.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                phoneNum = s.toString();
                if (TimeFormatUtil.isPhoneNum(phoneNum)) {
                    // A valid number does not re-enable get-code during a countdown; with
                    // countdownSeconds at 30 the button stays disabled.
                    if (countdownSeconds <= 0) {
                        mForgetTvGetCode.setEnabled(true);
                    }
                    phoneValid = true;
                } else {
                    mForgetTvGetCode.setEnabled(false);
                    phoneValid = false;
                }
                updateResetButton();
            }
        });
        mForgetEdtNewPwd.setListener(new EditPwd.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only length counts here: "abcdef" has 6 characters and enables the button if the
                // phone is valid too.
                pwdValid = s.toString().length() >= 6;
                updateResetButton();
            }
        });

        mCheckboxPwd.setOnCheckedChangeListener(new CheckedChangedListenerPwd(mForgetEdtNewPwd));
    }

    /**
     * 更新重置按钮的可点击状态
     */
    private void updateResetButton() {
        mTvResetPwd.setEnabled(pwdValid && phoneValid);
    }

    private void sendVerificationCode() {
        // Unlike resetPassword, this formats the number before validating it.
        String phone = TimeFormatUtil.formatPhoneNum(mForgetEdtPhoneNum.getText().toString());
        if (!TimeFormatUtil.isPhoneNum(phone)) {
            ToastUtils.show(getString(R.string.phone_num_illegal));
            return;
        }
        addSubscribe((Disposable) apiService.sendSmsCode(phone, AppConstants.SmsScenes.RESET_PASSWORD)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber(context) {
                    @Override
                    public void onNext(Object data) {
                        handleCodeResult((GetCodeBean) data);
                    }

                    public void handleCodeResult(GetCodeBean t) {
                        LogUtil.info(TAG, "验证码已发送");
                        // The countdown starts only in onNext, so a request that never delivers
                        // data leaves the button as it was.
                        startCountdown();
                    }
                }));
    }

    /**
     * 60 秒内不能再次获取验证码
     */
    private void startCountdown() {
        mForgetTvGetCode.setEnabled(false);
        // The task first runs with no delay, so the label shows 60S at once, then 59S, and so on;
        // on the tick where the count reaches 0 it returns to the get-code text, about 60 seconds
        // later.
        countdownSeconds = 60;
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // unbind() sets this field to null, so this check skips ticks that arrive
                        // after the views are released.
                        if (mForgetTvGetCode != null) {
                            mForgetTvGetCode.setText(countdownSeconds + "S");
                            if (countdownSeconds <= 0) {
                                mForgetTvGetCode.setEnabled(TimeFormatUtil.isPhoneNum(phoneNum));
                                mForgetTvGetCode.setText(getString(R.string.get_code));
                                // This is the TimerTask's cancel(), so only this countdown stops
                                // and the shared Timer can schedule the next one.
                                cancel();
                            }
                            // This still runs after cancelling and leaves countdownSeconds at -1,
                            // which the phone listener's <= 0 test reads as no countdown.
                            countdownSeconds--;
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once cancelled, the Timer drops any running countdown and accepts no new tasks.
        countdownTimer.cancel();
    }
}
