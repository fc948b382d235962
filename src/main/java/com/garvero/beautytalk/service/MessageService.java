/*
 * Listens for incoming IM messages while the service runs and routes each one by sender and
 * attachment type. onCreate resets the static activeCallIds list and registers messageObserver,
 * and onDestroy unregisters that same observer. For each batch, the observer turns alert
 * extensions from two fixed session ids into AlertMsgBean events on RxBus. It also handles call
 * signalling: it opens CallLiveActivity, replies to the sender, or posts events for the call held
 * in MsApplication.currentCallId. Log requests go to VideoLogServer, and all other messages post
 * IMRefreshCnt. Other code shares activeCallIds through removeActiveCall and isCallInactive, which
 * create the list when it is still null.
 */
package com.garvero.beautytalk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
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
import java.util.List;
import java.util.Map;

/**
 * 消息监听服务
 */
public class MessageService extends Service {
    /**
     * Holds the call ids of invites this service has recorded. The field is static and public, so
     * it can be read before onCreate runs, and each onCreate replaces it with an empty list.
     * Because it is a list it keeps duplicates, and each remove drops only one occurrence.
     */
    public static List<String> activeCallIds;

    @Override
    public void onCreate() {
        super.onCreate();

        // The list is emptied before the observer is registered, so ids held from an earlier
        // instance of the service are dropped.
        activeCallIds = new ArrayList<>();
        observeMessages(true);
    }

