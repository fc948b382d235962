/*
 * Runs a one-to-one chat screen built on the NIM SDK, with the message list and input handled by
 * an embedded NIMMessageFragment. initData builds the fragment from the launch intent, fills the
 * header from the SDK user cache, then loadChatInfo asks the app server for the peer's profile and
 * relation state. Those answers drive the header, the fragment's input and video state, and the
 * local tip and dynamic/theme messages kept in the session. The relationStatus, sex and nickName
 * fields are filled by that server reply and later read by the menu, the report flow and the gift
 * dialogs. A proximity-sensor listener, registered in onResume and removed in onPause, switches
 * audio playback between earpiece and speaker.
 */
package com.garvero.beautytalk.ui.msg.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.business.preference.UserPreferences;
import com.netease.nim.uikit.business.session.audio.MessageAudioControl;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nim.uikit.impl.customization.DefaultTeamSessionCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.greendao.GreenDaoManager;
import com.garvero.beautytalk.module.bean.ChatDynamicBean;
import com.garvero.beautytalk.module.bean.ChatThemeListBean;
import com.garvero.beautytalk.module.bean.CheckInnerUrl;
import com.garvero.beautytalk.module.bean.DoReportBean;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.bean.IMUserBean;
import com.garvero.beautytalk.module.bean.ImgUrlBean;
import com.garvero.beautytalk.module.bean.NimUserInfoImp;
import com.garvero.beautytalk.module.db.IMImageInfoBean;
import com.garvero.beautytalk.module.db.MarkName;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.main.activity.CustomerInfoActivity;
import com.garvero.beautytalk.ui.mine.activity.MarkNameActivity;
import com.garvero.beautytalk.ui.msg.fragment.NIMMessageFragment;
import com.garvero.beautytalk.ui.msg.nim.msg.DynamicAttachment;
import com.garvero.beautytalk.ui.msg.nim.msg.IMTipsAttachment;
import com.garvero.beautytalk.util.StatusBarUtil;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.ScreenUtils;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.DensityUtil;
import com.garvero.beautytalk.util.DialogUtils;
import com.garvero.beautytalk.util.AudioCacheDir;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.FileNameUtil;
import com.garvero.beautytalk.util.NickNameRemarkFunctions;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.util.upload.ImageUploader;
import com.garvero.beautytalk.widget.ConfessionView;
import com.garvero.beautytalk.widget.GuardianView;
import com.garvero.beautytalk.widget.dialog.TeenProtectDialog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 单聊界面
 */
public class NIMConversationActivity extends SimpleActivity {


