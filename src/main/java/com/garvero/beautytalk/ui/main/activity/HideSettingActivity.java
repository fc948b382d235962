/*
 * Settings screen with two switches. One toggles IM message notifications on the device; the other
 * saves the harassment-blocking setting on the server. The message switch starts from
 * NimPreferences. On change it updates NIMClient, NimConfigHelper's toggles and the ring flag of
 * the stored status-bar config, with no network call. The harassment switch reads and writes
 * MsApplication.customerCenter. It is shown only when that object exists, and its change is
 * applied to customerCenter first and undone if the server replies with a non-zero code.
 */
package com.garvero.beautytalk.ui.main.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.CustomerCenterBean;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.msg.nim.config.NimConfigHelper;
import com.garvero.beautytalk.ui.msg.nim.config.NimPreferences;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.widget.switchbtn.SwitchButton;

public class HideSettingActivity extends SimpleActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.sbtn_msg_tip)
    SwitchButton mSbtnMsgTip;
    @BindView(R.id.sbtn_group_notice)
    SwitchButton mSbtnGroupNotice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hide_setting;
    }

    @Override
    protected void initData() {
        boolean notifyMsg = NimPreferences.getNotificationToggle();
        mSbtnMsgTip.setChecked(notifyMsg);

        CustomerCenterBean bean = MsApplication.customerCenter;
        if (bean != null) {
            // Any value other than "1", null included, shows the switch as off.
            mSbtnGroupNotice.setChecked("1".equals(bean.harassSwitchStatus));// 1开启，2关闭
        } else {
            // Hidden when customerCenter is null, since the listener below writes into that
            // object.
            mSbtnGroupNotice.setVisibility(View.GONE);
        }
        mTvTitle.setText("防骚扰设置");
        // The listener is attached after the initial setChecked calls, so loading the saved state
        // sends no request.
        mSbtnGroupNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // Updated before the request; the server gets OPEN or OFF below.
                MsApplication.customerCenter.harassSwitchStatus = isChecked ? "1" : "2";
                HttpSubscriber<HttpResponse<Object>> subscriber = new HttpSubscriber<HttpResponse<Object>>(context) {
                    @Override
                    public void onNext(HttpResponse<Object> response) {
                        handleResult(response);
                    }

                    public void handleResult(HttpResponse<Object> response) {
                        if (response.getCode() == 0) {
                            ToastUtils.show(isChecked ? "已开启"
                                    : "已关闭");
                        } else {
                            // setCheckedNoEvent flips the switch back without re-entering this
                            // listener, so no second request is sent, and the cached status goes
                            // back to its old value.
                            mSbtnGroupNotice.setCheckedNoEvent(!isChecked);
                            MsApplication.customerCenter.harassSwitchStatus = isChecked ? "2" : "1";
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                    }
                };
                addSubscribe(apiService.setHarassSetting(isChecked ? "OPEN"
                        : "OFF").compose(RxTransformers.applySchedulers())
                        .subscribeWith(subscriber));
            }
        });

        mSbtnMsgTip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ToastUtils.show(isChecked ? "已开启"
                        : "已关闭");
                // Order of updates: the SDK toggle, the persisted notification and ring toggles,
                // then the ring flag in the stored status-bar config, which is saved back and
                // passed to NIMClient.
                NIMClient.toggleNotification(isChecked);
                NimConfigHelper.setNotificationToggle(isChecked);
                NimConfigHelper.setRingToggle(isChecked);
                StatusBarNotificationConfig statusBarNotificationConfig =
                        NimConfigHelper.getStatusConfig();
                statusBarNotificationConfig.ring = isChecked;
                NimConfigHelper.setStatusConfig(statusBarNotificationConfig);
                NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
            }
        });
    }

    @OnClick(R.id.iv_return)
    public void onClick() {
        finish();
    }
}
