/*
 * Runs one chat screen on top of the NIM UI kit panels: MessageListPanelEx shows the conversation
 * and InputPanelController collects input, and this fragment serves as their ModuleProxy and
 * ChatActionListener. Text, images, stickers, GIFs and gifts are first sent to the app's own API
 * (sendTapeChat, checkTextIm, sendVideoGift). The trade data returned is turned into the message's
 * remote extension, mostly by buildExtension, before sendMessage passes the message to MsgService.
 * Some results are only stored on the device through saveLocalMessage. setupSession, called from
 * onActivityCreated, must run before the panels, observers or account are used; onResume/onPause
 * set and clear the chatting account, and onDestroy unregisters the observers. RxBus events
 * published elsewhere open the reward gift dialog, reload the list or start a video call here.
 */
package com.garvero.beautytalk.ui.msg.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.ait.AitManager;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.robot.model.NimRobotInfo;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.greendao.GreenDaoManager;
import com.garvero.beautytalk.module.bean.ChanneGetBean;
import com.garvero.beautytalk.module.bean.CheckImReq;
import com.garvero.beautytalk.module.bean.CheckImResult;
import com.garvero.beautytalk.module.bean.CheckInnerUrl;
import com.garvero.beautytalk.module.bean.DoReportBean;
import com.garvero.beautytalk.module.bean.GiftBean;
import com.garvero.beautytalk.module.bean.GiftChatBean;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.bean.RefreshMsgEvent;
import com.garvero.beautytalk.module.bean.RewardMsgEvent;
import com.garvero.beautytalk.module.bean.SignalExBean;
import com.garvero.beautytalk.module.bean.TapeChatBean;
import com.garvero.beautytalk.module.db.IMImageInfoBean;
import com.garvero.beautytalk.module.event.VideoCallEvent;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleFragment;
import com.garvero.beautytalk.ui.main.fragment.GiftRewardDialog;
import com.garvero.beautytalk.ui.main.fragment.GiftSendDialog;
import com.garvero.beautytalk.ui.mine.activity.ImageSelectActivity;
import com.garvero.beautytalk.ui.msg.activity.NIMConversationActivity;
import com.garvero.beautytalk.ui.msg.nim.ChatActionListener;
import com.garvero.beautytalk.ui.msg.nim.InputPanelController;
import com.garvero.beautytalk.ui.msg.nim.msg.GifAttachment;
import com.garvero.beautytalk.ui.msg.nim.msg.GiftAttachment;
import com.garvero.beautytalk.ui.msg.nim.msg.RewGiftAttachment;
import com.garvero.beautytalk.ui.msg.nim.msg.StickerAttachment;
import com.garvero.beautytalk.ui.video.activity.CallLiveActivity;
import com.garvero.beautytalk.util.DialogUtils;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.ScreenUtils;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;
import com.garvero.beautytalk.util.rx.RxBus;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.util.upload.ImageUploader;
import com.garvero.beautytalk.widget.ConfessionView;
import com.garvero.beautytalk.widget.GiftPopupWindow;
import com.garvero.beautytalk.widget.GuardianView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 聊天界面
 */
public class NIMMessageFragment extends SimpleFragment implements ModuleProxy, ChatActionListener {
    protected static final String TAG = "MessageActivity";

    // 聊天对象
    protected String account; // p2p对方Account或者群id
    protected SessionTypeEnum sessionType; // 会话类型
    protected InputPanelController inputPanel; // 消息发送面板
    protected MessageListPanelEx messageListPanel; // 消息列表面板
    /**
     * Created only in setupAit, when the UI kit options enable @-mentions; otherwise it stays
     * null, and every method here that uses it checks for null first.
     */
    protected AitManager aitManager;

    private ImageView videoCallView; //视频通话按钮
    private ImageView rewGiftView;   //求赏礼物按钮
    private ImageView sayHiView;     //打招呼按钮

    /**
     * Created on the first showGiftSelector call together with giftSelectListener, then reused, so
     * the listener always sends into the current account.
     */
    private GiftRewardDialog giftSelector;
    private GiftRewardDialog.GiftSelectListener giftSelectListener;

    private SessionCustomization customization;
    /**
     * Inflated once on the first onGiftSelected; the popup's size comes from the first tapped gift
     * view and is kept for later taps.
     */
    private View giftPopupView;
    private GiftPopupWindow giftPopupWindow;
    /**
     * Loading dialog for image sends, created on first use and reused afterwards; the image result
     * and error handlers dismiss it.
     */
    private Dialog progressDialog;
    /**
     * Time of the last accepted video call click, from SystemClock.elapsedRealtime in
     * milliseconds; it starts at 0, so the first click always passes the 1000 ms gap check.
     */
    private long lastVideoClickTime;
    /**
     * Set only through updateRelationState; showGiftSelector compares it with "3", "5" and "6",
     * and once it holds "5" or "6" it never changes again.
     */
    private String relationState;  //对方当前与自己的状态
    private ConfessionView confessionView; // 告白
    private GuardianView guardianView;     // 守护ta

    /**
     * Plays the raw GIF on the guardian button; a loop count of 65535 keeps it repeating for a
     * long time, and any exception while opening or decoding the resource falls back to the static
     * PNG image.
     */
    private void showGuardianView() {
        try {
            InputStream in = getResources().openRawResource(R.raw.ic_guardian_gif);
            GifDrawable gifDrawable = new GifDrawable(in);
            gifDrawable.setLoopCount(65535);
            guardianView.setImageDrawable(gifDrawable);
            if (!gifDrawable.isPlaying()) {
                gifDrawable.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            guardianView.setImageResource(R.drawable.ic_guardian_png);
        }
    }

    /**
     * Same load-and-fallback steps as showGuardianView, applied to the confession button with its
     * own GIF and PNG.
     */
    private void showConfessionButton() {
        try {
            InputStream in = getResources().openRawResource(R.raw.ic_confession_gif);
            GifDrawable gifDrawable = new GifDrawable(in);
            gifDrawable.setLoopCount(65535);
            confessionView.setImageDrawable(gifDrawable);
            if (!gifDrawable.isPlaying()) {
                gifDrawable.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            confessionView.setImageResource(R.drawable.ic_confession_png);
        }
    }

    /**
     * 消息接收观察者
     */
    Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            onMessagesReceived(messages);
        }
    };

