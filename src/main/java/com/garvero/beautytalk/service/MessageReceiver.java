package com.garvero.beautytalk.service;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.AlertMsgBean;
import com.garvero.beautytalk.module.event.IMRefreshCnt;
import com.garvero.beautytalk.ui.msg.nim.msg.CallAttachment;
import com.garvero.beautytalk.ui.msg.nim.msg.LiveAttachment;
import com.garvero.beautytalk.ui.msg.nim.msg.SystemLogAttachment;
import com.garvero.beautytalk.ui.video.activity.CallLiveActivity;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.rx.RxBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MessageReceiver {
    private static MessageReceiver instance;
    public static List<String> liveCallIds;
    public static List<String> cancelledCallIds;
    private static long initTimeMillis;
    private final Application appContext;

    private Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            int size = messages.size();
            for (int i = size-1; i >=0  ; i--) {
                final IMMessage message = messages.get(i);
                if ("10001".equals(message.getSessionId()) || "10000".equals(message.getSessionId())) {
                    Map<String, Object> remoteExtension = message.getRemoteExtension();
                    if ("1".equals(String.valueOf(remoteExtension.get("isAlert")))) {
                        String content = String.valueOf(remoteExtension.get("content"));
                        String title = String.valueOf(remoteExtension.get("title"));
                        String type = String.valueOf(remoteExtension.get("type"));
                        String androidClassName = String.valueOf(remoteExtension.get("androidClassName"));
                        Map androidParams = (Map) remoteExtension.get("androidParams");
                        AlertMsgBean msgBean = new AlertMsgBean(title, content, androidClassName, type);
                        msgBean.params = androidParams;
                        RxBus.getInstance().post(msgBean);
                    }
                    continue;
                }
                MsgAttachment msgAttachment = message.getAttachment();
                if (msgAttachment != null && msgAttachment instanceof CallAttachment) {
                    final CallAttachment call = (CallAttachment) msgAttachment;
                    LogUtil.info("CallMessage   " + call);
                    NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                    int isInvite = call.isInvite;
                    if (isInvite == 0) {
                        if (!TextUtils.isEmpty(MsApplication.appStatus)) {
                            if ("1".equals(MsApplication.appStatus)) {
                                call.targetId = message.getSessionId();
                                //本人在视频页
                                if (liveCallIds == null) {
                                    liveCallIds = new ArrayList<>();
                                }
                                liveCallIds.add(call.callId);
                                continue;
                            } else {
                                // 回复对方并删除发出的消息
                                final CallAttachment attachment = new CallAttachment(call.channelName, "", call.channelKey, call.sessionToken, call.callId, 2, 1, call.isVideo);
                                final IMMessage sendCallMessage = MessageBuilder.createCustomMessage(message.getSessionId(), SessionTypeEnum.P2P, "视频消息", attachment);
                                CustomMessageConfig config = new CustomMessageConfig();
                                config.enableHistory = false;
                                config.enableRoaming = false;
                                config.enablePush = false;
                                config.enableSelfSync = false;
                                config.enableUnreadCount = false;
                                sendCallMessage.setConfig(config);
                                NIMClient.getService(MsgService.class).sendMessage(sendCallMessage, false).setCallback(new RequestCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void param) {
                                        NIMClient.getService(MsgService.class).deleteChattingHistory(sendCallMessage);
                                    }

                                    @Override
                                    public void onFailed(int code) {

                                    }

                                    @Override
                                    public void onException(Throwable exception) {

                                    }
                                });
                            }
                            continue;
                        }
                        long timeMillis = message.getTime();
                        long setTimeMillis = System.currentTimeMillis();
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        LogUtil.debug(initTimeMillis + " time  " + timeMillis + "   ll   " + setTimeMillis + "          ======" + (timeMillis - setTimeMillis) + "    currentThreadTimeMillis   " + currentThreadTimeMillis);
                        // 刚初始化时收到的过期邀请不处理
                        if ((setTimeMillis - initTimeMillis) < 2000) {
                            if (Math.abs(timeMillis - setTimeMillis) > 60000) {
                                LogUtil.debug(setTimeMillis - initTimeMillis + "=========   时间过了");
                                continue;
                            }
                        }
                        if (liveCallIds == null) {
                            liveCallIds = new ArrayList<>();
                        }
                        if (cancelledCallIds == null) {
                            cancelledCallIds = new ArrayList<>();
                        }
                        if (cancelledCallIds.contains(call.callId)) {
                            cancelledCallIds.remove(call.callId);
                            continue;
                        }
                        liveCallIds.add(call.callId);
                        Intent intent = new Intent(appContext, CallLiveActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("callId", call.callId);
                        intent.putExtra("channelKey", call.channelKey);
                        intent.putExtra("channelName", call.channelName);
                        intent.putExtra("sessionToken", call.sessionToken);
                        intent.putExtra("isInCall", true);
                        intent.putExtra("isVideo", call.isVideo);
                        intent.putExtra("targetId", message.getSessionId());
                        appContext.startActivity(intent);
                    } else if (isInvite == 1) {
                        removeLiveCall(call.callId);
                        if (cancelledCallIds == null) {
                            cancelledCallIds = new ArrayList<>();
                        }
                        if (!liveCallIds.contains(call.callId)) {
                            cancelledCallIds.add(call.callId);
                        }
                        LogUtil.debug(" mCancelIds   " + cancelledCallIds.toString());
                        if (!TextUtils.isEmpty(MsApplication.appStatus) && MsApplication.appStatus.equals(call.callId)) {
                            RxBus.getInstance().post(call);
                        }
                    } else if (isInvite == 2) {
                        if (!TextUtils.isEmpty(MsApplication.appStatus) && MsApplication.appStatus.equals(call.callId)) {
                            RxBus.getInstance().post(call);
                        }
                        removeLiveCall(call.callId);
                    } else if (isInvite == 3) {
                        if (!TextUtils.isEmpty(MsApplication.appStatus) && MsApplication.appStatus.equals(call.callId)) {
                            RxBus.getInstance().post(call);
                        } else {
                            // 回复对方
                            final CallAttachment attachment = new CallAttachment(call.channelName, "", call.channelKey, call.sessionToken, call.callId, 1, 0, call.isVideo);
                            final IMMessage sendCallMessage = MessageBuilder.createCustomMessage(message.getSessionId(), SessionTypeEnum.P2P, "视频消息", attachment);
                            CustomMessageConfig config = new CustomMessageConfig();
                            config.enableHistory = false;
                            config.enableRoaming = false;
                            config.enablePush = false;
                            config.enableUnreadCount = false;
                            config.enableSelfSync = false;
                            sendCallMessage.setConfig(config);
                            NIMClient.getService(MsgService.class).sendMessage(sendCallMessage, false).setCallback(new RequestCallback<Void>() {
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
                    } else if (isInvite == 4 || isInvite == 5) {
                        if (!TextUtils.isEmpty(MsApplication.appStatus) && MsApplication.appStatus.equals(call.callId)) {
                            RxBus.getInstance().post(call);
                        }
                    }
                } else if (msgAttachment instanceof SystemLogAttachment) {
                    final SystemLogAttachment logAttachment = (SystemLogAttachment) msgAttachment;
                    if ("1".equals(logAttachment.msgType) || "3".equals(logAttachment.msgType)) {
                        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                    }
                    Map<String, Object> remoteExtension = message.getRemoteExtension();
                    Intent intent = new Intent(appContext, VideoLogServer.class);
                    intent.putExtra("type", logAttachment.msgType);
                    intent.putExtra("sendId", message.getSessionId());
                    if ("1".equals(logAttachment.msgType)) {
                        Object targetId = remoteExtension.get("targetId");
                        Object logDay = String.valueOf(remoteExtension.get("logDay"));
                        if (targetId == null) {
                            targetId = "";
                        }
                        if (TextUtils.isDigitsOnly(String.valueOf(logDay))) {
                            intent.putExtra("logDay", Integer.parseInt(String.valueOf(logDay)));
                        }
                        intent.putExtra("targetId", String.valueOf(targetId));
                        appContext.startService(intent);
                    } else if ("3".equals(logAttachment.msgType)) {
                        appContext.startService(intent);
                    }
                } else if (msgAttachment instanceof LiveAttachment) {
                    NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                } else {
                    RxBus.getInstance().post(new IMRefreshCnt());
                }
            }
        }
    };

    private MessageReceiver(Application app) {
        liveCallIds = new ArrayList<>();
        cancelledCallIds = new ArrayList<>();
        appContext = app;
        setObserving(true);
    }

    public static void init() {
        if (instance == null) {
            initTimeMillis = new Date().getTime();
            instance = new MessageReceiver((Application) MsApplication.getAppContext());
        }
    }

    public static MessageReceiver getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    private void setObserving(boolean observe) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        if (messageObserver != null) {
            service.observeReceiveMessage(messageObserver, observe);
        }
    }

    public void stopObserving() {
        setObserving(false);
    }

    public static void removeLiveCall(String callID) {
        if (liveCallIds == null) {
            init();
        }
        if (!TextUtils.isEmpty(callID)) {
            liveCallIds.remove(callID);
        }
    }

    public static void clearCallIds() {
        if (liveCallIds == null) {
            init();
        }
        liveCallIds.clear();
        if (cancelledCallIds == null) {
            cancelledCallIds = new ArrayList<>();
        }
        cancelledCallIds.clear();
    }

    public static boolean isCallNotLive(String callId) {
        if (liveCallIds == null) {
            init();
            return false;
        }
        return !liveCallIds.contains(callId);
    }
}
