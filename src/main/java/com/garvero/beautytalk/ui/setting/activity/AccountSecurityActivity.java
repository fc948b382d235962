/*
 * Shows which QQ, WeChat, Weibo and phone accounts are bound to the current customer and lets the
 * user bind or rebind each one. initData fetches the binding list and hands it to
 * renderBindingStates, which restyles the bound rows and attaches click handlers. A third-party
 * click starts platform authorization, and authListener passes the result to bindThirdAccount.
 * That method posts the binding and calls initData again to refresh. Phone clicks open another
 * screen instead, and onRestart reloads the list on return. onActivityResult feeds results back to
 * the share SDK so authorization can complete.
 */
package com.garvero.beautytalk.ui.setting.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.AccountBindInfo;
import com.garvero.beautytalk.module.bean.BindThirdAccountBean;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class AccountSecurityActivity extends SimpleActivity {

    public static final String TAG = "AccountSecurityActivity";
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_bind_qq)
    TextView mTvBindQq;
    @BindView(R.id.tv_qq_name)
    TextView mTvQqName;
    @BindView(R.id.tv_bind_wechat)
    TextView mTvBindWechat;
    @BindView(R.id.tv_wechat_name)
    TextView mTvWechatName;
    @BindView(R.id.tv_bind_weibo)
    TextView mTvBindWeibo;
    @BindView(R.id.tv_weibo_name)
    TextView mTvWeiboName;
    @BindView(R.id.tv_phone_bind)
    TextView mTvPhoneBind;
    @BindView(R.id.tv_mobile)
    TextView mTvMobile;

    private UMShareAPI shareApi;
    /**
     * Not referenced by the code shown.
     */
    public static final String PHONE_BIND_FLAG = "1";
    /**
     * Last list received from the server; replaced on every refresh.
     */
    private List<AccountBindInfo.BindingInfoListBean> bindingInfoList;
    /**
     * Set when the list contains an entry of type 4; the phone row uses it to choose between
     * changing the number and binding a new one.
     */
    private AccountBindInfo.BindingInfoListBean phoneBindingInfo;
    /**
     * Time of the last accepted authorization callback, or 0 before any; onComplete uses it to
     * drop repeat completions.
     */
    private long lastAuthTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    protected void initData() {
        // initData runs again after each successful bind and on every restart, so the title and
        // SDK setup happen only on the first call; later calls only repeat the request.
        if (shareApi == null) {
            mTvTitle.setText(getString(R.string.account_security_title));
            //创建一个UMShareConfig对象。
            UMShareConfig mShareConfig = new UMShareConfig();
            // Asks the share SDK to run authorization when user info is requested.
            mShareConfig.isNeedAuthOnGetUserInfo(true);
            //实例化shareApi
            shareApi = UMShareAPI.get(context);
            //通过UMShareConfig对象register Shareconfig到shareapi中
            shareApi.setShareConfig(mShareConfig);
        }

        // handleResult unwraps the response, so onNext receives the AccountBindInfo payload
        // itself.
        addSubscribe((Disposable) apiService.getAccountBindingInfo(MsApplication.customerId)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber(context) {
                    @Override
                    public void onNext(Object data) {
                        handleBindInfo((AccountBindInfo) data);
                    }

                    public void handleBindInfo(AccountBindInfo info) {
                        // A null payload leaves the screen as it is, and no click listeners are
                        // attached.
                        if (info != null) {
                            bindingInfoList = info.bindingInfoList;
                            renderBindingStates(bindingInfoList);
                        }

                    }
                }));
    }

    /**
     * Only switches rows to the bound style; rows missing from the list keep whatever style and
     * name they already show.
     */
    private void renderBindingStates(List<AccountBindInfo.BindingInfoListBean> bindingInfoList) {
        if (bindingInfoList != null) {
            for (int i = 0; i < bindingInfoList.size(); i++) {
                AccountBindInfo.BindingInfoListBean bean = bindingInfoList.get(i);
                // Account types 1 to 4 map to QQ, WeChat, Weibo and phone; any other value is
                // ignored.
                switch (bean.accountType) {
                    case 1:
                        setBoundStyle(mTvBindQq);
                        mTvQqName.setText(bean.otherName);
                        break;
                    case 2:
                        setBoundStyle(mTvBindWechat);
                        mTvWechatName.setText(bean.otherName);
                        break;
                    case 3:
                        setBoundStyle(mTvBindWeibo);
                        mTvWeiboName.setText(bean.otherName);
                        break;
                    case 4:
                        phoneBindingInfo = bean;
                        setBoundStyle(mTvPhoneBind);
                        mTvMobile.setText(bean.otherName);
                        break;
                }
            }
        }

        // Listeners are attached only after a non-null response is rendered, and each refresh
        // replaces the previous ones.
        mTvBindQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts authorization and user-info retrieval for the platform; the outcome
                // arrives in authListener.
                shareApi.getPlatformInfo(context, SHARE_MEDIA.QQ, authListener);
            }
        });
        mTvBindWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApi.getPlatformInfo(context, SHARE_MEDIA.WEIXIN, authListener);
            }
        });
        mTvBindWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApi.getPlatformInfo(context, SHARE_MEDIA.SINA, authListener);
            }
        });
        mTvPhoneBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.debug(TAG, "mobile = " + phoneBindingInfo);
                // With a bound phone, opens the change screen and passes the current number as the
                // "phoneNum" extra; otherwise opens the screen for binding a new number.
                if (phoneBindingInfo != null) {
                    LogUtil.debug(TAG, "换绑");
                    Intent intent = new Intent(context, ChangePhoneActivity.class);
                    intent.putExtra("phoneNum", phoneBindingInfo.otherName);
                    openActivity(intent);
                } else {
                    LogUtil.debug(TAG, "绑定新手机");
                    Intent intent = new Intent(context, BindPhoneNumActivity.class);
                    openActivity(intent);
                }
            }
        });

    }

    /**
     * 设置未绑定样式
     *
     * @param textView 被设置的控件
     */
    private void setUnboundStyle(TextView textView) {
        textView.setText(getString(R.string.to_bind));
        textView.setTextColor(getResources().getColor(R.color.main_text_grey));
        textView.setBackgroundResource(R.drawable.sp_bind_bg);
    }

    /**
     * 设置已绑定样式
     *
     * @param textView 被设置的控件
     */

    private void setBoundStyle(TextView textView) {
        textView.setText(getText(R.string.change_bind));
        textView.setTextColor(getResources().getColor(R.color.main_blue));
        textView.setBackgroundResource(R.drawable.sp_has_bind_bg);
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
        }
    }

    /**
     * Shared by all three platform buttons; the platform argument tells onComplete which account
     * type to bind.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            LogUtil.debug(TAG, "platform = " + platform);
            LogUtil.debug(TAG, "uid = " + data.get("uid"));
            LogUtil.debug(TAG, "data = " + data.keySet());
            // Accepts the first callback and any callback more than 2000 ms after the last
            // accepted one. Example: accepted at t=0, a repeat at 1500 ms is dropped, and one at
            // 2500 ms is bound.
            long nowAuthTime = System.currentTimeMillis();
            if (lastAuthTime != 0 && nowAuthTime - lastAuthTime > 2000) {
                // The platform is converted to the numeric account type that bindThirdAccount
                // sends.
                bindThirdAccount(data, TimeFormatUtil.getLoginType(platform));
                // Updated only when a bind request is sent, so dropped callbacks do not push the
                // window forward.
                lastAuthTime = System.currentTimeMillis();
            } else if (lastAuthTime == 0) {
                bindThirdAccount(data, TimeFormatUtil.getLoginType(platform));
                lastAuthTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            LogUtil.debug(TAG, "失败：" + t.getMessage());
            Toast.makeText(context, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LogUtil.debug(TAG, "取消了");
            Toast.makeText(context, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * 获取第三方授权后的数据，并发送到服务器绑定  或者  换绑
     *
     * @param data        三方平台授权后获取的的数据
     * @param accountType 三方平台的类型标识
     */
    private void bindThirdAccount(Map<String, String> data, int accountType) {
        // The platform "uid" is the default binding id; account type 1 uses the "unionid" entry
        // instead.
        String uid = data.get("uid");
        String otherBindId = uid;
        if (1 == accountType) {
            otherBindId = data.get("unionid");
        }

        // If the platform returns no display name, "QQ" is sent as the name.
        addSubscribe((Disposable) apiService.accountBinding(MsApplication.customerId,
                accountType, TextUtils.isEmpty(data.get("name")) ? "QQ" : data.get("name"), otherBindId)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber(context) {
                    @Override
                    public void onNext(Object data) {
                        handleBindResult((BindThirdAccountBean) data);
                    }

                    public void handleBindResult(BindThirdAccountBean t) {
                        ToastUtils.show("绑定/换绑成功");
                        // Reloads the binding list so the bound row shows its new style and name.
                        initData();
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs the activity result to finish authorization and call authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes after returning from the phone screens, so a newly bound or changed number is
        // shown.
        initData();
    }

}