    /**
     * 已读回执观察者
     */
    private Observer<List<MessageReceipt>> receiptObserver = new Observer<List<MessageReceipt>>() {
        @Override
        public void onEvent(List<MessageReceipt> messages) {
            messageListPanel.receiveReceipt();
        }
    };

    /**
     * Guards sendGift against a second request while one is in flight; only the response handler
     * and onError reset it.
     */
    boolean giftSending = false;

    @Override
    protected void initData() {

        guardianView = (GuardianView) rootView.findViewById(R.id.iv_guardian);
        confessionView = (ConfessionView) rootView.findViewById(R.id.iv_confession);
        sayHiView = (ImageView) rootView.findViewById(R.id.iv_say_hi);
        rewGiftView = (ImageView) rootView.findViewById(R.id.iv_rew_gift);
        videoCallView = (ImageView) rootView.findViewById(R.id.iv_bt_video);


        // The guardian and confession handlers cast context to NIMConversationActivity, so this
        // fragment must be hosted by that activity.
        guardianView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((NIMConversationActivity) context).showGuardianDialog();
            }
        });

        // 求赏礼物按钮
        rewGiftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGiftSelector();
            }
        });


        confessionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((NIMConversationActivity) context).showConfessionDialog();
            }
        });


        sayHiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sayHello();
            }
        });

        // An uncertified user sees the animated guardian and confession buttons and loses the
        // reward gift button; a certified user gets the reward gift button, and the other two keep
        // whatever visibility the layout gives them.
        if (!MsApplication.customerCenter.certification) {
            // 未认证时显示 守护ta、告白
            guardianView.setVisibility(View.VISIBLE);
            confessionView.setVisibility(View.VISIBLE);
            showGuardianView();
            showConfessionButton();
            // 聊天界面隐藏求赏礼物
            rewGiftView.setVisibility(View.GONE);
        } else {
            rewGiftView.setVisibility(View.VISIBLE);
        }

        //接收求赏礼物事件消息
        addSubscribe(RxBus.getInstance().toObservable(RewardMsgEvent.class)
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object response) {
                        RewardMsgEvent event = (RewardMsgEvent) response;
                        GiftSendDialog giftDialog = new GiftSendDialog();
                        GiftBean item = new GiftBean();
                        item.giftId = event.giftId;
                        item.giftName = event.giftName;
                        item.giftPrice = event.giftPrice;
                        item.giftUrl = event.giftUrl;
                        item.giftStatus = "1";
                        giftDialog.showSendDialog(getActivity(), new GiftSendDialog.SendListener() {
                            @Override
                            public void onSend(GiftBean gift) {
                                // The event's rewUid is passed as messageText, so it becomes the
                                // gift message's text; when it is empty, sendGift uses "[礼物]"
                                // instead.
                                sendGift(gift, event.rewUid);
                            }
                        }, item);
                    }
                }));

        //刷新消息列表消息
        addSubscribe(RxBus.getInstance()
                .toObservable(RefreshMsgEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object response) {
                        RefreshMsgEvent event = (RefreshMsgEvent) response;
                        String customerId = event.customerId;
                        if (account.equals(customerId)) {
                            messageListPanel.reload(null, null);
                        }
                    }
                }));


        //呼叫事件
        addSubscribe(RxBus.getInstance()
                .toObservable(VideoCallEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        startVideoCall();
                    }
                }));
    }


    public void showSayHiButton() {
        sayHiView.setVisibility(View.VISIBLE);
    }

    /**
     * 打招呼，成功后禁用按钮
     */
    private void sayHello() {
        addSubscribe(apiService.callCustomer(account)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object response) {

                        handleResponse((HttpResponse<Object>) response);
                    }

                    private void handleResponse(HttpResponse<Object> response) {
                        if (response.getCode() == 0) {
                            sayHiView.setEnabled(false);
                            sayHiView.setImageResource(R.drawable.ic_nim_no_say_hello);
                        } else {
                            // Prefixing with "" turns a null server message into the text "null"
                            // instead of passing null to the toast.
                            ToastUtils.show("" + response.getMessage());
                        }
                    }
                }));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nim_message;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupSession();
    }

    /**
     * 状态变化通知与恢复
     */

    @Override
    public void onPause() {
        super.onPause();

        // Clearing the chatting account while paused, and setting it again in onResume, tells
        // MsgService that this conversation is not on screen, so messages arriving meanwhile are
        // treated as unread.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE,
                SessionTypeEnum.None);
        // Collapses any open input panels and releases their resources, as the UI kit's own pause
        // handling expects.
        inputPanel.onPause(); // 收起所有面板，释放资源
        messageListPanel.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        messageListPanel.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(account, sessionType);
    }

    @Override
    public void onDestroy() {
        // Unregistering with false uses the same observer instances that setupSession registered,
        // so no callbacks reach this fragment's panels after it is destroyed.
        super.onDestroy();
        messageListPanel.onDestroy();
        observeMessages(false);
        if (inputPanel != null) {
            inputPanel.onDestroy();
        }
        if (aitManager != null) {
            aitManager.reset();
        }
    }

    /**
     * Returns true when the back press was consumed: first by collapsing an open input panel,
     * otherwise by whatever the list panel handles, for example leaving a selection mode.
     */
    public boolean handleBackPressed() {
        if (inputPanel.collapse(true)) {
            return true;
        }

        return messageListPanel.onBackPressed();
    }

    public void refreshMessages() {
        messageListPanel.refreshMessageList();
    }

    /**
     * ***************************** 初始化 *****************************
     */

    private void setupSession() {
        // 获取聊天对象
        Bundle extras = getArguments();
        account = extras.getString("account");
        sessionType = (SessionTypeEnum) extras.getSerializable("type");
        IMMessage anchor = (IMMessage) extras.getSerializable("anchor");
        customization = (SessionCustomization) extras.getSerializable("customization");

        // 设置聊天窗口
        Container container = new Container(getActivity(), account, sessionType, this);

        // On a repeated setup the existing panels are reloaded with the new container instead of
        // being rebuilt, which keeps their views bound to rootView.
        if (messageListPanel == null) {
            // 消息列表
            messageListPanel = new MessageListPanelEx(container, rootView, anchor, false, false);

        } else {
            messageListPanel.reload(container, anchor);
        }

        if (inputPanel == null) {
            inputPanel = new InputPanelController(container, rootView, this, getActivity()); // 消息发送面板
            inputPanel.setCustomization(customization);
        } else {
            inputPanel.reload(container, customization);
        }

        // Must follow the creation of inputPanel, because setupAit attaches the mention watcher to
        // it.
        setupAit();

        // 是否为机器人会话
        final boolean isRobot = isRobotSession();
        // Turns robot input mode on when the account is a known robot; wrapRobotMessage then turns
        // text into robot messages.
        inputPanel.switchRobotMode(isRobot);

        // Registered only after both panels exist, because the observers call straight into
        // messageListPanel.
        observeMessages(true);

        if (customization != null) {
            messageListPanel.setChattingBackground(customization.backgroundUri, customization.backgroundColor);
        }

    }

    /**
     * Returns early when mentions are off, which leaves aitManager null. Otherwise the mention
     * text watcher and the input panel are wired to each other so that typing "@" and inserting
     * mentions work in both directions.
     */
    private void setupAit() {
        UIKitOptions options = NimUIKitImpl.getOptions();
        if (!options.aitEnable) {
            return;
        }

        // The team id is passed only for team sessions with the team-member option on; for
        // example, a P2P chat always gets null, so only robot mentions can apply there.
        String aitTeamMember = options.aitTeamMember && sessionType == SessionTypeEnum.Team ? account : null;
        aitManager = new AitManager(getContext(), aitTeamMember, options.aitIMRobot);
        inputPanel.addAitTextWatcher(aitManager);
        aitManager.setTextChangeListener(inputPanel);
    }

    /**
     * Delegates to the session customization read from the arguments.
     */
    protected boolean canSend(IMMessage message) {
        return customization.isAllowSendMessage(message);
    }

    /**
     * ***************************** 消息收发 *****************************
     */

    private void observeMessages(boolean enable) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, enable);
        if (NimUIKitImpl.getOptions().shouldHandleReceipt) {
            // 已读回执监听
            NIMClient.getService(MsgServiceObserve.class).observeMessageReceipt(receiptObserver, enable);
        }
    }

    // 接收消息到达
    private void onMessagesReceived(List<IMMessage> messages) {
        if (CommonUtil.isEmpty(messages)) {
            return;
        }
        messageListPanel.onIncomingMessage(messages);
        messageListPanel.sendReceipt();

    }

    // 发送消息后，更新本地消息列表
    @Override
    public boolean sendMessage(IMMessage message) {

        // Runs on the original message, before wrapRobotMessage may replace it with a new robot
        // message.
        attachAitPush(message);
        final IMMessage wrapMessage = wrapRobotMessage(message);
        applyPushContent(wrapMessage);
        NIMClient.getService(MsgService.class).sendMessage(wrapMessage, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {

            }

            @Override
            public void onFailed(int code) {
                // Only failure code 7101 is handled here; other codes and exceptions leave the
                // message in whatever status the SDK gives it.
                handleSendFailed(code, wrapMessage);
            }

            @Override
            public void onException(Throwable exception) {}
        });

        // Shows the outgoing message right away; its status is then updated by the SDK's own
        // status notifications.
        messageListPanel.onMsgSend(wrapMessage);

        if (aitManager != null) {
            // Clears the mentions collected for this message so they don't carry over to the next
            // one.
            aitManager.reset();
        }

        return true;
    }


    @Override
    public void onUserTapped(String text) {
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
            if (text.toLowerCase().contains("http")) {
                //url
                //上报
                addSubscribe(apiService.doAccusation(new DoReportBean(MsApplication.customerId, "IM 举报", "发送链接: " + text, "0", new CheckInnerUrl("", "")))
                        .compose(RxTransformers.applySchedulers())
                        .subscribeWith(new HttpSubscriber() {
                            @Override
                            public void onNext(Object response) {
                                handleResponse((HttpResponse<Object>) response);
                            }

                            private void handleResponse(HttpResponse<Object> response) {

                            }
                        }));

                addSubscribe(apiService.sendTapeChat(account, text)
                        .compose(RxTransformers.applySchedulers())
                        .subscribeWith(new HttpSubscriber() {
                            @Override
                            public void onNext(Object response) {
                                handleResponse((HttpResponse<TapeChatBean>) response);
                            }

                            private void handleResponse(HttpResponse<TapeChatBean> response) {
                                if (response.getCode() == 0) {
                                    TapeChatBean data = response.getData();
                                    final Map<String, Object> payload = (data != null ? buildExtension(data) : null);
                                    IMMessage textMessage = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text);
                                    textMessage.setRemoteExtension(payload);
                                    // On success the message is written only to local storage with
                                    // the trade extension, so the sender sees it but the IM send
                                    // path is skipped.
                                    saveLocalMessage(textMessage);
                                } else {
                                    // Failures go through handleSendResponse with the original
                                    // text, which for code 6005 can still save the text locally.
                                    handleSendResponse(response, text);
                                }
                            }
                        }));

            } else {//检测内容
                // One-element array so that the anonymous classes below can share the filtered
                // text: flatMap writes it and the subscriber reads it.
                final String[] content = new String[1];
                // Non-link text is first checked by the server; the filtered content it returns,
                // not the typed text, is what gets charged and sent.
                addSubscribe(apiService.checkTextIm(new CheckImReq(account, text))
                        .compose(RxTransformers.applySchedulers())
                        .flatMap(new Function<HttpResponse<CheckImResult>, Flowable<HttpResponse<TapeChatBean>>>() {
                            @Override
                            public Flowable<HttpResponse<TapeChatBean>> apply(final HttpResponse<CheckImResult> response) throws Exception {
                                CheckImResult data = response.getData();
                                if (data != null) {
                                    // Only a response with data goes on to sendTapeChat; the
                                    // filtered content may differ from the typed text.
                                    content[0] = data.filterContent;
                                    return apiService.sendTapeChat(account, content[0])
                                            .compose(RxTransformers.applySchedulers());
                                } else {
                                    if (response.getCode() != 0) {
                                        ToastUtils.show(response.getMessage());
                                    }
                                }
                                return null;
                            }
                        })
                        .compose(RxTransformers.applySchedulers())
                        .subscribeWith(new HttpSubscriber() {
                            @Override
                            public void onNext(Object response) {
                                handleResponse((HttpResponse<TapeChatBean>) response);
                            }


                            private void handleResponse(HttpResponse<TapeChatBean> response) {
                                if (response.getCode() == 0) {
                                    TapeChatBean data = response.getData();
                                    final Map<String, Object> payload = (data != null ? buildExtension(data) : null);
                                    // Builds the message from the filtered content stored in
                                    // content[0], and it is delivered through sendMessage rather
                                    // than only saved locally.
                                    IMMessage textMessage = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, content[0]);
                                    textMessage.setRemoteExtension(payload);
                                    sendMessage(textMessage);
                                } else {
                                    handleSendResponse(response, content[0]);
                                }
                            }
                        }));
            }
        }

    }

    @Override
    public void onMessageResent(final IMMessage message) {
        addSubscribe(apiService.sendTapeChat(account, "##audio##")
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((HttpResponse<TapeChatBean>) response);
                    }

                    private void handleResponse(HttpResponse<TapeChatBean> response) {
                        if (response.getCode() == 0) {
                            TapeChatBean data = response.getData();
                            if (data != null) {
                                message.setRemoteExtension(buildExtension(data));
                                sendMessage(message);
                            }
                        } else {
                            // Passes empty text, so a 6005 result here saves an empty text message
                            // locally.
                            handleSendResponse(response, "");
                        }
                    }
                }));
    }

    /**
     * ******************************* 云信发送消息后的处理 ************************************
     */
    // 消息发送失败时，状态的改变
    private void handleSendFailed(int code, final IMMessage message) {
        if (code == 7101) {
            // 被对方拉入黑名单后，发送的消息会被拒收，但是本地还是生成了一条消息
            message.setStatus(MsgStatusEnum.success);
            /**
             * 更新db
             */
            NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
            // 更新界面
            messageListPanel.refreshMessageList();

            // 插入一条tip消息
            IMMessage tip = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
            tip.setContent(getActivity().getString(R.string.black_list_send_tip));
            tip.setStatus(MsgStatusEnum.success);
            CustomMessageConfig config = new CustomMessageConfig();
            // The tip does not raise the unread count, and saveMessageToLocal puts it into the
            // conversation without sending it.
            config.enableUnreadCount = false;
            tip.setConfig(config);
            NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
        }
    }

    // 群聊中@成员时，只向被@的成员强制推送
    private void attachAitPush(IMMessage message) {
        if (aitManager == null) {
            return;
        }

        if (sessionType == SessionTypeEnum.Team) {
            List<String> aitList = aitManager.getAitTeamMember();
            // 有aitList值说明只通知部分人
            if (aitList == null || aitList.isEmpty()) {
                return;
            }

            MemberPushOption memberPushOption = new MemberPushOption();
            memberPushOption.setForcePush(true);
            memberPushOption.setForcePushContent(message.getContent());
            memberPushOption.setForcePushList(aitList);
            message.setMemberPushOption(memberPushOption); // 发送该消息时指定只针对某几个群成员进行推送
        }
    }

    // 发内置机器人文本消息
    private IMMessage wrapRobotMessage(IMMessage message) {
        if (aitManager == null) {
            return message;
        }

        // 已经被封装好的消息则不理会
        if (message.getMsgType() == MsgTypeEnum.robot) {
            return message;
        }

        IMMessage result = message;

        // 机器人会话类型，封装会话内容
        if (isRobotSession()) {
            // 文本类型消息，才能封装成机器人消息
            if (message.getMsgType() == MsgTypeEnum.text && message.getContent() != null) {
                // Empty text becomes a single space; for example "" is sent as " ".
                String content = message.getContent().equals("") ? " " : message.getContent(); // 不能发空串
                String robotAccount = message.getSessionId();
                result = MessageBuilder.createRobotMessage(message.getSessionId(), message.getSessionType(),
                        robotAccount, content, "01", content,
                        null, null);
            }
        } else {
            // 普通聊天，通过ait协议封装会话内容
            String robotAccount = aitManager.getAitRobot();
            if (TextUtils.isEmpty(robotAccount)) {
                return result;
            } else {
                String text = message.getContent();
                // The robot's mention is stripped from the content sent to the robot, while the
                // full text stays as the visible text; if nothing remains, a single space is used.
                String content = aitManager.removeRobotAitString(text, robotAccount);
                content = content.equals("") ? " " : content; // 不能发空串
                result = MessageBuilder.createRobotMessage(message.getSessionId(), message.getSessionType(),
                        robotAccount, text, "01", content, null, null);
            }
        }

        return result;
    }

    /**
     * A session counts as a robot session when the UI kit's robot info provider knows the account.
     */
    private boolean isRobotSession() {
        NimRobotInfo robotInfo = NimUIKitImpl.getRobotInfoProvider().getRobotByAccount(account);
        return robotInfo != null;
    }

    // 设置自定义推送内容
    private void applyPushContent(IMMessage message) {
        CustomPushContentProvider provider = NimUIKitImpl.getCustomPushContentProvider();
        if (provider == null) {
            return;
        }

        String content = provider.getPushContent(message);
        Map<String, Object> payload = provider.getPushPayload(message);
        if (!TextUtils.isEmpty(content)) {
            message.setPushContent(content);
        }
        if (payload != null) {
            message.setPushPayload(payload);
        }
    }

    @Override
    public void onInputPanelExpand() {
        // Keeps the newest messages visible when the input panel opens and shrinks the list.
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long-press on list items is blocked while the input panel is recording audio.
        return !inputPanel.isRecording();
    }

    @Override
    public void onItemFooterClick(IMMessage message) {
        if (aitManager == null) {
            return;
        }

        if (messageListPanel.isSessionMode()) { // 会话模式下, 插入@机器人
            RobotAttachment attachment = (RobotAttachment) message.getAttachment();
            NimRobotInfo robot = NimUIKitImpl.getRobotInfoProvider().getRobotByAccount(attachment.getFromRobotAccount());
            aitManager.insertAitRobot(robot.getAccount(), robot.getName(), inputPanel.getEditSelectionStart());
        }
    }


    @Override
    public List<GiftBean> getGifts() {
        List<GiftBean> items = GreenDaoManager.getInstance().getGiftList();
        if (items == null || items.size() == 0) {
            addSubscribe(apiService.getGifts()
                    .compose(RxTransformers.applySchedulers())
                    .compose(RxTransformers.handleResult())
                    .subscribeWith(new HttpSubscriber() {
                        @Override
                        public void onNext(Object response) {
                            handleResponse((List<GiftBean>) response);
                        }

                        private void handleResponse(List<GiftBean> response) {
                            if (response != null && response.size() > 0) {
                                GreenDaoManager.getInstance().saveGiftList(response);
                            }
                        }
                    }));
            return null;
        } else {
            return items;
        }
    }

    @Override
    public void onSessionRemoved(final String url) {
        if (url.endsWith(".gif") || url.endsWith(".jpg")
                || url.endsWith(".jpeg") || url.endsWith(".JPG")) {
            sendBqmGif(url);
        } else {
            addSubscribe(MsApplication.getAppComponent().getApiService().fetchPage(url)
                    .compose(RxTransformers.applySchedulers())
                    .subscribeWith(new HttpSubscriber() {
                        @Override
                        public void onNext(Object response) {
                            handleResponse((ResponseBody) response);
                        }

                        private void handleResponse(ResponseBody response) {
                            try {
                                String html = response.string();
                                // A page with no "href" or "src" is taken to be the image itself
                                // and its own URL is sent; otherwise the first matched URL that
                                // contains ".gif" is sent, and nothing is sent when none is found.
                                if (html.contains("href") || html.contains("src")) {
                                    String regEx = "h[a-zA-z]+://[^\\s]*";
                                    Pattern p = Pattern.compile(regEx);
                                    Matcher m = p.matcher(html);
                                    String gifUrl = "";
                                    while (m.find()) {
                                        String url = html.substring(m.start(), m.end());
                                        if (url.contains(".gif")) {
                                            gifUrl = url.substring(0, url.indexOf(".gif") + 4);
                                            break;
                                        }
                                    }
                                    if (!TextUtils.isEmpty(gifUrl)) sendBqmGif(gifUrl);
                                } else {
                                    sendBqmGif(url);
                                }

                            } catch (IOException e) {
                                // A failure reading the body is only logged, so the user gets no
                                // feedback.
                                e.printStackTrace();
                            }
                        }
                    }));
        }
    }

    private void sendBqmGif(String url) {
        // The server is called with the URL behind a fixed marker; on success a 200x200 GIF
        // attachment is built, with the current time in milliseconds as its id.
        addSubscribe(apiService.sendTapeChat(account, "##bqm_gif##" + url)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((HttpResponse<TapeChatBean>) response);
                    }

                    private void handleResponse(HttpResponse<TapeChatBean> response) {
                        if (response.getCode() == 0) {
                            GifAttachment attachment = new GifAttachment("webtype", "表情",
                                    "" + new Date().getTime(), 200, 200, url, 1);
                            IMMessage message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P,
                                    "[ 表情 ]", attachment);

                            TapeChatBean data = response.getData();
                            // The message is sent only when the response carries data; a code 0
                            // response without data sends nothing.
                            if (data != null) {
                                message.setRemoteExtension(buildExtension(data));
                                sendMessage(message);
                            }
                        } else {
                            handleSendResponse(response, "");
                        }
                    }
                }));
    }

    @Override
    public void onGiftSelected(View view, final GiftBean gift) {

        if (giftPopupWindow == null) {
            giftPopupView = LayoutInflater.from(context).inflate(R.layout.item_pp_gift_send, null);
            giftPopupWindow = new GiftPopupWindow(giftPopupView, (int) (view.getWidth() * 1.3), (int) (view.getHeight() * 1.3));
        }

        giftPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        TextView name = (TextView) giftPopupView.findViewById(R.id.tv_gift_price);
        TextView status = (TextView) giftPopupView.findViewById(R.id.tv_gift_name);
        ImageView icon = (ImageView) giftPopupView.findViewById(R.id.iv_gift_show);
        TextView sendGift = (TextView) giftPopupView.findViewById(R.id.tv_send_gift);
        name.setText(gift.giftName);
        // The gift whose id equals MsApplication.guardId gets the "守护ta" label; all others say
        // "赠送礼物".
        if (gift.giftId.equals(MsApplication.guardId)) {
            sendGift.setText("守护ta");
        } else {
            sendGift.setText("赠送礼物");
        }
        // The price string is parsed as a float and cut to an int; for example "99.00" shows as 99
        // followed by the petal unit, and a non-numeric price throws.
        status.setText((int) Float.parseFloat(gift.giftPrice) + context.getString(R.string.petal));
        ImageLoader.loadImage(context, ImageUrlUtils.getPhotoUrl(gift.giftUrl), R.drawable.ic_gift_preload, icon);
        giftPopupView.findViewById(R.id.tv_send_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGift(gift, "");
            }
        });
        giftPopupWindow.setBackgroundDrawable(new ColorDrawable());
        giftPopupWindow.setTouchable(true);  //触摸popWindow
        giftPopupWindow.setFocusable(true);
        giftPopupWindow.setOutsideTouchable(true);
        //点击外围消失
        giftPopupWindow.showAsDropDown(view, -(int) (view.getWidth() * 0.16), -(int) (view.getHeight() * 1.3));//悬浮于按钮之上
        giftPopupWindow.setSplitTouchEnabled(true);
    }

    /**
     * Pays for the gift through sendVideoGift and, on code 0, sends a custom gift message carrying
     * the trade data. Calls made while a request is pending return at once, because of
     * giftSending.
     */
    private void sendGift(final GiftBean gift, final String messageText) {
        if (giftSending) return;
        giftSending = true;
        addSubscribe(apiService.sendVideoGift(account, gift.getGiftId())
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((HttpResponse<GiftChatBean>) response);
                    }

                    private void handleResponse(HttpResponse<GiftChatBean> response) {
                        giftSending = false;
                        if (response.getCode() == 0) {
                            GiftChatBean data = response.getData();

                            GiftAttachment attachment = new GiftAttachment(gift.giftName, gift.giftId,
                                    gift.giftPrice, gift.giftStatus, gift.giftUrl, data.id + "");
                            final IMMessage message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P,
                                    TextUtils.isEmpty(messageText) ? "[礼物]" : messageText, attachment);

                            Map<String, Object> map = new HashMap<>();
                            map.put("tradeType", "1");
                            // Removes ".00" from the amounts; for example "12.00" becomes "12",
                            // while "12.50" is kept as it is.
                            map.put("recCnt", data.amt.replace(".00", ""));
                            map.put("sendCnt", data.giftPrice.replace(".00", ""));
                            map.put("tradeId", data.tradeId); // 交易ID
                            SignalExBean signalExBean = data.signalExtDto;
                            if (signalExBean != null) {
                                // The signal extension is added only when the server returned one,
                                // and in the same JSON form that buildExtension uses.
                                map.put("signalExtDto", signalExBean.toJsonExt());
                            }
                            message.setRemoteExtension(map);
                            sendMessage(message);
                            if (giftPopupWindow != null) {
                                giftPopupWindow.dismiss();
                            }
                        } else if (response.getCode() == 5001) {
                            DialogUtils.showDialog(context, response.getMessage(),
                                    getString(R.string.txt_to_pay), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ScreenUtils.toRecharge((Activity) context);
                                            dialog.dismiss();
                                        }
                                    },
                                    getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                        } else {
                            ToastUtils.show(response.getMessage());
                        }
                    }

                    // Clears the in-flight flag on a network or API error too, otherwise no
                    // further gift could be sent.
                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        giftSending = false;
                        ToastUtils.show(ex.getMessage());
                    }
                }));
    }

    private void sendImage(String path) {
        uploadAndSendImage(path);
    }


    /**
     * 图片检测（含二维码检测）并发送
     */
    private void uploadAndSendImage(final String img) {

        if (progressDialog == null) {
            progressDialog = DialogUtils.showLoadingDialog(context,
                    "正在发送...", true);
        } else {
            progressDialog.show();
        }

        addSubscribe(new ImageUploader().upload(img, 4, true)
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return toResponse((List<IMImageInfoBean>) o);
                    }

                    // Result codes: -1 for no result or a failed upload, -2 when a QR code was
                    // detected, 0 when an image URL exists and isCheck is 1, and otherwise the
                    // isCheck value with its error message or the tx_sex_image_tips text.
                    public HttpResponse<IMImageInfoBean> toResponse(List<IMImageInfoBean> items) throws Exception {
                        HttpResponse<IMImageInfoBean> response = new HttpResponse<>();
                        if (items == null || items.size() == 0) {
                            response.setCode(-1);
                            response.setMessage("发送失败,请重试!");
                            return response;
                        }
                        final IMImageInfoBean item = (IMImageInfoBean) items.get(0);
                        if (item == null || item.isCheck == -100) {
                            response.setCode(-1);
                            response.setMessage("发送失败,请重试!" + item.getErrorMsg());
                            return response;
                        }
                        response.setData(item);
                        // A QR code result is checked before the image URL, so an image with both
                        // is always handled as a QR image.
                        if (!TextUtils.isEmpty(item.qrCode)) {
                            //检测到二维码
                            response.setCode(-2);
                            response.setMessage(item.qrCode);
                        } else {
                            if (!TextUtils.isEmpty(item.imageUrl)) {
                                if (item.isCheck == 1) {
                                    response.setCode(0);
                                } else {
                                    response.setCode(item.isCheck);
                                    response.setMessage(
                                            TextUtils.isEmpty(item.errorMsg) ?
                                                    getString(R.string.tx_sex_image_tips) : item.errorMsg);
                                }
                            } else {
                                response.setCode(-1);
                                response.setMessage("发送失败,请重试!" + item.getErrorMsg());
                            }
                        }
                        return response;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleImageResult((HttpResponse<IMImageInfoBean>) o);
                    }


                    /**
                     * 发送
                     */
                    private void handleImageResult(HttpResponse<IMImageInfoBean> response) throws Exception {
                        int code = response.getCode();
                        final IMImageInfoBean item = response.getData();
                        // Only code 0 (passed) and -2 (QR code) go on; every other code dismisses
                        // the dialog and shows the message as a long toast.
                        if (code != 0 && code != -2) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            ToastUtils.showLongToast(response.getMessage() + "");
                            return;
                        }
                        final String imageUrl = item.imageUrl;
                        // Sends the uploaded image URL behind a fixed marker; when no URL exists,
                        // which happens only on the QR path, the QR text is sent instead.
                        addSubscribe(apiService.sendTapeChat(account, "##img##" + (TextUtils.isEmpty(imageUrl) ? item.qrCode : imageUrl))
                                .compose(RxTransformers.applySchedulers())
                                .subscribe(new Consumer() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        handleUploadResult((HttpResponse<TapeChatBean>) o);
                                    }

                                    private void handleUploadResult(HttpResponse<TapeChatBean> response) throws Exception {
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                        if (response.getCode() == 0) {
                                            TapeChatBean data = response.getData();
                                            TapeChatBean.TapeTradeBean tapechatTrade = null;
                                            if (data != null) {
                                                tapechatTrade = data.tapechatTrade;
                                            }
                                            // Normal images prefer the small picture file and fall
                                            // back to the local original when the small file does
                                            // not exist.
                                            if (TextUtils.isEmpty(item.qrCode)) {
                                                File file = new File(item.smallPic);
                                                if (!file.exists()) {
                                                    file = new File(item.imageLocalPath);
                                                }
                                                IMMessage message = MessageBuilder.createImageMessage(account, sessionType, file, file.getName());
                                                message.setRemoteExtension(data != null ? buildExtension(data) : null);
                                                sendMessage(message);
                                            } else {
                                                // QR images always use the local original and go to
                                                // sendQrImage, so they are never delivered through
                                                // MsgService.
                                                File file = new File(item.imageLocalPath);
                                                IMMessage message = MessageBuilder.createImageMessage(account, sessionType, file, file.getName());
                                                message.setRemoteExtension(data != null ? buildExtension(data) : null);
                                                sendQrImage(message, item.qrCode);
                                            }
                                        } else {
                                            handleSendResponse(response, "");
                                        }
                                    }
                                }));
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleImageError((Throwable) o);
                    }


                    // Upload errors only close the loading dialog, with no message to the user.
                    private void handleImageError(Throwable throwable) throws Exception {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }));
        LogUtil.debug("  path  " + img);
    }

    /**
     * 检测到二维码时，只保存图片消息到本地并上报
     */
    private void sendQrImage(IMMessage message, String qrCode) {
        saveLocalMessage(message);
        addSubscribe(apiService.doAccusation(new DoReportBean(MsApplication.customerId,
                "IM 举报", "二维码图片: " + qrCode, "0", new CheckInnerUrl("", "")))
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((HttpResponse<Object>) response);
                    }

                    private void handleResponse(HttpResponse<Object> response) {

                    }
                }));
    }

    @Override
    public void openImagePicker() {
        addSubscribe(new RxPermissions(context)
                .request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        Intent intent = new Intent(context, ImageSelectActivity.class);
                        intent.putExtra("inActivity", 2);
                        getActivity().startActivityForResult(intent, 88);
                    }
                }));
    }

    @Override
    public void startVideoCall() {
        long now = SystemClock.elapsedRealtime();
        // 防止重复点击
        if (now - lastVideoClickTime > 1000L) {
            lastVideoClickTime = now;
            if (MsApplication.isMale) {
                addSubscribe(new RxPermissions(context)
                        .request("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    openCallLive();
                                } else {
                                    ToastUtils.show(getString(R.string.tx_request_per_failed));
                                }
                            }
                        }));
            } else {
                DialogUtils.showDialog(context, getString(R.string.tx_female_video_to_male),
                        getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                addSubscribe(new RxPermissions(context)
                                        .request("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean granted) throws Exception {
                                                if (granted) {
                                                    openCallLive();
                                                } else {
                                                    ToastUtils.show(getString(R.string.tx_request_per_failed));
                                                }
                                            }
                                        }));
                            }
                        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
        }
    }

    @Override
    public void onRemarkChanged(String emoji, String name) {
        addSubscribe(apiService.sendTapeChat(account, "##贴图##" + emoji + "_" + name)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((HttpResponse<TapeChatBean>) response);
                    }

                    private void handleResponse(HttpResponse<TapeChatBean> response) {
                        if (response.getCode() == 0) {
                            // 发送消息
                            TapeChatBean data = response.getData();
                            IMMessage message = null;
                            final Map<String, Object> payload = (data != null ? buildExtension(data) : null);
                            StickerAttachment attachment = new StickerAttachment(emoji, name);
                            message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, "[贴图]", attachment);
                            message.setRemoteExtension(payload);
                            sendMessage(message);
                        } else {
                            handleSendResponse(response, "");
                        }

                    }
                }));
    }

    /**
     * ******************************* 音视频邀请 ************************************
     */

    private void openCallLive() {

        addSubscribe(MsApplication.getAppComponent().getApiService()
                .getChannelKey(MsApplication.customerId, account, "1", "")
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((ChanneGetBean) response);
                    }

                    private void handleResponse(ChanneGetBean response) {
                        CallLiveActivity.start(context, account, response.agoraChannelKey,
                                response.agoraChannel, response.sessionNo,
                                response.sessionToken, 1, false);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        // An API error with code 5001 leads to the recharge dialog; other errors
                        // show their display message as a toast.
                        if (ex.getCode() == 5001) {
                            DialogUtils.showDialog(context, ex.getDisplayMessage(), getString(R.string.txt_to_pay), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ScreenUtils.toRecharge((Activity) context);
                                    dialog.dismiss();
                                }
                            }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            ToastUtils.show(ex.getDisplayMessage());
                        }

                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            switch (requestCode) {
                case 0x58://发送图片
                    if (data != null) {
                        String path = data.getStringExtra("path");
                        if (!TextUtils.isEmpty(path)) {
                            LogUtil.debug("  ========  +" + path);
                            sendImage(path);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


    public void setVideoButtonVisible(boolean visible) {
        videoCallView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps the trade info into the extension keys tradeType, payCnt, sendCnt and recCnt. A coin
     * trade wins over a count trade; for example, tradeCoin 10 with receiveTradeCoin 8 gives
     * tradeType 1, payCnt 10, sendCnt 10, recCnt 8. When both are 0, tradeType is -1 with all
     * counts 0.
     */
    public Map<String, Object> buildExtension(TapeChatBean result) {
        TapeChatBean.TapeTradeBean tapechatTrade = result.tapechatTrade;
        Map<String, Object> map = new HashMap<>();
        // Without trade info no trade keys are added, so the map may be empty or hold only
        // signalExtDto.
        if (tapechatTrade != null) {
            if (tapechatTrade.tradeCoin != 0) {
                map.put("tradeType", 1);
                map.put("payCnt", tapechatTrade.tradeCoin);
                map.put("sendCnt", tapechatTrade.tradeCoin);
                map.put("recCnt", tapechatTrade.receiveTradeCoin);
            } else if (tapechatTrade.tradeNum != 0) {
                map.put("tradeType", 0);
                map.put("payCnt", tapechatTrade.tradeNum);
                map.put("sendCnt", tapechatTrade.tradeNum);
                map.put("recCnt", tapechatTrade.receiveTradeNum);
            } else {
                map.put("tradeType", -1);
                map.put("payCnt", 0);
                map.put("sendCnt", 0);
                map.put("recCnt", 0);
            }

        }
        SignalExBean signalExBean = result.signalExtDto;
        if (signalExBean != null) {
            map.put("signalExtDto", signalExBean.toJsonExt());
        }
        return map;
    }

    /**
     * 处理发送聊天返回错误码
     */
    private void handleSendResponse(HttpResponse<TapeChatBean> response, String text) {
        if (response.getCode() == 5001) {
            DialogUtils.showDialog(context, response.getMessage(), getString(R.string.txt_to_pay),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ScreenUtils.toRecharge((Activity) context);
                            dialog.dismiss();
                        }
                    },
                    getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else if (response.getCode() == 6005) {//检测敏感词
            //直接保存本地消息，不走发送
            TapeChatBean data = response.getData();
            // A 6005 response without data or trade info saves nothing, so the text silently
            // disappears.
            if (data != null) {
                final TapeChatBean.TapeTradeBean tapechatTrade = data.tapechatTrade;
                if (tapechatTrade != null) {
                    IMMessage textMessage = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text);
                    textMessage.setRemoteExtension(buildExtension(response.getData()));
                    saveLocalMessage(textMessage);
                }
            }
        } else if (ScreenUtils.isToastCode(response.getCode())) {
            ToastUtils.show(response.getMessage());
        } else {
            DialogUtils.showDialog(context, response.getMessage(), getString(R.string.tx_yes_i_know), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }


    /**
     * 不走网易发送逻辑，直接保存为成功
     */
    private void saveLocalMessage(IMMessage message) {
        message.setStatus(MsgStatusEnum.success);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        message.setConfig(config);
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }


            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }


    /**
     * Lazily builds the reward gift dialog and its listener. The listener refuses reward requests
     * while relationState is "3", "5" or "6" and otherwise sends a reward gift message and closes
     * the dialog.
     */
    private void showGiftSelector() {
        if (null == giftSelector) {
            giftSelector = new GiftRewardDialog();

            giftSelectListener = new GiftRewardDialog.GiftSelectListener() {
                @Override
                public void onGiftSelected(View view, GiftBean data) {
                    if ("3".equals(relationState) || "5".equals(relationState) || "6".equals(relationState)) {
                        // "6" selects tx_target_freezed and "3" selects tx_you_add_black_list; the
                        // only remaining case, "5", selects tx_you_be_add_black_list.
                        String str = "6".equals(relationState) ? getString(R.string.tx_target_freezed) :
                                ("3".equals(relationState) ? getString(R.string.tx_you_add_black_list) : getString(R.string.tx_you_be_add_black_list));
                        DialogUtils.showDialog(context, str, getString(R.string.tx_yes_i_know), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        RewGiftAttachment attachment = new RewGiftAttachment(data.giftName, data.giftId, data.giftPrice, data.giftUrl);
                        final IMMessage message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P,
                                "[求赏礼物]", attachment);
                        sendMessage(message);
                        giftSelector.dismiss();
                    }
                }
            };
        }

        List<GiftBean> giftList = GreenDaoManager.getInstance().getGiftList();
        // The dialog opens only when GreenDao already has gifts cached; otherwise the tap does
        // nothing, because getGifts is not called here to fill the cache.
        if (giftList != null && giftList.size() > 0) {
            inputPanel.collapse(true);
            giftSelector.show(context, giftList, giftSelectListener);
        }
    }

    /**
     * Deletes the message through the list panel; the second argument is passed to
     * MessageListPanelEx unchanged.
     */
    public void deleteMessage(IMMessage message) {
        messageListPanel.deleteItem(message, true);
    }

    /**
     * 清除消息
     */
    public void clearMessages() {
        // Null-checked because this can be called before setupSession has created the list panel.
        if (null != messageListPanel) {
            messageListPanel.clearMsg();
        }
    }

    /**
     * Clears messages older than the given time through the list panel, using the same null check
     * as clearMessages.
     */
    public void clearMessagesBefore(long time) {
        if (null != messageListPanel) {
            messageListPanel.clearBeforeMsg(time);
        }
    }

    //修改对方当前状态
    public void updateRelationState(String relationState) {
        // Once "5" or "6" has been stored, later updates are ignored; for example "6" followed by
        // "1" stays "6".
        if ("6".equals(this.relationState) || "5".equals(this.relationState)) {
            return;
        }
        this.relationState = relationState;
        // Reaching "5" or "6" also hides the reward gift button; no state shown here makes it
        // visible again.
        if ("6".equals(this.relationState) || "5".equals(this.relationState)) {
            rewGiftView.setVisibility(View.GONE);
        }
    }
}
