/*
 * Starts or ends a mode keyed on the shared MsApplication.teenMode value, where 2 counts as on.
 * initViews picks the tip and button texts from that value. The next button requires at least four
 * characters of input. If the mode is on, it sends the secret to turnOffJuvenile. Otherwise it
 * forwards the secret to SettingEnsureTeenSecretActivity under the "secret" extra and closes this
 * screen.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.main.activity.MainActivity;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.widget.PwdEditText;

/**
 * 青少年模式：未开启时设置4位密码（再到确认页开启），已开启时输入密码关闭
 */
public class TeenProtectActivity extends SimpleActivity {

    private PwdEditText mPwdInput;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teen_protect;
    }

    @Override
    protected void initViews() {
        // Only 2 means on; any other value shows the setup texts.
        boolean teenModeOn = MsApplication.teenMode == 2;
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.teen_mode_title);
        ((TextView) findViewById(R.id.tv_tips)).setText(teenModeOn ? R.string.teen_mode_on_content : R.string.teen_mode_prompt_content);
        ((Button) findViewById(R.id.btn_next)).setText(teenModeOn ? R.string.teen_mode_close : R.string.teen_mode_enter);
        mPwdInput = findViewById(R.id.verificationCodeInput);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String secret = mPwdInput.getText().toString();
                // Fewer than four characters stops here with a toast; only this lower bound is
                // checked here.
                if (secret.length() < 4) {
                    ToastUtils.show("请输入完整的4位密码");
                    return;
                }
                // teenMode is read again at tap time rather than reusing the value from initViews.
                if (MsApplication.teenMode == 2) {
                    turnOff(secret);
                } else {
                    // The secret is not stored here; it goes to the confirmation screen, and this
                    // one finishes so back does not return to it.
                    openActivity(new Intent(context, SettingEnsureTeenSecretActivity.class).putExtra("secret", secret));
                    finish();
                }
            }
        });
    }

    /**
     * Sends the secret to turn the mode off; everything after the request happens in onNext, on
     * success.
     */
    private void turnOff(String secret) {
        addSubscribe(apiService.turnOffJuvenile(secret)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object data) {
                        // The shared flag drops to 0 before MainActivity opens, so code reading it
                        // from there sees the mode as off.
                        MsApplication.teenMode = 0;
                        ToastUtils.show("青少年模式已关闭");
                        openActivity(new Intent(context, MainActivity.class));
                        finish();
                    }
                }));
    }
}