    /**
     * Registers messageObserver with the SDK when add is true and unregisters it when add is
     * false. The same observer instance must be passed both times, or onDestroy would not undo
     * onCreate.
     */
    private void observeMessages(boolean add){
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, add);
    }

    /**
     * 接收消息监听
     */
    private Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        // Walks the batch from the last element to the first, and a continue skips only the
        // current message. Messages from session 10001 or 10000 are only checked for alerts; all
        // others are dispatched by attachment type.
        @Override
        public void onEvent(List<IMMessage> message) {
            for (int i = message.size() - 1; i >= 0; i--) {
                IMMessage msg = message.get(i);
                if ("10001".equals(msg.getSessionId()) || "10000".equals(msg.getSessionId())) {
                    Map<String, Object> map = msg.getRemoteExtension();
                    // isAlert is compared through String.valueOf, so both a numeric 1 and the
                    // string "1" match. A missing key gives "null", and the message is then
                    // ignored.
                    if ("1".equals(String.valueOf(map.get("isAlert")))) {//弹窗消息
                        // Each value passes through String.valueOf, so a missing key becomes the
                        // four-character string "null" rather than null.
                        String content = String.valueOf(map.get("content"));
                        String title = String.valueOf(map.get("title"));
                        String clickType = String.valueOf(map.get("type"));
                        String androidClassName = String.valueOf(map.get("androidClassName"));
                        // androidParams is cast straight to Map, stays null when absent, and is
                        // attached to the bean after it is built.
                        Map androidParams = (Map) map.get("androidParams");

                        AlertMsgBean bean = new AlertMsgBean(title, content, androidClassName, clickType);
                        bean.params = androidParams;
                        RxBus.getInstance().post(bean);
                    }
                } else {
                    // A null attachment fails every instanceof test below and falls through to the
                    // final else, which posts IMRefreshCnt.
                    MsgAttachment msgAttachment = msg.getAttachment();
                    if (msgAttachment != null && msgAttachment instanceof CallAttachment) {
                        CallAttachment attachment = (CallAttachment) msgAttachment;
                        LogUtil.info("CallMessage   "+attachment);
                        // Every call-signalling message is deleted from local chat history before
                        // its isInvite value is handled, so it is removed even when an invite is
                        // later skipped as stale.
                        NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
                        // isInvite values outside 0 to 5 match no case, so such a message only
                        // ends up deleted.
                        switch (attachment.isInvite) {//呼叫信息
                            case 0://邀请 收到邀请 当前在视频或属于繁忙就发送繁忙消息
                                // An empty or null currentCallId means no call is in progress, so
                                // the invite is recorded and the call page opened. Any other value
                                // leads to the busy handling in the else branch.
                                if (TextUtils.isEmpty(MsApplication.currentCallId)) {
                                    long time = msg.getTime();
                                    long ll = System.currentTimeMillis();
                                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                    // l is the message timestamp minus the device wall-clock time
                                    // in milliseconds, so it is negative for a message sent in the
                                    // past.
                                    long l = time-ll;
                                    LogUtil.debug(" time  "+time+"   ll   "+ll+"          ======"+l+"    currentThreadTimeMillis   "+currentThreadTimeMillis);
                                    // Drops invites more than 60 s away from the device clock, but
                                    // only while this thread has used under 3 s of CPU time.
                                    // Example: message time 100000, now 170000 gives l = -70000,
                                    // which is over 60000. The rest of the batch is still handled.
                                    if(currentThreadTimeMillis<3000 && Math.abs(l)>1000*60){
                                        LogUtil.debug("=========   时间过了");
                                        continue;
                                    }
                                    // The field is public and static and can be set to null
                                    // elsewhere, so it is recreated before the add.
                                    if (activeCallIds == null) {
                                        activeCallIds = new ArrayList<>();
                                    }
                                    // The id is added before the activity is started, so
                                    // isCallInactive already reports this call as active once
                                    // CallLiveActivity runs.
                                    activeCallIds.add(attachment.callId);
                                    //打开通话中页面
                                    Intent intent = new Intent(MessageService.this, CallLiveActivity.class);
                                    // NEW_TASK is required because the activity is started from a
                                    // Service context rather than from an Activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("callId", attachment.callId);
                                    intent.putExtra("channelKey", attachment.channelKey);
                                    intent.putExtra("channelName", attachment.channelName);
                                    intent.putExtra("sessionToken", attachment.sessionToken);
                                    intent.putExtra("isInCall", true);
                                    intent.putExtra("isVideo", attachment.isVideo);
                                    // targetId carries the sender's session id.
                                    intent.putExtra("targetId",msg.getSessionId());
                                    getApplication().startActivity(intent);
                                } else {
                                    // When currentCallId is the literal "1", the invite is only
                                    // recorded: its targetId is set to the sender and its callId
                                    // is added. No page is opened and no reply is sent.
                                    if ("1".equals(MsApplication.currentCallId)) {
                                        attachment.targetId = msg.getSessionId();
                                        if (activeCallIds == null) {
                                            activeCallIds = new ArrayList<>();
                                        }
                                        activeCallIds.add(attachment.callId);
                                    } else {
                                        // Any other non-empty currentCallId leads to a reply to
                                        // the sender. The new attachment reuses the invite's
                                        // channel fields and callId, with an empty second field
                                        // and the values 2 and 1.
                                        CallAttachment attachment1 = new CallAttachment(
                                                attachment.channelName,
                                                "",
                                                attachment.channelKey,
                                                attachment.sessionToken,
                                                attachment.callId,
                                                2,
                                                1,
                                                attachment.isVideo);
                                        final IMMessage sentMessage = MessageBuilder.createCustomMessage(
                                                msg.getSessionId(),
                                                SessionTypeEnum.P2P,
                                                "视频消息",
                                                attachment1);
                                        // With these flags off, the reply is not pushed, not
                                        // counted as unread and not synced to the account's other
                                        // devices.
                                        CustomMessageConfig config = new CustomMessageConfig();
                                        config.enableHistory = false;
                                        config.enableRoaming = false;
                                        config.enablePush = false;
                                        config.enableSelfSync = false;
                                        config.enableUnreadCount = false;
                                        sentMessage.setConfig(config);

                                        // The second argument false is the SDK's resend flag. On
                                        // success the sent copy is also deleted from local
                                        // history, while failures and exceptions are ignored.
                                        NIMClient.getService(MsgService.class).sendMessage(sentMessage, false).setCallback(new RequestCallback<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                //删除自定义消息入库
                                                NIMClient.getService(MsgService.class).deleteChattingHistory(sentMessage);
                                            }

                                            @Override
                                            public void onFailed(int i) {

                                            }

                                            @Override
                                            public void onException(Throwable throwable) {

                                            }
                                        });
                                    }
                                }
                                break;
                            case 1://拒绝   1>发给自己拒绝 ； 2>发给别人拒绝
                                // The id is removed from activeCallIds first. The attachment is
                                // then forwarded on RxBus only when it belongs to the current
                                // call, so a rejection for another call only clears bookkeeping.
                                removeActiveCall(attachment.callId);
                                if(!TextUtils.isEmpty(MsApplication.currentCallId)){
                                    if(MsApplication.currentCallId.equals(attachment.callId)){
                                        RxBus.getInstance().post(attachment);
                                    }
                                }
                                break;
                            case 2://挂断
                                // A hang-up is forwarded only for the current call, but its id is
                                // removed from activeCallIds for any call.
                                if(!TextUtils.isEmpty(MsApplication.currentCallId)){
                                    if(MsApplication.currentCallId.equals(attachment.callId)){
                                        RxBus.getInstance().post(attachment);
                                    }
                                }
                                removeActiveCall(attachment.callId);
                                break;
                            case 3://回应   1>忙；2>对方不可以视频
                                // A response for the current call is forwarded. A response for any
                                // other call is answered with a new attachment carrying the values
                                // 1 and 0 and the same callId. That answer uses the same silent
                                // config as the busy reply but is not deleted from history after
                                // sending.
                                if(!TextUtils.isEmpty(MsApplication.currentCallId) && MsApplication.currentCallId.equals(attachment.callId)){
                                    RxBus.getInstance().post(attachment);
                                }else{
                                    CallAttachment attachment1 = new CallAttachment(
                                            attachment.channelName,
                                            "",
                                            attachment.channelKey,
                                            attachment.sessionToken,
                                            attachment.callId,
                                            1,
                                            0,
                                            attachment.isVideo);
                                    IMMessage sentMessage1 = MessageBuilder.createCustomMessage(
                                            msg.getSessionId(),
                                            SessionTypeEnum.P2P,
                                            "视频消息",
                                            attachment1);
                                    CustomMessageConfig config1 = new CustomMessageConfig();
                                    config1.enableHistory = false;
                                    config1.enableRoaming = false;
                                    config1.enablePush = false;
                                    config1.enableUnreadCount = false;
                                    config1.enableSelfSync = false;
                                    sentMessage1.setConfig(config1);
                                    NIMClient.getService(MsgService.class).sendMessage(sentMessage1, false).setCallback(new RequestCallback<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                        }

                                        @Override
                                        public void onFailed(int i) {

                                        }

                                        @Override
                                        public void onException(Throwable throwable) {

                                        }
                                    });
                                }

                                break;
                            // Timeout (4) and cancel (5) share one path: only the current call is
                            // notified, and activeCallIds is left unchanged.
                            case 4://回复超时
                            case 5://取消
                                if(!TextUtils.isEmpty(MsApplication.currentCallId)){
                                    if(MsApplication.currentCallId.equals(attachment.callId)){
                                        RxBus.getInstance().post(attachment);
                                    }
                                }
                                break;
                        }
                    } else if (msgAttachment instanceof SystemLogAttachment) {//系统消息
                        SystemLogAttachment customAttachment = (SystemLogAttachment) msgAttachment;
                        // Log-upload (1) and reply (3) messages are removed from history, while
                        // other msgType values stay in it.
                        if ("1".equals(customAttachment.msgType) || "3".equals(customAttachment.msgType)) {//上传日志||回复
                            NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
                        }

                        Map<String, Object> map = msg.getRemoteExtension();
                        // The intent is built for every system message but started only for
                        // msgType 1 or 3.
                        Intent intent = new Intent(MessageService.this, VideoLogServer.class);
                        intent.putExtra("type", customAttachment.msgType);
                        intent.putExtra("sendId", msg.getSessionId());
                        if ("1".equals(customAttachment.msgType)) {
                            Object targetId = map.get("targetId");
                            // String.valueOf turns a missing logDay into "null", which fails
                            // isDigitsOnly, so the logDay extra is then left out. For example, "7"
                            // becomes the int extra 7.
                            String oo = String.valueOf(map.get("logDay"));
                            // A missing targetId is replaced by an empty string, so the extra
                            // never carries the text "null".
                            if(targetId==null){
                                targetId = "";
                            }
                            if (TextUtils.isDigitsOnly(oo)) {
                                int logDay = Integer.parseInt(oo);
                                intent.putExtra("logDay", logDay);
                            }
                            //1 不管返回值是什么，type==1 需要targetId值不为空
                            intent.putExtra("targetId", String.valueOf(targetId));
                            startService(intent);
                        } else if ("3".equals(customAttachment.msgType)) {
                            startService(intent);
                        }

                    } else if(msgAttachment instanceof LiveAttachment){//直播消息
                        // Live messages are only deleted from local history, and no event is
                        // posted for them.
                        NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
                    } else {
                        // Every remaining message, including one with no attachment, posts a
                        // refresh-count event.
                        RxBus.getInstance().post(new IMRefreshCnt());
                    }
                }
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps the framework's default start behaviour; all work happens in the observer
        // registered in onCreate.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and runs only when started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters the observer so no messages are handled after destruction. activeCallIds
        // keeps whatever it holds.
        observeMessages(false);
    }

    /**
     * Creates the list lazily so callers can use it before the service starts. A null or empty
     * callId is ignored, and only the first matching entry is removed.
     */
    public static void  removeActiveCall(String callId){
        if (activeCallIds == null) {
            activeCallIds = new ArrayList<>();
        }
        if(!TextUtils.isEmpty(callId)){
            activeCallIds.remove(callId);
        }
    }


    /**
     * Returns true when callId is not in the list. If the list was still null, it is created and
     * false is returned, so a call counts as active until the list exists.
     */
    public static boolean isCallInactive(String callId) {
        if (activeCallIds == null) {
            activeCallIds = new ArrayList<>();
            return false;
        }
        return !activeCallIds.contains(callId);
    }
}