    /**
     * Views bound by ButterKnife; they can only be used after the base activity has bound the
     * layout, which happens before initData runs.
     */
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_chat_tips)
    TextView mTvChatTips;

    /**
     * Hosts the message list and input; every call on it is null-checked except a few inside the
     * server callback, which assume initData has already created it.
     */
    private NIMMessageFragment messageFragment;

    /**
     * Set true in onResume and false in onStop, so it tracks whether the screen is in the
     * foreground.
     */
    private boolean resumed;
    /**
     * Peer account for this session, read from the "account" intent extra; it keys every SDK call,
     * server request and local database lookup here.
     */
    protected String account;
    /**
     * Official accounts from the kefu_list string array; a title badge marks them, and the server
     * profile data is not applied to them.
     */
    private List<String> kefuList;
    /**
     * Set once a report is confirmed, so the tips bar offers only one report per screen instance.
     */
    private boolean reported;
    /**
     * Whether the report dialog's checkbox was ticked; it is sent as "1" or "0" in the report
     * body.
     */
    private boolean addToBlack;
    /**
     * Loading dialog shown while the report screenshot uploads; it is dismissed on both success
     * and failure.
     */
    private Dialog uploadDialog;
    /**
     * Relation code from the server's relationType; the code here treats "1" as followed and "3"
     * as blacklisted, and uses it to pick the menu and the action.
     */
    private String relationStatus;
    /**
     * Created lazily and reused, so repeated initData calls in teen mode do not stack dialogs.
     */
    private TeenProtectDialog teenProtectDialog;
    /**
     * Peer gender as a string ("0" or "1"), assigned only when the server profile arrives; it is
     * null until then, and the gift dialogs receive that null.
     */
    private String sex;
    /**
     * Display name: the server nickname, replaced by a locally stored remark if there is one, or
     * by the result of the remark screen.
     */
    private String nickName;

    /**
     * Request code that onActivityResult matches to recognise a result from the remark editor.
     */
    private static final int markNameRequestCode = 51;
    /*********************** 启动 *******************************/

    public static void start(Context context, String account) {
        // CLEAR_TOP with SINGLE_TOP means that if this screen is already at the top of the task,
        // Android reuses that instance instead of stacking a second chat screen. The customization
        // extra travels in the same bundle that initData hands to the fragment.
        Intent intent = new Intent();
        intent.putExtra("account", account);
        intent.putExtra("customization", new DefaultTeamSessionCustomization());
        intent.setClass(context, NIMConversationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /*************************
     * 生命周期
     ****************************/

    @Override
    public void onResume() {
        // Registering here and removing the listener in onPause keeps the sensor active only while
        // the chat is visible. The null checks cover devices with no proximity sensor.
        super.onResume();
        resumed = true;
        if (sensorManager != null && proximitySensor != null) {
            sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        MsApplication.appVersionName = account;
    }

    /**
     * Pairs with the registration in onResume; without it the listener would keep the sensor
     * running and switching audio routes in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (sensorManager != null && proximitySensor != null) {
            sensorManager.unregisterListener(proximityListener);
        }
    }

    /**
     * Clears the static set in onResume, so no closed conversation's account stays published after
     * the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MsApplication.appVersionName = "";
    }

    /**
     * 初始化距离感应器
     */
    private Sensor proximitySensor;
    /**
     * Obtained in initSensor; proximitySensor stays null when the device has no proximity sensor,
     * which disables the listener logic.
     */
    private SensorManager sensorManager;
    /**
     * Must run before the first onResume for the listener to be registered; it is called from
     * initData.
     */
    private void initSensor() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
    }

    /**
     * Reads values[0], the distance reading. A reading of exactly 0.0 forces earpiece mode off;
     * any other reading restores the user's saved earpiece preference.
     */
    private SensorEventListener proximityListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // 距离为 0 时关闭听筒模式，否则按用户设置
            if (0.0f == event.values[0]) {
                MessageAudioControl.getInstance(NIMConversationActivity.this)
                        .setEarPhoneModeEnable(false);
            } else {
                MessageAudioControl.getInstance(NIMConversationActivity.this)
                        .setEarPhoneModeEnable(UserPreferences.isEarPhoneModeEnable());
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Besides returning the layout, it hands the logged-in customer id to FileNameUtil, so that id
     * is set before the views are built; an empty id is skipped.
     */
    @Override
    protected int getLayoutId() {
        String localrecod = MsApplication.customerId;
        if (!TextUtils.isEmpty(localrecod)) {
            FileNameUtil.setCustomerId(localrecod);
        }

        return R.layout.activity_nim_message;
    }

    /**
     * Order matters here: sensor setup and fragment creation come first, then the header from
     * cached data, and finally the network load, which refines the header and fragment state.
     */
    @Override
    protected void initData() {
        setStatusBarStyle();
        initSensor();
        mIvTitleRight.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // Only the "account" extra is read; start() always sets it, but another launcher could
        // leave it null, and every later lookup would then use null.
        account = intent.getStringExtra("account");

        // 聊天界面
        Bundle extras = intent.getExtras();
        // Adds the session type to the same extras bundle (account and customization), so the
        // fragment opens in one-to-one mode for this peer.
        extras.putSerializable("type", SessionTypeEnum.P2P);
        messageFragment = new NIMMessageFragment();
        messageFragment.setArguments(extras);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, messageFragment).commit();

        // Arrays.asList gives a fixed-size view of the resource array; it is only searched with
        // contains.
        kefuList = Arrays.asList(getResources().getStringArray(R.array.kefu_list));

        // With no logged-in id the screen closes; by then the fragment transaction is already
        // committed, so finish() ends a screen that has its fragment attached.
        if (MsApplication.customerId == null) {
           finish();
            return;
        }
        //清除自己会话列表与消息记录
        if (MsApplication.customerId.equals(account)) {
            //清除消息记录
            NIMClient.getService(MsgService.class).clearChattingHistory(account, SessionTypeEnum.P2P);
            //清除会话列表记录
            NIMClient.getService(MsgService.class).deleteRecentContact2(account, SessionTypeEnum.P2P);
        }
        //官方账号会有标识
        if (kefuList.contains(account)) {
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size first; without setBounds the badge would draw with empty bounds.
            Drawable drawable = getResources().getDrawable(R.drawable.ic_guanfang);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvTitle.setCompoundDrawables(null, null, drawable, null);
        }

        //调试入口：存在指定 mms 文件时长按标题打开视频日志
        findViewById(R.id.tv_title).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long-pressing the title computes an MD5 of a file named "mms" in external
                // storage. It opens VideoLogActivity only when that digest equals one of two fixed
                // values. Returning false lets other long-click handling still run.
                File file = new File(Environment.getExternalStorageDirectory(), "mms");
                String mmsmd5 = AudioCacheDir.getFileMd5(file);
                LogUtil.debug("SkinActivity", "mms = " + mmsmd5);
                if ("8c0fd7f3d766e82318881638053e0e17".equals(mmsmd5) || "3cdbc18f9d90237efec90bb2ff8afb83".equals(mmsmd5)) {
                    Intent intent = new Intent(context, VideoLogActivity.class);
                    intent.putExtra("customerId", account);
                    startActivity(intent);
                }
                return false;
            }
        });
        //设置聊天界面标题
        NimUserInfo userInfo = NimUserInfoCache.getInstance().getUserInfo(account);
        if (userInfo != null) {
            // The cached gender maps to "1" when the SDK gender value is 1 and to "0" otherwise.
            // The birthday is blanked when empty or the literal "null", which hides the age badge
            // in updateHeader.
            int sex = userInfo.getGenderEnum().getValue() == 1 ? 1 : 0;
            String birthday = userInfo.getBirthday();

            // First header fill from the SDK cache; when the cache has no entry, the raw account
            // becomes the title and the age badge is hidden.
            updateHeader(sex != 0 ? "1" : "0", TextUtils.isEmpty(birthday) || "null".equals(birthday) ? "" : birthday, userInfo.getName());
        } else {
            updateHeader("", "", account);
        }
        //设置提示信息
        String chatConfig = MsApplication.getDataStore().getString("chat_config", "");
        // The banner text comes from the locally stored "chat_config" value; when it is empty, the
        // layout's default text stays.
        if (!TextUtils.isEmpty(chatConfig)) {
            mTvChatTips.setText(chatConfig);
        }
        //网络请求加载数据
        loadChatInfo();
        //处理青少年模式弹窗
        if (2 == MsApplication.teenMode) {
            // teenMode 2 shows the protection dialog, creating it on first use and re-showing it
            // if it was dismissed. Any other mode cancels and drops an existing dialog.
            if (teenProtectDialog == null) {
                teenProtectDialog = DialogUtils.showTeenProtectDialog(context, true);
            } else if (!teenProtectDialog.isShowing()) {
                teenProtectDialog.show();
            }
        } else {
            if (teenProtectDialog != null) {
                teenProtectDialog.cancel();
                teenProtectDialog = null;
            }
        }
    }

    /**
     * Marks the screen as not in the foreground; onResume sets the flag again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }

    /**
     * Writes the header only while the age badge is not showing. Once a call has shown an age,
     * later calls leave both title and badge unchanged. Example: a cached birthday shows the badge
     * in initData, and the server's updateHeader call later returns at the first check.
     */
    protected void updateHeader(String sex, String age, String name) {
        // This early return also skips setting the title, so a later remark name cannot replace
        // the title through this method.
        if (mTvAge.getVisibility() == View.VISIBLE) {
            return;
        }
        // With the sex or age missing, the badge is hidden and only the title is set, which keeps
        // the method open for a later call.
        if (TextUtils.isEmpty(sex) || TextUtils.isEmpty(age)) {
            mTvAge.setVisibility(View.GONE);
        } else {
            // Sex "1" shows the male label and the boy background; any other non-empty value shows
            // the female label and the girl background. Example: ("1","25","Ann") shows "男 25岁".
            String sexStr = "1".equals(sex) ? "男" : "女";
            mTvAge.setText(sexStr + " " + age + "岁");
            mTvAge.setVisibility(View.VISIBLE);
            mTvAge.setBackgroundResource("1".equals(sex) ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg_girl);
        }
        mTvTitle.setText(name);
    }

    /**
     * On API levels above 19, sets a white status bar with alpha 30 and dark status icons so they
     * stay readable on white.
     */
    protected void setStatusBarStyle() {
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 30);
            DensityUtil.setStatusBarLightMode(this, true);
        }
    }

    /**
     * Click handler for the three views listed; ButterKnife wires it to the bound layout.
     */
    @OnClick({R.id.iv_return, R.id.iv_title_right, R.id.ll_tips_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Hides the keyboard before finishing, so the soft input does not linger over the
            // screen below.
            case R.id.iv_return: {
                hideKeyboard();
                finish();
            }
            break;
            case R.id.iv_title_right: {
                showCustomerMenu();
            }
            break;
            //聊天窗口上方提示栏
            case R.id.ll_tips_container: {
                // The confirm callback sets reported and takes addToBlack from the checkbox, then
                // starts a report against the peer (reportAsSelf false). Cancel only closes the
                // dialog.
                if (reported) {
                    ToastUtils.show("已经举报过了举报");
                } else {
                    DialogUtils.showCheckDialog(this, "", getString(R.string.tx_and_add_black), true,
                            getString(R.string.tx_report_dialog), getString(R.string.ok),
                            new DialogInterface.OnMultiChoiceClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                    reported = true;
                                    addToBlack = isChecked;
                                    dialog.dismiss();
                                    reportScreenshot(false);
                                }
                            }, getString(R.string.cancel), new DialogInterface.OnMultiChoiceClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                    dialog.dismiss();
                                }
                            });
                }
            }
            break;
        }
    }

    /**
     * Hides the keyboard only when the input method is active and a focused view with a window
     * token exists; otherwise it does nothing.
     */
    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus() is checked before use because it is null when no view has focus.
        if (imm.isActive()&&getCurrentFocus()!=null){
            if (getCurrentFocus().getWindowToken()!=null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    //聊天界面菜单
    private void showCustomerMenu() {
        // The label array depends on relationStatus: "3" picks customer_menu_3, "1" picks
        // customer_menu_1, anything else customer_menu. Only the labels change; the switch below
        // acts on position.
        final String[] menu;
        if ("3".equals(relationStatus)) {
            menu = getResources().getStringArray(R.array.customer_menu_3);
        } else if ("1".equals(relationStatus)) {
            menu = getResources().getStringArray(R.array.customer_menu_1);
        } else {
            menu = getResources().getStringArray(R.array.customer_menu);
        }

        // List dialog with a cancel button; each tap is handled by position, in the order 0
        // profile, 1 follow, 2 report, 3 blacklist, 4 remark.
        DialogUtils.showListDialog(context, Arrays.asList(menu), new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions with no case (beyond 4) do nothing.
                switch (position) {
                    //个人资料
                    case 0: {
                        hideKeyboard();
                        CustomerInfoActivity.start(context, account, true);
                    }
                    break;
                    //关注
                    case 1: {
                        // Position 1 is a toggle driven by relationStatus: "1" unfollows and
                        // resets to "0", "3" lifts the blacklist, and anything else follows and
                        // sets "1". Only the blacklist change is pushed to the fragment's input
                        // state.
                        if ("1".equals(relationStatus)) {
                            addSubscribe(apiService.cancelFollow(MsApplication.customerId, account)
                                    .compose(RxTransformers.applySchedulers())
                                    .compose(RxTransformers.handleResult()).subscribeWith(new HttpSubscriber<Object>() {
                                        @Override
                                        public void onNext(Object object) {
                                            ToastUtils.show("已取消关注");
                                            relationStatus = "0";
                                        }
                                    }));
                        } else if ("3".equals(relationStatus)) {
                            // After lifting the blacklist, status "0" is pushed to the fragment so
                            // its input reflects the new state.
                            addSubscribe(apiService.cancelBlackList(MsApplication.customerId, account)
                                    .compose(RxTransformers.applySchedulers())
                                    .compose(RxTransformers.handleResult()).subscribeWith(new HttpSubscriber<Object>() {
                                        @Override
                                        public void onNext(Object object) {
                                            ToastUtils.show("已取消黑名单");
                                            relationStatus = "0";
                                            if (messageFragment != null) {
                                                messageFragment.updateRelationState(relationStatus);
                                            }
                                        }
                                    }));
                        } else {
                            // Every request is added through addSubscribe, so it is tracked by the
                            // base activity alongside the other subscriptions.
                            addSubscribe(apiService.addFollow(MsApplication.customerId, account)
                                    .compose(RxTransformers.applySchedulers())
                                    .compose(RxTransformers.handleResult()).subscribeWith(new HttpSubscriber<Object>() {
                                        @Override
                                        public void onNext(Object object) {
                                            ToastUtils.show("已关注");
                                            relationStatus = "1";
                                        }
                                    }));
                        }
                    }
                    break;
                    //加入黑名单
                    case 3: {
                        // For any status other than "3", this position blacklists the peer, sets
                        // status "3" and tells the fragment. With status "3" it opens the remark
                        // editor, whose result returns through markNameRequestCode.
                        if ("3".equals(relationStatus)) {
                            MarkNameActivity.launch(context, account, nickName, markNameRequestCode);
                        } else {
                            // handleResult runs before subscribeWith, so onNext here is reached
                            // only for a successful server result.
                            addSubscribe(apiService.addBlackList(MsApplication.customerId, account)
                                    .compose(RxTransformers.applySchedulers())
                                    .compose(RxTransformers.handleResult()).subscribeWith(new HttpSubscriber<Object>() {
                                        @Override
                                        public void onNext(Object object) {
                                            ToastUtils.show(getString(R.string.txt_black_suc));
                                            relationStatus = "3";
                                            if (messageFragment != null) {
                                                messageFragment.updateRelationState(relationStatus);
                                            }
                                        }
                                    }));
                        }
                    }
                    break;
                    //举报
                    case 2: {
                        // Same confirmation as the tips-bar report, but opened from the menu
                        // without checking reported, so it can be used again after an earlier
                        // report.
                        DialogUtils.showCheckDialog(context, "", getString(R.string.tx_and_add_black), true,
                                getString(R.string.tx_report_dialog), getString(R.string.ok),
                                new DialogInterface.OnMultiChoiceClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                        reported = true;
                                        addToBlack = isChecked;
                                        dialog.dismiss();
                                        reportScreenshot(false);
                                    }
                                }, getString(R.string.cancel), new DialogInterface.OnMultiChoiceClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                    break;
                    //备注
                    case 4: {
                        // The remark editor starts with the current nickName; onActivityResult
                        // picks up the edited name under markNameRequestCode.
                        MarkNameActivity.launch(context, account, nickName, markNameRequestCode);
                    }
                    break;
                }
            }
        }, getString(R.string.cancel), null);
    }



    /**
     * Stored by reportScreenshot and read later by submitReport inside the asynchronous upload
     * callback, because the flag cannot be passed through the upload chain.
     */
    boolean reportAsSelf = false;
    /**
     * 截取当前屏幕，上传后提交举报
     * @param reportAsSelf 是否以自己为举报对象（此时不提示举报结果）
     */
    public void reportScreenshot(boolean reportAsSelf) {
        // Takes a screenshot, encodes it to Base64 and uploads it with arguments 7 and false. The
        // upload result feeds submitReport. Nothing happens if the capture is null or the encoding
        // is empty.
        this.reportAsSelf = reportAsSelf;
        // Captures the screen as it is drawn when called, including the visible messages, which
        // become the report's evidence.
        final Bitmap bitmap = ScreenUtils.captureScreen(this);
        if (bitmap != null) {
            String base64 = ScreenUtils.bitmapToBase64(bitmap);
            if (!TextUtils.isEmpty(base64)) {
                // The loading dialog is stored in a field so that both upload callbacks can
                // dismiss it.
                uploadDialog = DialogUtils.showLoadingDialog(context, "正在上传图片...", false);
                addSubscribe(new ImageUploader().upload(base64, 7, false).subscribe(new Consumer<List<IMImageInfoBean>>() {
                    @Override
                    public void accept(List<IMImageInfoBean> v) throws Exception {

                        // Uses the first uploaded image's URL and MD5; submitReport sends them to
                        // the server as the report attachment.
                        IMImageInfoBean imImageInfoBean = v.get(0);
                        submitReport(imImageInfoBean.imageUrl, imImageInfoBean.imageMd5);
                        if (uploadDialog != null) {
                            DialogUtils.dismiss(uploadDialog);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On upload failure the dialog is dismissed and nothing is reported or
                        // shown to the user.
                        if (uploadDialog != null) {
                            DialogUtils.dismiss(uploadDialog);
                        }
                    }
                }));
            }
        }
    }

    /**
     * An empty image URL ends the report silently. Otherwise the report target is the logged-in
     * user when reportAsSelf is set and the peer when it is not, with addToBlack sent as "1" or
     * "0".
     */
    private void submitReport(String imgUrl, String imgMd5){
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        //提交举报信息

        DoReportBean reportBean = new DoReportBean(reportAsSelf ? MsApplication.customerId : account,
                "IM 举报", "", addToBlack ?
                "1" : "0", new CheckInnerUrl(imgUrl, imgMd5));
        // handleResult is not applied here, so onNext receives the raw HttpResponse and checks the
        // code itself.
        addSubscribe(apiService.doAccusation(reportBean)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        // Code 0 shows the success toast unless the report was against oneself;
                        // any other code shows the server's message.
                        HttpResponse<Object> response = (HttpResponse<Object>) object;
                        //返回正常
                        if (response.getCode() == 0) {
                           if (!reportAsSelf) {
                               ToastUtils.show(getString(R.string.tx_report_success));
                           }
                        } else {
                            ToastUtils.show(response.getMessage());
                        }
                    }
                }));
    }
    /**
     * Passes the peer account and the sex field, which stays null until the server profile has
     * loaded.
     */
    public void showGuardianDialog() {
        GuardianView.showGuardian(this, account, sex);
    }

    /**
     * Same inputs as showGuardianDialog, and the same null sex before the profile loads.
     */
    public void showConfessionDialog() {
        ConfessionView.showConfession(this, account, sex);
    }

    /**
     * 返回事件优先交给消息页面处理
     */
    @Override
    public void onBackPressedSupport() {
        // The fragment gets the back press first, for example to close its own panels, and the
        // activity finishes only when the fragment does not consume it.
        if (messageFragment != null && messageFragment.handleBackPressed()) {
            return;
        }

        super.onBackPressedSupport();
    }

    //加载会话列表信息
    private void loadChatInfo() {
        //聊天信息提示消息
        NIMClient.getService(MsgService.class).searchSession("im_tips_", SessionTypeEnum.P2P, account).setCallback(new RequestCallbackWrapper() {
            // Keeps exactly one local tip message in sync with the stored "chat_config_tips" text.
            // The search keyword matches the "im_tips_" prefix that sendCustomMessage puts on each
            // tip's content here.
            @Override
            public void onResult(int code, Object result, Throwable exception) {
                // The result is cast without a code check; a failed search arrives as a null list
                // and falls through to the else branch, which inserts a fresh tip.
                List<MsgIndexRecord> datas = (List<MsgIndexRecord>) result;
                // Only hits whose attachment is an IMTipsAttachment count, so other messages that
                // merely contain the keyword are left alone.
                if (datas != null && datas.size() > 0) {
                    List<IMMessage> attachMessages = new ArrayList<>();
                    for (MsgIndexRecord msgIndexRecord : datas) {
                        IMMessage messageImpl = msgIndexRecord.getMessage();
                        if (messageImpl != null && messageImpl.getAttachment() != null &&
                                messageImpl.getAttachment() instanceof IMTipsAttachment) {
                            attachMessages.add(messageImpl);
                        }
                    }
                    // Duplicates are removed: every tip after the first is deleted from storage
                    // and from the fragment. Example: three matches keep index 0 and delete 1 and
                    // 2.
                    if(attachMessages.size()>1){
                            for (int i=1;i<attachMessages.size();i++){
                                IMMessage message=attachMessages.get(i);
                                deleteMessage(message);
                            }
                    }
                    // Hits exist but none is a tip: a new tip is saved when the config text is
                    // non-empty, then the method returns.
                    if (attachMessages.size() == 0) {
                        String sessionMsg = MsApplication.getDataStore().getString("chat_config_tips", "");
                        if (!TextUtils.isEmpty(sessionMsg)) {
                            sendCustomMessage("im_tips_" + sessionMsg, new IMTipsAttachment("1", sessionMsg));
                        }
                        return;
                    }
                    // The surviving tip is compared with the current config text. An empty config
                    // deletes it; a different text deletes it and saves a new one; an equal text
                    // keeps it.
                    IMMessage message = attachMessages.get(0);
                    MsgAttachment attachment = message.getAttachment();
                    if (attachment instanceof IMTipsAttachment) {
                        String currentMsg = ((IMTipsAttachment) attachment).msgText;
                        String sessionMsg = MsApplication.getDataStore().getString("chat_config_tips", "");
                        // An empty config means no tip should be shown, so the old one is removed
                        // and nothing replaces it.
                        if (TextUtils.isEmpty(sessionMsg)) {
                            deleteMessage(message);
                            return;
                        }
                        // Example: stored text "A", config "B": the old tip is deleted and a tip
                        // with content "im_tips_B" is saved.
                        if (!sessionMsg.equals(currentMsg)) {
                            deleteMessage(message);
                            IMTipsAttachment attachment_new = new IMTipsAttachment("1", sessionMsg);
                            sendCustomMessage("im_tips_" + sessionMsg, attachment_new);
                        }
                    }
                } else {
                    // With no hits at all, a tip is saved only when the config text is non-empty.
                    String sessionMsg = MsApplication.getDataStore().getString("chat_config_tips", "");
                    if (!TextUtils.isEmpty(sessionMsg)) {
                        IMTipsAttachment attachment = new IMTipsAttachment("1", sessionMsg);
                        sendCustomMessage("im_tips_" + sessionMsg, attachment);
                    }
                }
            }
        });
        //请求接口获取动态和主题吸引诱导消息
        addSubscribe(apiService.getChatViewInfo(account).map(NickNameRemarkFunctions.chatDynamicRemarkMapper())
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new HttpSubscriber() {

                    // The response has already passed through the remark mapper in map(). The body
                    // runs only on code 0 with non-null data; any other reply is ignored.
                    @Override
                    public void onNext(Object object) {
                        // HttpSubscriber is raw here, so the object is cast to the expected
                        // response type.
                        HttpResponse<ChatDynamicBean> response = (HttpResponse<ChatDynamicBean>) object;
                        //返回正常
                        if (response.getCode() == 0) {
                            // The three parts are read separately because each can be null; the
                            // profile block needs extInfoDto, and the dynamic/theme search below
                            // runs whenever data is non-null.
                            ChatDynamicBean data = response.getData();
                            if (data != null) {

                                ChatDynamicBean.LatestDynamicDtoBean latestDynamicDto = data.latestDynamicDto;
                                ChatDynamicBean.CustomerCommonViewDtoBean customerCommonViewDtoBean = data.customerCommonViewDto;
                                ChatDynamicBean.ExtInfoDto extInfoDto = data.extInfoDto;
                                // Profile and relation handling is skipped when extInfoDto is
                                // missing and for official accounts, so those chats keep the
                                // cache-based header and default input state.
                                if (extInfoDto != null && !kefuList.contains(account)) {
                                    //存本地备用并刷新界面
                                    nickName = customerCommonViewDtoBean.nickName;
                                    final IMUserBean imUserBean = new IMUserBean(account, customerCommonViewDtoBean.photo, nickName,
                                            String.valueOf(customerCommonViewDtoBean.sex), String.valueOf(customerCommonViewDtoBean.age));
                                    sex = imUserBean.sex;
                                    // callStatus true asks the fragment to show its say-hi button.
                                    if (extInfoDto.callStatus) {
                                        messageFragment.showSayHiButton();
                                    }
                                    // A non-empty stored remark for this account wins over the
                                    // server nickname in the field, the saved user record and the
                                    // bean passed on to the dynamic message.
                                    MarkName markNameBean = GreenDaoManager.getInstance().queryMarkName(account);
                                    if (markNameBean != null && !TextUtils.isEmpty(markNameBean.remark)) {
                                        nickName = markNameBean.remark;
                                        imUserBean.nickName = nickName;
                                        customerCommonViewDtoBean.nickName = nickName;
                                    }
                                    // insertOrReplace keeps one local user row per account, so
                                    // repeated visits update that row instead of adding copies.
                                    GreenDaoManager.getInstance().getDaoSession().insertOrReplace(imUserBean);
                                    // Updates the status that the menu reads, so the menu reflects
                                    // the server state from here on.
                                    relationStatus = extInfoDto.relationType;

                                    // The video button is shown only when sex is "0". Input state
                                    // "5" marks that the peer has blacklisted this user; otherwise
                                    // the relation code is passed through.
                                    if (messageFragment != null) {
                                        //加载视频通话按钮判断女生才有视频按钮
                                        messageFragment.setVideoButtonVisible("0".equals(sex));
                                        //设置被拉黑状态
                                        if (extInfoDto.pulledBlack) {
                                            messageFragment.updateRelationState("5");
                                        } else {
                                            //是否显示输入框
                                            messageFragment.updateRelationState(relationStatus);
                                        }
                                    }
                                    //用接口返回的信息更新云信用户缓存
                                    NimUserInfoImp nimUserInfo = new NimUserInfoImp(account, nickName,
                                            TextUtils.isEmpty(customerCommonViewDtoBean.photo)
                                                    ? "http://cdn.chatapp.example/user_header/ic_default_girl.png"
                                                    : customerCommonViewDtoBean.photo,
                                            customerCommonViewDtoBean.sex + "",
                                            customerCommonViewDtoBean.age + "");
                                    // Updates the SDK's user cache with the server profile (a
                                    // default avatar URL is used when the photo is empty), so
                                    // SDK-driven views show the same name and picture.
                                    NimUserInfoCache.getInstance().addOrUpdateUsers(nimUserInfo, true);

                                    // Has no effect when initData already showed an age badge from
                                    // the cache.
                                    updateHeader(sex, imUserBean.age, imUserBean.nickName);

                                    // processType "3": the fragment's messages are cleared and its
                                    // input set to state "6", then a dialog shows freezeMsg or a
                                    // default text. Its OK button deletes local history and the
                                    // recent-contact entry and closes the screen.
                                    if ("3".equals(extInfoDto.processType)) {
                                        if (messageFragment != null) {
                                            messageFragment.clearMessages();
                                            messageFragment.updateRelationState("6");
                                        }
                                        // The final false is passed to DialogUtils.showDialog,
                                        // while the dialog below passes true for the same
                                        // argument.
                                        DialogUtils.showDialog(context, TextUtils.isEmpty(extInfoDto.freezeMsg) ? getString(R.string.tx_target_freezed)
                                                : extInfoDto.freezeMsg, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //清除消息记录
                                                NIMClient.getService(MsgService.class).clearChattingHistory(account, SessionTypeEnum.P2P);
                                                //清除会话列表记录
                                                NIMClient.getService(MsgService.class).deleteRecentContact2(account, SessionTypeEnum.P2P);
                                                dialog.dismiss();
                                                context.finish();
                                            }
                                        }, false);
                                        //只能查看对方相关类型消息
                                    } else if ("2".equals(extInfoDto.processType)) {
                                        // processType "2": messages older than freezeTimestamp are
                                        // removed from the fragment. An unparsable timestamp is
                                        // caught and printed, and the list stays as it is.
                                        if (!TextUtils.isEmpty(extInfoDto.freezeTimestamp) && messageFragment != null) {
                                            try {
                                                // Parsed as a long in whatever unit the server
                                                // sends; the value is passed to the fragment
                                                // unchanged.
                                                long timestamp = Long.parseLong(extInfoDto.freezeTimestamp);
                                                messageFragment.clearMessagesBefore(timestamp);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    //不等于屏蔽才显示
                                    if (!TextUtils.isEmpty(extInfoDto.freezeMsg)&&
                                            !"3".equals(extInfoDto.processType)) {
                                        // Any non-empty freezeMsg outside type "3" sets input
                                        // state "6" and shows the message with a plain OK button.
                                        // This includes type "2", so it ends in state "6" as well.
                                        messageFragment.updateRelationState("6");
                                        //弹出提示消息
                                        DialogUtils.showDialog(context,extInfoDto.freezeMsg,getString(R.string.ok),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                }, true);
                                    }

                                }
                                //聊天会话提示动态或主题消息
                                NIMClient.getService(MsgService.class).searchSession("dynamicId_", SessionTypeEnum.P2P, account).setCallback(new RequestCallbackWrapper() {
                                    // Keeps one local dynamic/theme teaser matching the peer's
                                    // latest dynamic, or their chat themes when there is no
                                    // dynamic. The keyword matches the "dynamicId_" prefix that
                                    // sendDynamicOrTheme uses for message content.
                                    @Override
                                    public void onResult(int code, Object result, Throwable exception) {
                                        List<MsgIndexRecord> datas = (List<MsgIndexRecord>) result;
                                        // A null or empty result goes straight to sending a new
                                        // teaser in the else branch.
                                        if (datas != null && datas.size() != 0) {
                                            List<IMMessage> attachMessages = new ArrayList<>();
                                            for (MsgIndexRecord msgIndexRecord : datas) {
                                                IMMessage messageImpl = msgIndexRecord.getMessage();
                                                if (messageImpl != null && messageImpl.getAttachment() != null &&
                                                        messageImpl.getAttachment() instanceof DynamicAttachment) {
                                                    attachMessages.add(messageImpl);
                                                }
                                            }
                                            // As with tips, every DynamicAttachment hit after the
                                            // first is deleted, leaving at most one.
                                            if(attachMessages.size()>1){
                                                for (int i=1;i<attachMessages.size();i++){
                                                    IMMessage message=attachMessages.get(i);
                                                    deleteMessage(message);
                                                }
                                            }
                                            // Hits with no DynamicAttachment among them are
                                            // treated like no teaser at all.
                                            if (attachMessages.size() == 0) {
                                                sendDynamicOrTheme(latestDynamicDto,customerCommonViewDtoBean);
                                                return;
                                            }
                                            // The first teaser is handled by kind: a non-empty
                                            // dynamicId means a dynamic teaser, an empty one means
                                            // a theme teaser.
                                            IMMessage mmessage = attachMessages.get(0);
                                            if (mmessage != null && mmessage.getAttachment() instanceof DynamicAttachment) {
                                                DynamicAttachment mAttachment = (DynamicAttachment) mmessage.getAttachment();

                                                // A dynamic teaser is replaced only when the server
                                                // returns a latest dynamic with a different id. When
                                                // latestDynamicDto is null the old teaser is kept.
                                                if (!TextUtils.isEmpty(mAttachment.dynamicId)) {
                                                    String dynamicId = "";
                                                    if (latestDynamicDto != null) {
                                                        dynamicId = latestDynamicDto.dynamicId;
                                                        if (!mAttachment.dynamicId.equals(dynamicId)) {
                                                            deleteMessage(mmessage);
                                                            sendDynamicOrTheme(latestDynamicDto, customerCommonViewDtoBean);
                                                        }
                                                    }
                                                } else {
                                                    if (latestDynamicDto != null) {
                                                        // A theme teaser gives way to a dynamic teaser as
                                                        // soon as the latest dynamic has a non-empty id.
                                                        if (!TextUtils.isEmpty(latestDynamicDto.dynamicId)) {
                                                            deleteMessage(mmessage);
                                                            sendDynamicOrTheme(latestDynamicDto, customerCommonViewDtoBean);
                                                        } else {
                                                            // 没有动态 取主题
                                                            if (customerCommonViewDtoBean != null) {
                                                                // No dynamic id: the themes are joined and compared
                                                                // with the stored chatThem; a mismatch deletes and
                                                                // re-sends, and equal text keeps the teaser.
                                                                ChatThemeListBean themeBean = customerCommonViewDtoBean.chatTheme;
                                                                if (themeBean != null) {
                                                                    List<String> dataList = themeBean.chatTheme;
                                                                    if (dataList != null && dataList.size() > 0) {
                                                                        // Each theme is followed by a comma, and the last
                                                                        // comma is then cut. Example: ["a","b"] builds
                                                                        // "a,b," and becomes "a,b". The non-empty list check
                                                                        // keeps the substring from running on an empty
                                                                        // string.
                                                                        StringBuilder sb = new StringBuilder();
                                                                        for (String theme : dataList) {
                                                                            sb.append(theme).append(",");
                                                                        }
                                                                        String themes = sb.toString();
                                                                        themes = themes.substring(0, themes.length() - 1).trim();
                                                                        if (!themes.equals(mAttachment.chatThem)) {
                                                                            deleteMessage(mmessage);
                                                                            sendDynamicOrTheme(latestDynamicDto, customerCommonViewDtoBean);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        // 没有动态 取主题
                                                        if (customerCommonViewDtoBean != null) {
                                                            // Same theme comparison as above, used when the
                                                            // server returned no latest dynamic.
                                                            ChatThemeListBean themeBean = customerCommonViewDtoBean.chatTheme;
                                                            if (themeBean != null) {
                                                                List<String> dataList = themeBean.chatTheme;
                                                                if (dataList != null && dataList.size() > 0) {
                                                                    StringBuilder sb = new StringBuilder();
                                                                    for (String theme : dataList) {
                                                                        sb.append(theme).append(",");
                                                                    }
                                                                    String themes = sb.toString();
                                                                    themes = themes.substring(0, themes.length() - 1).trim();
                                                                    if (!themes.equals(mAttachment.chatThem)) {
                                                                        deleteMessage(mmessage);
                                                                        sendDynamicOrTheme(latestDynamicDto, customerCommonViewDtoBean);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            // With no search hits, a teaser is sent from the
                                            // current server data.
                                            sendDynamicOrTheme(latestDynamicDto, customerCommonViewDtoBean);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }));
    }

    /**
     * Deletes from both the SDK's local store and the fragment's visible list, so the screen does
     * not keep showing a removed message.
     */
    private void deleteMessage(IMMessage message) {
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
        if (messageFragment != null) {
            messageFragment.deleteMessage(message);
        }
    }

    /**
     * A dynamic teaser is built only when latestDynamicDto is non-null; otherwise a theme teaser
     * is built from the profile.
     */
    private void sendDynamicOrTheme(ChatDynamicBean.LatestDynamicDtoBean latestDynamicDto,
                                    ChatDynamicBean.CustomerCommonViewDtoBean customerCommonViewDtoBean) {
        if (latestDynamicDto != null) {
            ImgUrlBean imgUrlModel = latestDynamicDto.imgUrl;
            String imgPoto = "";
            // A dynamic is sent only when it has a first image URL (from
            // TimeFormatUtil.firstImageUrl). A non-null dynamic without images sends nothing and
            // does not fall back to themes.
            if (imgUrlModel != null && imgUrlModel.imgUrls != null){
                imgPoto = TimeFormatUtil.firstImageUrl(imgUrlModel.imgUrls);
            }
            if (!TextUtils.isEmpty(imgPoto)) {
                String createDate = latestDynamicDto.createdDate;
                String content = latestDynamicDto.dynamicText;
                String dynamicId = latestDynamicDto.dynamicId;
                ChatDynamicBean.LatestDynamicDtoBean.AddressBean address = latestDynamicDto.address;

                // Sex defaults to 0 when the profile is missing and goes into the attachment.
                int sex = 0;
                if (customerCommonViewDtoBean != null) {
                    sex = customerCommonViewDtoBean.sex;
                }
                DynamicAttachment attachment = new DynamicAttachment(content, dynamicId, createDate, imgPoto, sex);
                sendCustomMessage("dynamicId_" + dynamicId, attachment);
            }
        } else {
            // Theme teaser: themes are joined as "a,b" and stored both as the attachment text and
            // after the "dynamicId_" prefix, which the theme comparison above relies on.
            if (customerCommonViewDtoBean != null) {
                ChatThemeListBean themeBean = customerCommonViewDtoBean.chatTheme;
                if (themeBean != null) {
                    List<String> dataList = themeBean.chatTheme;
                    if (dataList != null && dataList.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (String theme : dataList) {
                            sb.append(theme).append(",");
                        }
                        String result = sb.toString();
                        // Cuts the trailing comma and trims; the list is non-empty here, so the
                        // string has at least one character.
                        result = result.substring(0, result.length() - 1).trim();

                        // The join can still be empty when the themes are blank strings; nothing
                        // is sent then.
                        if (!TextUtils.isEmpty(result)) {
                            DynamicAttachment attachment = new DynamicAttachment(result, customerCommonViewDtoBean.sex);
                            sendCustomMessage("dynamicId_" + result, attachment);
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores a custom message in this session on the device only; nothing is delivered to the
     * peer.
     */
    private void sendCustomMessage(String content, MsgAttachment attachment) {
        // The content string carries the search prefix ("im_tips_" or "dynamicId_") that the
        // searchSession calls in loadChatInfo match on.
        IMMessage message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, content, attachment);
        // Marked as successful so the list does not show it as pending or failed.
        message.setStatus(MsgStatusEnum.success);
        CustomMessageConfig config = new CustomMessageConfig();
        // Turns off unread counting, so these locally added messages do not raise the session's
        // unread badge.
        config.enableUnreadCount = false;
        message.setConfig(config);
        // The second argument is true; all three callbacks are empty, so a failed save is neither
        // retried nor reported.
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true).setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object param) {

            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 修改备注
        if (requestCode == markNameRequestCode && resultCode == RESULT_OK) {
            // A confirmed remark edit replaces nickName and the title directly, since updateHeader
            // would skip the title once an age badge is showing. A cancelled result is ignored.
            nickName = data.getStringExtra("markName");
            mTvTitle.setText(nickName);
        }
        // Every result, the remark one included, is passed on to the fragment so it can handle
        // results for requests it started itself.
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
