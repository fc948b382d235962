/*
 * Collects a real name and an id card number and submits them through generateCertifyUrl. The
 * submit handler trims both fields and stops with a prompt if either is empty; otherwise it
 * subscribes to the request. A successful response shows a submitted-for-review toast and closes
 * the screen.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.GenerateCertifyBean;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxTransformers;

/**
 * 实名认证：填写姓名和身份证号提交认证
 */
public class VerifiedActivity extends SimpleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verified;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.tx_real_verified);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input of only spaces counts as empty.
                String realName = ((EditText) findViewById(R.id.edt_real_name)).getText().toString().trim();
                String idCard = ((EditText) findViewById(R.id.edt_id_card)).getText().toString().trim();
                // Both must be present; only emptiness is checked here, not the form of the id
                // number.
                if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idCard)) {
                    ToastUtils.show(getString(R.string.tx_verified_input));
                    return;
                }
                // The fields are read at tap time, so edits made after submitting do not change a
                // request already sent.
                addSubscribe(apiService.generateCertifyUrl(realName, idCard)
                        .compose(RxTransformers.applySchedulers())
                        .compose(RxTransformers.handleResult())
                        .subscribeWith(new HttpSubscriber<GenerateCertifyBean>(context) {
                            @Override
                            public void onNext(GenerateCertifyBean data) {
                                // finish is called only in onNext, so on an error the screen stays
                                // open with its inputs.
                                ToastUtils.show(getString(R.string.tx_submit_succ_to_review));
                                finish();
                            }
                        }));
            }
        });
    }
}
