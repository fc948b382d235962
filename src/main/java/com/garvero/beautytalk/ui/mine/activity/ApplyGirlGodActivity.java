/*
 * Shows a titled screen whose return icon closes it and whose submit button sends one applyForGod
 * request. On success it shows a toast and closes the screen. The subscription is handed to
 * addSubscribe, and errors go to HttpSubscriber.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxTransformers;

/**
 * 申请女神：提交申请后等待审核
 */
public class ApplyGirlGodActivity extends SimpleActivity {

    @Override
    protected int getLayoutId() {
        // Layout must contain tv_title, iv_return and btn_submit, since findViewById results are
        // used without null checks.
        return R.layout.activity_apply_god;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.tx_apply_god);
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
                // Only an item that passes applySchedulers and then handleResult reaches onNext;
                // its payload is ignored.
                addSubscribe(apiService.applyForGod()
                        .compose(RxTransformers.applySchedulers())
                        .compose(RxTransformers.handleResult())
                        .subscribeWith(new HttpSubscriber<Object>(context) {
                            @Override
                            public void onNext(Object data) {
                                // finish runs only on success, so after an error the user stays on
                                // this screen and can submit again.
                                ToastUtils.show(getString(R.string.tx_submit_succ_to_review));
                                finish();
                            }
                        }));
            }
        });
    }
}
