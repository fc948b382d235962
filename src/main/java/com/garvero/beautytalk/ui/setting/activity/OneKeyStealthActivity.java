/*
 * Turns the user's invisibility setting on or off. initViews restores the switch from a locally
 * stored flag keyed by customer id, then listens for changes. Each change sends
 * updateCustomerSetting with "1" for on or "2" for off under the "invisible" key. Only a
 * successful response writes the new value to the local store, so the stored flag matches what the
 * server accepted. A failure flips the switch back without firing the listener again.
 */
package com.garvero.beautytalk.ui.setting.activity;

import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.widget.switchbtn.SwitchButton;

import io.reactivex.disposables.Disposable;

/**
 * 一键隐身
 */

public class OneKeyStealthActivity extends SimpleActivity {
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    /**
     * iv 眼睛
     */
    @BindView(R.id.iv_stealth)
    ImageView mIvStealth;
    /**
     * 开启隐身
     */
    @BindView(R.id.stealth_switch)
    SwitchButton mStealthSwitch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_one_key_stealth;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(getString(R.string.one_key_stealth));

        //读取保存的隐身状态
        Boolean aBoolean = MsApplication.getDataStore().getBoolean("one_key_stealth" + MsApplication.customerId, false);
        // The key includes customerId, so each account on the device keeps its own flag, and with
        // no stored value the switch starts off. It is set before the listener is attached, so
        // restoring the saved state sends no request.
        mStealthSwitch.setChecked(aBoolean);

        mStealthSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean c) {
                // Every flip sends a request right away; checked becomes "1" and unchecked "2",
                // and there is no batching or debounce.
                Disposable disposable =
                        (Disposable) apiService
                                .updateCustomerSetting(
                                        MsApplication.customerId,
                                        c ? "1" : "2",
                                        "invisible"
                                ).compose(RxTransformers.applySchedulers())
                                .subscribeWith(new HttpSubscriber<Object>() {
                                    @Override
                                    public void onNext(Object o) {
                                        if (c) {
                                            ToastUtils.show("隐身已开启");
                                        } else {
                                            ToastUtils.show("隐身已关闭");
                                        }
                                        // Persisted only here, after success, so a failed request
                                        // leaves the stored flag at its earlier value.
                                        MsApplication.getDataStore().put("one_key_stealth" + MsApplication.customerId, c);
                                    }

                                    @Override
                                    protected void onError(ApiException ex) {
                                        LogUtil.e(ex.toString());
                                        ToastUtils.show(ex.getDisplayMessage());
                                        // By now the switch already shows the user's new state, so
                                        // inverting it restores the old one. setCheckedNoEvent
                                        // keeps this from re-entering onCheckedChanged and sending
                                        // another request.
                                        mStealthSwitch.setCheckedNoEvent(!mStealthSwitch.isChecked());
                                    }
                                });
                addSubscribe(disposable);

            }
        });
    }

    /**
     * The back arrow only closes the screen; each change was already sent when the switch flipped.
     */
    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

}
