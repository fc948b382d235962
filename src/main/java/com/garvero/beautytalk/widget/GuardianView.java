package com.garvero.beautytalk.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.GiftChatBean;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.event.GuardianRefreshEvent;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SkinActivity;
import com.garvero.beautytalk.util.DialogUtils;
import com.garvero.beautytalk.util.ScreenUtils;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxBus;
import com.garvero.beautytalk.util.rx.RxTransformers;

/**
 * “守护ta”按钮：initData 记下对方后，点击弹出守护确认框；确认后把守护礼物 (MsApplication.guardId)
 * 送给对方，成功后发 GuardianRefreshEvent 让守护列表和主页刷新。
 */
public class GuardianView extends AppCompatImageView implements View.OnClickListener {

    private static final int CODE_BALANCE_SHORT = 5001;

    protected String customerId;
    protected String sex;

    public GuardianView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initData(String customerId, String sex) {
        this.customerId = customerId;
        this.sex = sex;
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (getContext() instanceof SkinActivity) {
            showGuardian((SkinActivity) getContext(), customerId, sex);
        }
    }

    public static void showGuardian(final SkinActivity activity, final String customerId, String sex) {
        String ta = activity.getString("1".equals(sex) ? R.string.tx_him : R.string.tx_her);
        DialogUtils.showDialog(activity, activity.getString(R.string.tx_guardian_confirm, ta),
                activity.getString(R.string.tx_guardian_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sendGift(activity, customerId, MsApplication.guardId,
                                activity.getString(R.string.tx_guardian_success));
                    }
                }, activity.getString(R.string.cancel), null);
    }

    /**
     * 把礼物送给对方；余额不足时提示去充值
     */
    static void sendGift(final SkinActivity activity, String customerId, String giftId, final String successText) {
        activity.addSubscribe(activity.apiService.sendVideoGift(customerId, giftId)
                .compose(RxTransformers.<HttpResponse<GiftChatBean>>applySchedulers())
                .compose(RxTransformers.<GiftChatBean>handleResult())
                .subscribeWith(new HttpSubscriber<GiftChatBean>() {
                    @Override
                    public void onNext(GiftChatBean bean) {
                        ToastUtils.show(successText);
                        RxBus.getInstance().post(new GuardianRefreshEvent());
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        if (e.getCode() == CODE_BALANCE_SHORT) {
                            DialogUtils.showDialog(activity, e.getDisplayMessage(), activity.getString(R.string.txt_to_pay),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ScreenUtils.toRecharge(activity);
                                            dialog.dismiss();
                                        }
                                    });
                        }
                    }
                }));
    }
}
