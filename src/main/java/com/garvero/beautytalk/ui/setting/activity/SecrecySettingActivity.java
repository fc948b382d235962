/*
 * Shows and changes the user's privacy switches for gift sending and several ranking lists.
 * initViews attaches a change listener to each editable switch, then loads the current settings
 * with getPrivateInfo and applies each status through setSwitchState. That method sets switches
 * without firing listeners, so loading never sends updates. Each listener sends one request. On
 * success the switch is set from the privateStatus the server returns and the matching field of
 * the cached privateInfo is updated; on error the switch is flipped back silently. A status of 2
 * means off and any other value means on.
 */
package com.garvero.beautytalk.ui.setting.activity;

import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.PrivateInfoBean;
import com.garvero.beautytalk.module.bean.SecrecySettingBean;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.widget.switchbtn.SwitchButton;

import io.reactivex.disposables.Disposable;

/**
 * 隐私设置
 */

public class SecrecySettingActivity extends SimpleActivity {

    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.iv_title)
    ImageView mIvTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.rl_layout)
    RelativeLayout mRlLayout;
    /**
     * Driven by privateStatus, both on load and after its own toggle.
     */
    @BindView(R.id.sbtn_gift_send)
    SwitchButton mSbtnGiftSend;
    /**
     * Loaded from the same privateStatus as mSbtnGiftSend but given no listener in this class, so
     * it changes only when the settings are loaded.
     */
    @BindView(R.id.sbtn_onkey_Stealth)
    SwitchButton mSbtnOnkeyStealth;
    @BindView(R.id.sbtn_gift)
    SwitchButton mSbtnRankGift;
    @BindView(R.id.sbtn_confession)
    SwitchButton mSbtnConfession;
    @BindView(R.id.sbtn_rich)
    SwitchButton mSbtnRich;
    @BindView(R.id.sbtn_xiaofei)
    SwitchButton mSbtnXiaofei;
    @BindView(R.id.sbtn_shouhu)
    SwitchButton mSbtnShouhu;
    @BindView(R.id.sbtn_meili)
    SwitchButton mSbMeili;

    /**
     * 当地土豪
     */
    public static final int TYPE_LOCAL_TYCOON = 1;
    /**
     * 礼物榜
     */
    public static final int TYPE_GIFT_RANK = 2;
    /**
     * 守护榜
     */
    public static final int TYPE_WATCH = 3;
    /**
     * 富豪榜
     */
    public static final int TYPE_DIAMOND = 4;
    /**
     * 情感榜
     */
    public static final int TYPE_LOVE = 5;
    /**
     * 魅力值
     */
    public static final int TYPE_CHARM = 6;

    /**
     * Latest settings from getPrivateInfo, kept so each successful toggle can update its own
     * field. It stays null until that load returns, which is why every update checks it first.
     */
    private PrivateInfoBean privateInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_secrecy_setting;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(getString(R.string.secret_setting));
        // Listeners go on before the load starts. setSwitchState uses setCheckedNoEvent, so
        // applying the load result cannot trigger them.
        bindSwitchListeners();
        // Unlike the other ranking switches, this listener is attached inline; the literal 3 it
        // sends equals TYPE_WATCH.
        mSbtnShouhu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean b) {
                // handleResult is composed before applySchedulers, the same order every request in
                // this class uses.
                Disposable disposable = (Disposable) apiService.getConsumptionPrivateInfo(3).compose(RxTransformers.handleResult())
                        .compose(RxTransformers.applySchedulers())
                        .subscribeWith(new HttpSubscriber(context) {
                            @Override
                            public void onNext(Object bean) {
                                // The subscriber is raw, so onNext receives Object and casts it to
                                // SecrecySettingBean before applying it.
                                updateSetting((SecrecySettingBean) bean);
                            }

                            @Override
                            protected void onError(ApiException ex) {
                                // Base handling runs first. Then the switch, which already shows
                                // the user's new state, is inverted back without an event, so no
                                // second request goes out.
                                super.onError(ex);
                                mSbtnShouhu.setCheckedNoEvent(!mSbtnShouhu.isChecked());
                            }

                            public void updateSetting(SecrecySettingBean bean) {
                                // The switch follows the server's reply rather than the tap: if
                                // the reply carries 2, the switch ends up off even when the user
                                // turned it on.
                                setSwitchState(bean.privateStatus, mSbtnShouhu);
                                // Keeps the cached watchPrivateStatus in step with the switch;
                                // skipped while the initial load has not returned.
                                if (privateInfo != null) privateInfo.watchPrivateStatus = bean.privateStatus;
                                // This toast follows b, the state the user chose, while the other
                                // switches word their toast from the returned privateStatus.
                                if (b) {
                                    ToastUtils.show(getString(R.string.rank_shouhu_gone) + " 已开启");
                                } else {
                                    ToastUtils.show(getString(R.string.rank_shouhu_gone) + " 已关闭");
                                }
                            }
                        });
                addSubscribe(disposable);
            }
        });

        // Loaded once per initViews. The handler applies every status field to its switch, and if
        // the bean is null the switches are left as they are.
        Disposable disposablePri = (Disposable) apiService.getPrivateInfo().compose(RxTransformers.handleResult())
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new HttpSubscriber(context, false) {
                    @Override
                    public void onNext(Object privateInfo) {
                        handlerPrivateInfo((PrivateInfoBean) privateInfo);
                    }

                    public void handlerPrivateInfo(PrivateInfoBean bean) {
                        // Stored before the null check, so the result replaces any earlier cache,
                        // null included.
                        privateInfo = bean;
                        if (bean != null) {
                            // privateStatus drives two switches at once, and each other status
                            // field drives exactly one.
                            setSwitchState(bean.privateStatus, mSbtnGiftSend);
                            setSwitchState(bean.privateStatus, mSbtnOnkeyStealth);
                            setSwitchState(bean.giftPrivateStatus, mSbtnRankGift);
                            setSwitchState(bean.diamondPrivateStatus, mSbtnRich);
                            setSwitchState(bean.watchPrivateStatus, mSbtnShouhu);
                            setSwitchState(bean.localTycoonPrivateStatus, mSbtnXiaofei);
                            setSwitchState(bean.lovePrivateStatus, mSbtnConfession);
                            setSwitchState(bean.charmPrivateStatus, mSbMeili);
                        }
                    }
                });
        addSubscribe(disposablePri);
    }

    /**
     * Attaches the remaining five listeners. Each follows the same pattern and differs only in the
     * request, the switch, the cached field it updates and the toast label.
     */
    private void bindSwitchListeners() {
        mSbtnGiftSend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean b) {
                // This switch calls submitPrivateInfo with no arguments, unlike the ranking
                // switches, which call getConsumptionPrivateInfo with a type value.
                Disposable disposable = (Disposable) apiService.submitPrivateInfo().compose(RxTransformers.handleResult())
                        .compose(RxTransformers.applySchedulers())
                        .subscribeWith(new HttpSubscriber(context) {
                            @Override
                            public void onNext(Object bean) {
                                updateSetting((SecrecySettingBean) bean);
                            }

                            @Override
                            protected void onError(ApiException ex) {
                                super.onError(ex);
                                // Inverts the state the tap produced, without an event, so the
                                // failed change is undone and no further request is sent.
                                mSbtnGiftSend.setCheckedNoEvent(!mSbtnGiftSend.isChecked());
                            }

                            public void updateSetting(SecrecySettingBean bean) {
                                setSwitchState(bean.privateStatus, mSbtnGiftSend);
                                // Keeps the cache in step with the switch after this toggle;
                                // skipped while the initial load has not returned.
                                if (privateInfo != null) privateInfo.privateStatus = bean.privateStatus;
                                // The toast tests for exactly 1 while setSwitchState tests for 2,
                                // so a reply of 1 shows the on wording with the switch on, and a
                                // reply of 2 shows the off wording with the switch off.
                                if (1 == bean.privateStatus) {
                                    ToastUtils.show(getString(R.string.gift_gone) + " 已开启");
                                } else {
                                    ToastUtils.show(getString(R.string.gift_gone) + " 已关闭");
                                }
                            }
                        });
                addSubscribe(disposable);
            }
        });

        mSbtnRankGift.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean b) {
                // Passes TYPE_GIFT_RANK (2); the reply's privateStatus drives mSbtnRankGift and is
                // cached as giftPrivateStatus.
                Disposable disposable = (Disposable) apiService.getConsumptionPrivateInfo(TYPE_GIFT_RANK).compose(RxTransformers.handleResult())
                        .compose(RxTransformers.applySchedulers())
                        .subscribeWith(new HttpSubscriber(context) {
                            @Override
                            public void onNext(Object bean) {
                                updateSetting((SecrecySettingBean) bean);
                            }

                            @Override
                            protected void onError(ApiException ex) {
                                super.onError(ex);
                                mSbtnRankGift.setCheckedNoEvent(!mSbtnRankGift.isChecked());
                            }

                            public void updateSetting(SecrecySettingBean bean) {
                                setSwitchState(bean.privateStatus, mSbtnRankGift);
                                if (privateInfo != null) privateInfo.giftPrivateStatus = bean.privateStatus;
                                if (1 == bean.privateStatus) {
                                    ToastUtils.show(getString(R.string.rank_gift_gone) + " 已开启");
                                } else {
                                    ToastUtils.show(getString(R.string.rank_gift_gone) + " 已关闭");
                                }
                            }
                        });
                addSubscribe(disposable);
            }
        });

        mSbtnConfession.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean b) {
                // Passes TYPE_LOVE (5); the reply drives mSbtnConfession and is cached as
                // lovePrivateStatus.
                Disposable disposable = (Disposable) apiService.getConsumptionPrivateInfo(TYPE_LOVE).compose(RxTransformers.handleResult())
                        .compose(RxTransformers.applySchedulers())
                        .subscribeWith(new HttpSubscriber(context) {
                            @Override
                            public void onNext(Object bean) {
                                updateSetting((SecrecySettingBean) bean);
                            }

                            @Override
                            protected void onError(ApiException ex) {
                                super.onError(ex);
                                mSbtnConfession.setCheckedNoEvent(!mSbtnConfession.isChecked());
                            }

                            public void updateSetting(SecrecySettingBean bean) {
                                setSwitchState(bean.privateStatus, mSbtnConfession);
                                if (privateInfo != null) privateInfo.lovePrivateStatus = bean.privateStatus;
                                if (1 == bean.privateStatus) {
                                    ToastUtils.show(getString(R.string.rank_confession_gone) + " 已开启");
                                } else {
                                    ToastUtils.show(getString(R.string.rank_confession_gone) + " 已关闭");
                                }
                            }
                        });
                addSubscribe(disposable);
            }
        });

        mSbtnRich.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean b) {
                // Passes TYPE_DIAMOND (4); the reply drives mSbtnRich and is cached as
                // diamondPrivateStatus.
                Disposable disposable = (Disposable) apiService.getConsumptionPrivateInfo(TYPE_DIAMOND).compose(RxTransformers.handleResult())
                        .compose(RxTransformers.applySchedulers())
                        .subscribeWith(new HttpSubscriber(context) {
                            @Override
                            public void onNext(Object bean) {
                                updateSetting((SecrecySettingBean) bean);
                            }

                            @Override
                            protected void onError(ApiException ex) {
                                super.onError(ex);
                                mSbtnRich.setCheckedNoEvent(!mSbtnRich.isChecked());
                            }

                            public void updateSetting(SecrecySettingBean bean) {
                                setSwitchState(bean.privateStatus, mSbtnRich);
                                if (privateInfo != null) privateInfo.diamondPrivateStatus = bean.privateStatus;
                                if (1 == bean.privateStatus) {
                                    ToastUtils.show(getString(R.string.rank_rich_gone) + " 已开启");
                                } else {
                                    ToastUtils.show(getString(R.string.rank_rich_gone) + " 已关闭");
                                }
                            }
                        });
                addSubscribe(disposable);
            }
        });

        mSbtnXiaofei.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean b) {
                // Passes TYPE_LOCAL_TYCOON (1); the reply drives mSbtnXiaofei and is cached as
                // localTycoonPrivateStatus.
                Disposable disposable = (Disposable) apiService.getConsumptionPrivateInfo(TYPE_LOCAL_TYCOON).compose(RxTransformers.handleResult())
                        .compose(RxTransformers.applySchedulers())
                        .subscribeWith(new HttpSubscriber(context) {
                            @Override
                            public void onNext(Object bean) {
                                updateSetting((SecrecySettingBean) bean);
                            }

                            @Override
                            protected void onError(ApiException ex) {
                                super.onError(ex);
                                mSbtnXiaofei.setCheckedNoEvent(!mSbtnXiaofei.isChecked());
                            }

                            public void updateSetting(SecrecySettingBean bean) {
                                setSwitchState(bean.privateStatus, mSbtnXiaofei);
                                if (privateInfo != null) privateInfo.localTycoonPrivateStatus = bean.privateStatus;
                                if (1 == bean.privateStatus) {
                                    ToastUtils.show(getString(R.string.rank_xiaofei_gone) + " 已开启");
                                } else {
                                    ToastUtils.show(getString(R.string.rank_xiaofei_gone) + " 已关闭");
                                }
                            }
                        });
                addSubscribe(disposable);
            }
        });

        mSbMeili.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean b) {
                // Passes TYPE_CHARM (6); the reply drives mSbMeili and is cached as
                // charmPrivateStatus.
                Disposable disposable = (Disposable) apiService.getConsumptionPrivateInfo(TYPE_CHARM).compose(RxTransformers.handleResult())
                        .compose(RxTransformers.applySchedulers())
                        .subscribeWith(new HttpSubscriber(context) {
                            @Override
                            public void onNext(Object bean) {
                                updateSetting((SecrecySettingBean) bean);
                            }

                            @Override
                            protected void onError(ApiException ex) {
                                super.onError(ex);
                                mSbMeili.setCheckedNoEvent(!mSbMeili.isChecked());
                            }

                            public void updateSetting(SecrecySettingBean bean) {
                                setSwitchState(bean.privateStatus, mSbMeili);
                                if (privateInfo != null) privateInfo.charmPrivateStatus = bean.privateStatus;
                                if (1 == bean.privateStatus) {
                                    ToastUtils.show(getString(R.string.rank_mieli_gone) + " 已开启");
                                } else {
                                    ToastUtils.show(getString(R.string.rank_mieli_gone) + " 已关闭");
                                }
                            }
                        });
                addSubscribe(disposable);
            }
        });


    }


    // 状态为 2 时开关关闭，其余为打开
    private void setSwitchState(int state, SwitchButton switchButton) {
        // Both branches avoid firing listeners, which is what stops the load result or a server
        // reply from starting another request. For example, 1 or 0 turns the switch on and 2 turns
        // it off.
        if (2 == state) {
            switchButton.setCheckedNoEvent(false);
        } else {
            switchButton.setCheckedNoEvent(true);
        }
    }

    /**
     * The back arrow only closes the screen; each change was already sent when its switch flipped.
     */
    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

}
