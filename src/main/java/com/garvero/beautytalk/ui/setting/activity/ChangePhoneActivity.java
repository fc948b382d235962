/*
 * Lets the user prove their current password before going on to rebind the phone number. initViews
 * shows the masked current number from the launching intent and keeps Next disabled until the
 * password field holds at least six characters. Tapping Next runs checkPassword. It checks the
 * text locally, sends its MD5 hash with MsApplication.customerId to the server, and on success
 * opens VerificationPhoneActivity and closes this screen. Forgot-password opens ForgetPwdActivity
 * and leaves this screen on the stack.
 */
package com.garvero.beautytalk.ui.setting.activity;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.CheckPwdBean;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.mine.activity.ForgetPwdActivity;
import com.garvero.beautytalk.util.FileNameUtil;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.widget.EditPwd;
import com.garvero.beautytalk.widget.listener.CheckedChangedListenerPwd;
import com.garvero.beautytalk.util.ScreenUtils;

import io.reactivex.disposables.Disposable;

/**
 * 更换手机号码
 */

public class ChangePhoneActivity extends SimpleActivity {
    /**
     * Log tag used when the server accepts the password.
     */
    public static final String TAG = "ChangePhoneActivity";
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    /**
     * 以前的手机号码
     */
    @BindView(R.id.now_bind_phone_num)
    TextView mNowBindPhoneNum;
    /**
     * 原密码
     */
    @BindView(R.id.edt_pwd)
    EditPwd mEdtPwd;
    @BindView(R.id.checkbox_pwd)
    CheckBox mCheckboxPwd;
    /**
     * 忘记密码
     */
    @BindView(R.id.tv_forget_pwd)
    TextView mTvForgetPwd;
    /**
     * 下一步
     */
    @BindView(R.id.tv_next)
    TextView mTvNext;
    /**
     * Copies the field text on every edit so the length check can use it; checkPassword reads the
     * field directly rather than this copy.
     */
    private String password;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void initViews() {
        //获取传来的电话号码
        String mPhoneNum = getIntent().getStringExtra("phoneNum");
        // The number comes from the "phoneNum" extra, so the launching screen must supply it, and
        // it is shown only in masked form.
        mNowBindPhoneNum.setText(TimeFormatUtil.maskPhoneNumber(mPhoneNum));
        mTvTitle.setText(getString(R.string.change_bind_moile));
        // Starts disabled because the field is empty; the text listener below turns it on once
        // enough characters are typed.
        mTvNext.setEnabled(false);
        mEdtPwd.setListener(
                new EditPwd.AfterTextChangedListener() {
                    @Override
                    public void afterTextChanged(Editable editable) {

                        password = editable.toString();

                        // Six characters is the threshold: five keep Next disabled and six enable
                        // it. Reaching it does not mean the password is accepted, since
                        // checkPassword still runs isValidPwd and asks the server.
                        if (password.length() < 6) {
                            mTvNext.setEnabled(false);
                        } else {
                            mTvNext.setEnabled(true);
                        }
                    }
                }
        );
        // Raises the keyboard on the password field so the user can type straight away.
        ScreenUtils.showKeyboard(mEdtPwd);

        // The listener is given the password field itself, so the checkbox acts on that field.
        mCheckboxPwd.setOnCheckedChangeListener(new CheckedChangedListenerPwd(mEdtPwd));
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        // Runs after the base class's own injection step and lets the activity component inject
        // this activity.
        getActivityComponent().inject(this);
    }

    /**
     * One handler serves the three clickable views and dispatches on the view id.
     */
    @OnClick({R.id.iv_return, R.id.tv_forget_pwd, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            // No finish here, so coming back from ForgetPwdActivity lands on this screen again.
            case R.id.tv_forget_pwd:
                //忘记密码
                openActivity(new Intent(context, ForgetPwdActivity.class));
                break;
            // Next only starts the password check; moving on happens in the request's success
            // callback.
            case R.id.tv_next://下一步

                //判断输入的旧密码是否正确
                checkPassword();

                break;
        }
    }

    /**
     * 判断密码是否正确
     */
    private void checkPassword() {
        String passowrd = mEdtPwd.getText().toString();

        // The local format check comes first. An invalid password shows a toast and no request is
        // sent.
        if (!TimeFormatUtil.isValidPwd(passowrd)) {
            ToastUtils.show(getString(R.string.PWD_point));
            return;
        }

        // Only the MD5 hash of the typed password is sent.
        String md5Encode = FileNameUtil.md5(passowrd);

        // onError is not overridden, so failures get HttpSubscriber's own handling and the screen
        // stays open for another try.
        Disposable disposable = (Disposable) apiService.checkPassword(MsApplication.customerId,
                md5Encode)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber(context) {
                    @Override
                    public void onNext(Object bean) {
                        checkPassword((CheckPwdBean) bean);
                    }

                    public void checkPassword(CheckPwdBean bean) {
                        LogUtil.info(TAG, "密码正确");
                        openActivity(new Intent(ChangePhoneActivity.this.context, VerificationPhoneActivity.class));
                        // Finishing after opening the next screen means Back from verification
                        // does not return to the password step.
                        finish();

                    }
                });
        // Handed to addSubscribe, like every other request this screen starts.
        addSubscribe(disposable);
    }
}
