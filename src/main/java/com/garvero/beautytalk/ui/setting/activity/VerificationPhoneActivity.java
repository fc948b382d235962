/*
 * Runs the first step of changing a bound phone: the user proves they own the old number with an
 * SMS code. Typing in the phone field enables or disables the get-code and next buttons. Get-code
 * asks the server to send a code and then starts a 60-second countdown on a java.util.Timer, which
 * rewrites the button's text every second on the UI thread. Next validates the number and code and
 * sends them to checkPhone. On success it opens BindPhoneNumActivity and finishes. The countdown
 * state and the last typed number are shared between the text listener, the timer and the click
 * handlers.
 */
package com.garvero.beautytalk.ui.setting.activity;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.AppConstants;
import com.garvero.beautytalk.module.bean.CheckPhoneBean;
import com.garvero.beautytalk.module.bean.GetCodeBean;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.ScreenUtils;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.widget.EditPhoneNum;

import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 换绑手机：验证原手机号，通过后绑定新手机号
 */
public class VerificationPhoneActivity extends SimpleActivity {
    public static final String TAG = "VerificationPhoneActivity";
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.verify_edt_phone_num)
    EditPhoneNum mVerifyEdtPhoneNum;
    @BindView(R.id.verify_edt_code)
    EditText mVerifyEdtCode;
    @BindView(R.id.verify_tv_get_code)
    TextView mVerifyTvGetCode;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    /**
     * 验证码倒计时计时器
     */
    Timer countdownTimer = new Timer();
    /**
     * 验证码倒计时秒数
     */
    private int countdownSeconds = 0;
    /**
     * The latest text from the phone field. The countdown reads it when it ends, to decide whether
     * get-code can be enabled again.
     */
    private String phoneNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification_phone;
    }

    @Override
    protected void initData() {
        mTvTitle.setText(getString(R.string.verification_old_phone));
        // Both buttons start disabled. They are enabled only by the text listener, once it sees a
        // number that passes isPhoneNum.
        mVerifyTvGetCode.setEnabled(false);
        mTvNext.setEnabled(false);
        ScreenUtils.showKeyboard(mVerifyEdtPhoneNum);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mVerifyEdtPhoneNum.setListener(new EditPhoneNum.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Get-code needs a valid number and no countdown in progress. countdownSeconds is
                // 0 before the first send and -1 after a countdown ends, so both cases count as
                // idle. Next depends only on the number.
                phoneNum = s.toString();
                boolean phoneValid = TimeFormatUtil.isPhoneNum(phoneNum);
                mVerifyTvGetCode.setEnabled(phoneValid && countdownSeconds <= 0);
                mTvNext.setEnabled(phoneValid);
            }
        });
    }

    @OnClick({R.id.iv_return, R.id.verify_tv_get_code, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.verify_tv_get_code:
                sendVerificationCode();
                break;
            case R.id.tv_next:
                checkPhone();
                break;
        }
    }

    /**
     * 校验原手机号的验证码，通过后去绑定新手机号
     */
    private void checkPhone() {
        String num = mVerifyEdtPhoneNum.getText().toString();
        String code = mVerifyEdtCode.getText().toString().trim();
        // The raw text is validated here, and the formatted number is what gets sent. An invalid
        // number or code stops with a toast and sends no request.
        if (!TimeFormatUtil.isPhoneNum(num)) {
            ToastUtils.show(getString(R.string.phone_num_illegal));
            return;
        }
        if (TimeFormatUtil.isIllegalCode(code)) {
            ToastUtils.show(getString(R.string.code_illegal));
            return;
        }

        // The response is cast to CheckPhoneBean and its content is not examined. Reaching onNext
        // alone leads to BindPhoneNumActivity, and finish removes this screen from the back stack.
        addSubscribe((Disposable) apiService.checkPhone(TimeFormatUtil.formatPhoneNum(num), code)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber(context) {
                    @Override
                    public void onNext(Object data) {
                        handleCheckResult((CheckPhoneBean) data);
                    }

                    public void handleCheckResult(CheckPhoneBean t) {
                        LogUtil.info(TAG, "原手机号验证通过");
                        openActivity(new Intent(VerificationPhoneActivity.this.context, BindPhoneNumActivity.class));
                        finish();
                    }
                }));
    }

    private void sendVerificationCode() {
        // Here the number is formatted before validation, unlike in checkPhone, and the same
        // formatted value is sent.
        String phone = TimeFormatUtil.formatPhoneNum(mVerifyEdtPhoneNum.getText().toString());
        if (!TimeFormatUtil.isPhoneNum(phone)) {
            ToastUtils.show(getString(R.string.phone_num_illegal));
            return;
        }
        addSubscribe((Disposable) apiService.sendSmsCode(phone, AppConstants.SmsScenes.CHECK_PHONE)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber(context) {
                    @Override
                    public void onNext(Object data) {
                        handleCodeResult((GetCodeBean) data);
                    }

                    public void handleCodeResult(GetCodeBean t) {
                        LogUtil.info(TAG, "验证码已发送");
                        startCountdown();
                    }
                }));
    }

    /**
     * 60 秒内不能再次获取验证码
     */
    private void startCountdown() {
        mVerifyTvGetCode.setEnabled(false);
        countdownSeconds = 60;
        // The first run has no delay and later runs come every 1000 ms, so the button shows 60S at
        // once. Each send schedules a new task on the same timer.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so both the view updates and the
                // changes to countdownSeconds are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mVerifyTvGetCode != null) {
                            mVerifyTvGetCode.setText(countdownSeconds + "S");
                            // Trace from 60: the first tick shows 60S and leaves 59. After 60 more
                            // ticks the button shows 0S, which is replaced at once by the get-code
                            // text. The task is then cancelled and the count drops to -1.
                            if (countdownSeconds <= 0) {
                                mVerifyTvGetCode.setEnabled(TimeFormatUtil.isPhoneNum(phoneNum));
                                mVerifyTvGetCode.setText(getString(R.string.get_code));
                                // Runnable has no cancel, so this calls the enclosing TimerTask's
                                // cancel. That stops only this countdown and leaves countdownTimer
                                // free for the next one.
                                cancel();
                            }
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
        // Timer.cancel throws away any pending task and ends the timer thread. Any schedule on
        // this Timer after this point would throw IllegalStateException.
        countdownTimer.cancel();
    }
}
