/*
 * Second step of setting the four-digit teen-mode password: the user re-enters it, and it is
 * compared with the value passed in the "secret" extra by the previous screen. While the user
 * types, the next button is styled as active only at exactly four characters. When both entries
 * match, turnOnJuvenile is called with the password. On success this screen closes and
 * MainActivity opens.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.main.activity.MainActivity;
import com.garvero.beautytalk.util.ActivityUtils;
import com.garvero.beautytalk.util.ScreenUtils;
import com.garvero.beautytalk.util.StatusBarUtil;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.widget.PwdEditText;

import io.reactivex.disposables.Disposable;

/**
 * 功能描述：未成年人密码第二次设置界面
 */
public class SettingEnsureTeenSecretActivity extends SimpleActivity {
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.verificationCodeInput)
    PwdEditText mVerificationCodeInput;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    /**
     * Password from the first entry. It is null if the extra is absent, and then every comparison
     * fails with the mismatch toast.
     */
    private String secret;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teen_secret;
    }

    @Override
    protected void initData() {
        // Swipe-back is disabled on this screen.
        setSwipeBackEnable(false);
        StatusBarUtil.setColor(context, getResources().getColor(R.color.black));
        secret = getIntent().getStringExtra("secret");
        mTvTitle.setText(R.string.setting_secret_again);
        mVerificationCodeInput.requestFocus();
        // The keyboard is shown 500 ms after focus is requested, posted on the title view's queue.
        mTvTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                ScreenUtils.showKeyboard(mVerificationCodeInput);
            }
        },500);
        if (MsApplication.juvenileModeBean != null) {
            mTvTips.setText(MsApplication.juvenileModeBean.setPasswordText);
        }
        mVerificationCodeInput.setOnTextChangeListeven(new PwdEditText.OnTextChangeListeven() {
            @Override
            public void onTextChange(String txt) { if (txt.length() == 4) {
                    ScreenUtils.hideKeyboard(mVerificationCodeInput);
                    mBtnNext.setBackgroundResource(R.drawable.sp_round_corners_exactly);
                    mBtnNext.setTextColor(getResources().getColor(R.color.white));
                } else {
                    mBtnNext.setTextColor(getResources().getColor(R.color.main_text_black));
                    mBtnNext.setBackgroundResource(R.drawable.sp_round_corners_exactly_white);
                }
            }
        });
    }

    @OnClick(R.id.iv_return)
    public void onIvReturnClicked() {
        // Removes this activity from ActivityUtils before finishing.
        ActivityUtils.removeActivity(context);
        finish();
    }

    @OnClick(R.id.btn_next)
    public void onBtnNextClicked() {
        String secret2 = mVerificationCodeInput.getText().toString();
        // Fewer than four characters is rejected here. Longer input passes this check and then
        // fails the equality test unless secret is the same text.
        if (TextUtils.isEmpty(secret2) || secret2.length() < 4) {
            ToastUtils.show("请输入完整的4位密码");
            return;
        }
        if (!secret2.equals(secret)) {
            ToastUtils.show("两次密码不一致");
            return;
        }
        addSubscribe((Disposable) apiService.turnOnJuvenile(secret2).compose(RxTransformers.applySchedulers()).compose(RxTransformers.handleResult()).subscribeWith(new HttpSubscriber<Object>(context) {
            @Override
            public void onNext(Object data) {
                ToastUtils.show("未成年保护模式已开启!");
                finish();
                openActivity(new Intent(SettingEnsureTeenSecretActivity.this.context, MainActivity.class));
            }
        }));
    }
}
