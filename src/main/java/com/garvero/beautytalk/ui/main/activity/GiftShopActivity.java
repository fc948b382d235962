/*
 * Shows a four-column grid of gifts and sends the one picked in GiftSendDialog, either to a
 * dynamic post or to a user. The gift list comes from the GreenDao cache, and when that is null or
 * empty it comes from the gifts API, which also refills the cache. The intent decides the send
 * path. A non-empty targetId goes through sendVideoGift and then a P2P custom IM message. An empty
 * one posts a DynamicGiftDto with dynamicId and broadcasts SendGiftSuccessData on RxBus. Both
 * paths pass non-zero result codes to handleError, and each request is registered through
 * addSubscribe.
 */
package com.garvero.beautytalk.ui.main.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.greendao.GreenDaoManager;
import com.garvero.beautytalk.module.bean.GiftBean;
import com.garvero.beautytalk.module.bean.GiftChatBean;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.bean.SignalExBean;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.base.SkinActivity;
import com.garvero.beautytalk.ui.main.adapter.GiftShowAdapter;
import com.garvero.beautytalk.ui.main.fragment.GiftSendDialog;
import com.garvero.beautytalk.ui.msg.nim.msg.GiftAttachment;
import com.garvero.beautytalk.ui.trend.module.DynamicGiftDto;
import com.garvero.beautytalk.ui.trend.module.SendGiftSuccessData;
import com.garvero.beautytalk.util.DialogUtils;
import com.garvero.beautytalk.util.ScreenUtils;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxBus;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.widget.ConfessionView;
import com.garvero.beautytalk.widget.GuardianView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class GiftShopActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener {
    public static final String TAG = "GiftShopActivity";
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.rcv_gift_list)
    RecyclerView mRcvGiftList;
    /**
     * Receiver's account id from the intent; null or empty selects the dynamic-gift path in
     * initData and in every send below.
     */
    private String targetId;
    private List<GiftBean> giftList;
    /**
     * Created on the first item click and reused for every later one.
     */
    private GiftSendDialog giftSelectDialog;
    /**
     * Read from the intent only when targetId is empty; otherwise it keeps its default 0.
     */
    private long dynamicId;

    /**
     * Puts only dynamicId, so a screen opened this way has no targetId and always takes the
     * dynamic-gift path.
     */
    public static void start(Context context, long dynamicId) {
        Intent intent = new Intent(context, GiftShopActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_shop;
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        getActivityComponent().inject(this);
    }

    private GiftShowAdapter giftAdapter;
    /**
     * Only passed on to the guardian and confession views.
     */
    private String sex;

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.txt_gift_shop);
        Intent intent = getIntent();
        targetId = intent.getStringExtra("targetId");
        sex = intent.getStringExtra("sex");
        // Without a receiver the dynamic id is required; a missing extra gives 0.
        if (TextUtils.isEmpty(targetId)) {
            dynamicId = intent.getLongExtra("dynamicId", 0);
        }
        // The adapter is built below from whatever the cache returns, which may be null, and a
        // null or empty cache also starts the network load.
        giftList = GreenDaoManager.getInstance().getGiftList();
        if (giftList == null || giftList.size() == 0) {
            HttpSubscriber<List<GiftBean>> subscriber = new HttpSubscriber<List<GiftBean>>() {
                @Override
                public void onNext(List<GiftBean> gifts) {
                    setGifts(gifts);
                }

                // A null or empty reply is ignored, so the grid keeps its cached content.
                // Otherwise the list is cached, replaces giftList so clicks index the new data,
                // and goes into the adapter. giftAdapter is assigned just after this subscription
                // is made in initData.
                public void setGifts(List<GiftBean> gifts) {
                    if (gifts != null && gifts.size() > 0) {
                        GreenDaoManager.getInstance().saveGiftList(gifts);
                        giftList = gifts;
                        giftAdapter.setNewData(gifts);
                    }
                }
            };
            Disposable disposable = apiService.getGifts().compose(RxTransformers.<List<GiftBean>>handleResult()).compose(RxTransformers.<List<GiftBean>>applySchedulers()).subscribeWith(subscriber);
            addSubscribe(disposable);
        }

        mRcvGiftList.setLayoutManager(new GridLayoutManager(context, 4));
        giftAdapter = new GiftShowAdapter(context, giftList);
        mRcvGiftList.setAdapter(giftAdapter);
        giftAdapter.setOnItemClickListener(this);
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_return) {
            finish();
        }
    }

    /**
     * 点击礼物弹框
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes giftList, which setGifts keeps pointing at the same data as the
        // adapter.
        final GiftBean bean = giftList.get(position);
        if (giftSelectDialog == null) {
            giftSelectDialog = new GiftSendDialog();
        }
        // The guard and love gift ids open their own views only when there is a receiver; on the
        // dynamic path they go through the normal send dialog like any other gift. The cast needs
        // context to be a SkinActivity at runtime, or it throws ClassCastException.
        if (bean.giftId.equals(MsApplication.guardId) && !TextUtils.isEmpty(targetId)) {
            //守护
            GuardianView.showGuardian((SkinActivity) context, targetId, sex);
        } else if (bean.giftId.equals(MsApplication.loveId) && !TextUtils.isEmpty(targetId)) {
            //告白
            ConfessionView.showConfession((SkinActivity) context, targetId, sex);
        } else {
            // The dialog hands back the gift to send as sgifts, and both branches below use that
            // object rather than the clicked bean.
            giftSelectDialog.showSendDialog(this, new GiftSendDialog.SendListener() {
                @Override
                public void onSend(GiftBean sgifts) {
                    if (TextUtils.isEmpty(targetId)) {
                        // 美圈礼物
                        Log.d(TAG, "美圈礼物");
                        // The gift id must be decimal integer text, since Integer.parseInt throws
                        // NumberFormatException otherwise.
                        Disposable disposable = apiService.saveDynamicGift(new DynamicGiftDto(Integer.parseInt(sgifts.getGiftId()), dynamicId))
                                .compose(RxTransformers.applySchedulers())
                                .subscribeWith(new HttpSubscriber<HttpResponse<Object>>() {
                                    @Override
                                    public void onNext(HttpResponse<Object> response) {
                                        handleGiftResponse(response);
                                    }

                                    public void handleGiftResponse(HttpResponse<Object> response) {
                                        if (response.getCode() == 0) {
                                            Log.d(TAG, "送礼成功");
                                            ToastUtils.show(getString(R.string.txt_send_succ));

                                            // Posted so RxBus subscribers of SendGiftSuccessData
                                            // learn that a gift was added.
                                            RxBus.getInstance().post(new SendGiftSuccessData());
                                        } else {
                                            handleError(response.getCode(), response.getMessage());
                                        }
                                    }
                                });
                        addSubscribe(disposable);
                    } else {
                        //普通礼物
                        Log.d(TAG, "普通礼物");
                        sendGift(sgifts);
                    }
                }
            }, bean);
        }
    }

    /**
     * Stops a second sendVideoGift while one is in flight. Both error callbacks and the response
     * handler clear it.
     */
    boolean sending = false;

    private void sendGift(final GiftBean sgifts) {
        if (sending) return;
        sending = true;
        Disposable disposable = apiService.sendVideoGift(targetId, sgifts.getGiftId()).compose(RxTransformers.<HttpResponse<GiftChatBean>>applySchedulers())
                .subscribeWith(new HttpSubscriber<HttpResponse<GiftChatBean>>() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        sending = false;
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        sending = false;
                    }

                    @Override
                    public void onNext(HttpResponse<GiftChatBean> response) {
                        handleSendResponse(response);
                    }

                    public void handleSendResponse(HttpResponse<GiftChatBean> response) {
                        // Cleared before the code is checked, so a server refusal still allows
                        // another try.
                        sending = false;
                        if (response.getCode() == 0) {
                            GiftChatBean giftChatBean = response.getData();
                            // The attachment carries the chosen gift's display fields plus the
                            // server record id, turned into a string by concatenation.
                            GiftAttachment giftAttachment = new GiftAttachment(sgifts.giftName
                                    , sgifts.giftId, sgifts.giftPrice, sgifts.giftStatus
                                    , sgifts.giftUrl, giftChatBean.id + "");
                            IMMessage customMessage = MessageBuilder.createCustomMessage(targetId, SessionTypeEnum.P2P
                                    , "[礼物]", giftAttachment);
                            // These remote extension fields travel with the message. recCnt and
                            // sendCnt drop ".00": amt "20.00" becomes "20", while "20.50" stays as
                            // it is. replace removes every occurrence, not only a trailing one.
                            Map<String, Object> content = new HashMap<>();
                            content.put("tradeType", "1");
                            content.put("recCnt",
                                    giftChatBean.amt.replace(".00", ""));
                            content.put("sendCnt",
                                    giftChatBean.giftPrice.replace(".00", ""));
                            content.put("tradeId", giftChatBean.tradeId);
                            // signalExtDto is optional and is added only when the server returned
                            // one.
                            SignalExBean signalExBean = giftChatBean.signalExtDto;
                            if (signalExBean != null) {
                                content.put("signalExtDto", signalExBean.toJsonExt());
                            }
                            customMessage.setRemoteExtension(content);
                            // The false argument marks this as a first send, not a resend. The
                            // callbacks take no action, and the toast below is shown once the
                            // server accepts the gift, without waiting for the IM send.
                            NIMClient.getService(MsgService.class).sendMessage(customMessage, false)
                                    .setCallback(new RequestCallback<Void>() {
                                        @Override
                                        public void onSuccess(Void param) {
                                            handleSendResult(param);
                                        }

                                        @Override
                                        public void onFailed(int code) {

                                        }

                                        @Override
                                        public void onException(Throwable exception) {

                                        }

                                        public void handleSendResult(Void param) {
                                        }
                                    });
                            ToastUtils.show(getString(R.string.txt_send_succ));
                        } else {
                            handleError(response.getCode(), response.getMessage());
                        }
                    }


                });
        addSubscribe(disposable);
    }

    private void handleError(int code, String msg) {
        // Code 0, or any code that ScreenUtils.isToastCode accepts, shows the server message as a
        // toast only.
        if (code == 0 || ScreenUtils.isToastCode(code)) {
            ToastUtils.show(msg);
        } else if (code == 5001) {//余额不足
            // 5001 gets a two-button dialog: confirm opens recharge through
            // ScreenUtils.toRecharge, and cancel only closes it.
            DialogUtils.showDialog(context, msg,
                    context.getString(R.string.txt_to_pay),
                    new DialogInterface.OnClickListener() {//去充值
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ScreenUtils.toRecharge(context);
                            dialog.dismiss();
                        }
                    }, context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else {
            //弹窗提示
            DialogUtils.showDialog(context, msg,
                    context.getText(R.string.ensure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }
}
