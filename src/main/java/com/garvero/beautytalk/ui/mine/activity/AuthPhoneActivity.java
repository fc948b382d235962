/*
 * Reads a prompt text and a fromLogin flag from the launching intent and shows the prompt under a
 * fixed title. It lets the user request an SMS code for the entered phone and then send phone and
 * code to checkPhone. ButterKnife routes clicks to onViewClicked. Both requests pass through the
 * same scheduling and result-handling transformers, and only a successful check closes the screen.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.AppConstants;
import com.garvero.beautytalk.module.bean.CheckPhoneBean;
import com.garvero.beautytalk.module.bean.GetCodeBean;
import com.garvero.beautytalk.module.event.ReLoginEvent;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxBus;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.widget.EditPhoneNum;

/**
 * 手机验证: shows the server's prompt and checks the account's phone with an SMS code. Opened
 * from login, a passed check posts ReLoginEvent so LoginActivity repeats the login.
 */
public class AuthPhoneActivity extends SimpleActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.verify_edt_phone_num)
    EditPhoneNum mEdtPhone;
    @BindView(R.id.verify_edt_code)
    EditText mEdtCode;

    /**
     * Copied from the intent in initData; false when the extra is absent, so a passed check then
     * just closes the screen.
     */
    private boolean fromLogin;

    /**
     * Preferred way to open this screen, since initData reads exactly these two extra keys; a null
     * message makes setText show empty text.
     */
    public static void start(Context context, String message, boolean fromLogin) {
        Intent intent = new Intent(context, AuthPhoneActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("fromLogin", fromLogin);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification_phone;
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.auth_phone_title);
        mTvTips.setText(getIntent().getStringExtra("message"));
        fromLogin = getIntent().getBooleanExtra("fromLogin", false);
    }

    @OnClick({R.id.iv_return, R.id.verify_tv_get_code, R.id.tv_next})
    public void onViewClicked(View view) {
        // Normalised on every click, even return, so both requests send the same formatPhoneNum
        // output rather than the raw field text.
        String phone = TimeFormatUtil.formatPhoneNum(mEdtPhone.getText().toString());
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.verify_tv_get_code:
                // A successful send only shows a toast; the GetCodeBean payload is not used.
                addSubscribe(apiService.sendSmsCode(phone, AppConstants.SmsScenes.CHECK_PHONE)
                        .compose(RxTransformers.applySchedulers())
                        .compose(RxTransformers.handleResult())
                        .subscribeWith(new HttpSubscriber<GetCodeBean>(context) {
                            @Override
                            public void onNext(GetCodeBean data) {
                                ToastUtils.show(getString(R.string.code_sent));
                            }
                        }));
                break;
            case R.id.tv_next:
                // Only the code is trimmed here; the phone was already normalised above.
                addSubscribe(apiService.checkPhone(phone, mEdtCode.getText().toString().trim())
                        .compose(RxTransformers.applySchedulers())
                        .compose(RxTransformers.handleResult())
                        .subscribeWith(new HttpSubscriber<CheckPhoneBean>(context) {
                            @Override
                            public void onNext(CheckPhoneBean data) {
                                // Outside login nothing is posted, and a passed check just closes
                                // the screen.
                                if (fromLogin) {
                                    RxBus.getInstance().post(new ReLoginEvent());
                                }
                                finish();
                            }
                        }));
                break;
        }
    }
}
