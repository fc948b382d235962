/*
 * Stand-in for the NetEase NIM SDK, which no registry here serves in a usable version (only basesdk
 * 3.2.0, too old) and which needs NetEase's server. Works locally, without a server.
 */
package com.netease.nimlib.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The client's whole state: login, the local message store (in memory, so it lasts as long as the
 * process), unread counts per session and the observers. There is no server: a message is sent by
 * storing it, and a P2P message whose session is the logged-in account comes back as a received
 * message. Observers and callbacks run on the main thread.
 */
public class NimCore {
    /** Key of the extra that carries the received messages when a notification is tapped. */
    public static final String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";
    /** Chatting account meaning every session is on screen. */
    public static final String CHATTING_ALL = "all";
    public static final String CHATTING_NONE = "";
    private static final String CHANNEL_ID = "nim_message";
    private static final int CODE_NOT_LOGGED_IN = 1000;

    private static final NimCore INSTANCE = new NimCore();

    private Context context;
    private StatusBarNotificationConfig notificationConfig;
    private boolean notificationOn;
    private String account;
    private StatusCode status = StatusCode.UNLOGIN;
    private String chattingAccount = CHATTING_NONE;
    private MsgAttachmentParser parser;
    private final List<IMMessageImpl> messages = new ArrayList<>();
    private final Map<String, Integer> unread = new HashMap<>();
    private int notifyId;

    private final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> msgStatusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<MessageReceipt>>> receiptObservers = new CopyOnWriteArrayList<>();

    public static NimCore get() {
        return INSTANCE;
    }

    /**
     * Runs r on the main thread, after what is already queued there.
     */
    public void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * A fresh start, as on process start: the store, counts, observers and login are reset. With
     * loginInfo the account is logged in at once.
     */
    public synchronized void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        this.context = context.getApplicationContext();
        this.notificationConfig = options == null ? null : options.statusBarNotificationConfig;
        this.notificationOn = true;
        this.chattingAccount = CHATTING_NONE;
        this.parser = null;
        messages.clear();
        unread.clear();
        statusObservers.clear();
        receiveObservers.clear();
        msgStatusObservers.clear();
        receiptObservers.clear();
        if (loginInfo != null) {
            account = loginInfo.getAccount();
            status = StatusCode.LOGINED;
        } else {
            account = null;
            status = StatusCode.UNLOGIN;
        }
    }

    public Context getContext() {
        return context;
    }

    public synchronized String getAccount() {
        return account;
    }

    public synchronized StatusCode getStatus() {
        return status;
    }

    // ------------------------------------------------------------------ login

    /**
     * The token is taken as given: the app's backend issued it and no NetEase server checks it.
     */
    public Future<LoginInfo> login(LoginInfo info) {
        synchronized (this) {
            account = info.getAccount();
            status = StatusCode.LOGINED;
        }
        notifyStatus(StatusCode.LOGINED);
        return Future.succeeded(info);
    }

    public void logout() {
        synchronized (this) {
            if (status == StatusCode.UNLOGIN) {
                return;
            }
            account = null;
            status = StatusCode.UNLOGIN;
        }
        notifyStatus(StatusCode.UNLOGIN);
    }

    private void notifyStatus(final StatusCode code) {
        for (final Observer<StatusCode> observer : statusObservers) {
            post(new Runnable() {
                @Override
                public void run() {
                    observer.onEvent(code);
                }
            });
        }
    }

    // ------------------------------------------------------------------ observers

    public void observeStatus(Observer<StatusCode> observer, boolean register) {
        register(statusObservers, observer, register);
    }

    public void observeReceive(Observer<List<IMMessage>> observer, boolean register) {
        register(receiveObservers, observer, register);
    }

    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        register(msgStatusObservers, observer, register);
    }

    public void observeReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        register(receiptObservers, observer, register);
    }

    private static <T> void register(List<T> list, T observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    private void notifyMsgStatus(final IMMessage message) {
        for (final Observer<IMMessage> observer : msgStatusObservers) {
            post(new Runnable() {
                @Override
                public void run() {
                    observer.onEvent(message);
                }
            });
        }
    }

    // ------------------------------------------------------------------ messages

    public synchronized void setParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    /**
     * A copy of the message whose custom attachment has been packed with toJson and parsed back
     * through the registered parser, as it would be after a trip through the server.
     */
    private synchronized IMMessageImpl pack(IMMessage message) {
        IMMessageImpl copy = ((IMMessageImpl) message).copy();
        if (copy.msgType == MsgTypeEnum.custom && copy.attachment != null && parser != null) {
            copy.attachment = parser.parse(copy.attachment.toJson(false));
        }
        return copy;
    }

    private synchronized void store(IMMessageImpl copy) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).uuid.equals(copy.uuid)) {
                messages.set(i, copy);
                return;
            }
        }
        messages.add(copy);
    }

    /**
     * Sending needs a login; without one the message fails. A sent message is stored (unless its
     * config turns enablePersist off), its success goes to the status observers, and when it is
     * addressed to the logged-in account a received copy goes to the receive observers.
     */
    public Future<Void> send(final IMMessage message) {
        final IMMessageImpl msg = (IMMessageImpl) message;
        final String self;
        synchronized (this) {
            self = account;
            if (status != StatusCode.LOGINED) {
                msg.status = MsgStatusEnum.fail;
                notifyMsgStatus(msg);
                return Future.failed(CODE_NOT_LOGGED_IN);
            }
            msg.fromAccount = self;
            msg.direct = MsgDirectionEnum.Out;
            msg.status = MsgStatusEnum.success;
            CustomMessageConfig config = msg.config;
            if (config == null || config.enablePersist) {
                store(pack(msg));
            }
        }
        notifyMsgStatus(msg);
        if (self.equals(msg.sessionId)) {
            receive(pack(msg));
        }
        return Future.succeeded(null);
    }

    /**
     * For tests: the message built here arrives from the peer account fromAccount (its P2P
     * session) at the logged-in account, as if the peer's device had sent it; it is stored and
     * delivered like any received message.
     */
    public void receiveFrom(String fromAccount, IMMessage message) {
        IMMessageImpl incoming = pack(message);
        incoming.fromAccount = fromAccount;
        incoming.sessionId = fromAccount;
        incoming.sessionType = SessionTypeEnum.P2P;
        store(incoming);
        receive(incoming);
    }

    /**
     * Delivers a message arriving from its session: counts it as unread unless that session is
     * on screen, shows it in the status bar unless it or all sessions are, then hands it to the
     * receive observers.
     */
    private void receive(final IMMessageImpl incoming) {
        incoming.direct = MsgDirectionEnum.In;
        incoming.status = MsgStatusEnum.success;
        CustomMessageConfig config = incoming.config;
        boolean chatting;
        synchronized (this) {
            chatting = CHATTING_ALL.equals(chattingAccount) || incoming.sessionId.equals(chattingAccount);
            if (!incoming.sessionId.equals(chattingAccount) && (config == null || config.enableUnreadCount)) {
                Integer count = unread.get(incoming.sessionId);
                unread.put(incoming.sessionId, count == null ? 1 : count + 1);
            }
        }
        if (!chatting && (config == null || config.enablePush)) {
            showNotification(incoming);
        }
        final List<IMMessage> list = new ArrayList<>();
        list.add(incoming);
        for (final Observer<List<IMMessage>> observer : receiveObservers) {
            post(new Runnable() {
                @Override
                public void run() {
                    observer.onEvent(list);
                }
            });
        }
    }

    public Future<Void> saveLocal(IMMessage message, boolean notify) {
        store(pack(message));
        if (notify) {
            notifyMsgStatus(message);
        }
        return Future.succeeded(null);
    }

    public synchronized void updateStatus(IMMessage message) {
        for (IMMessageImpl stored : messages) {
            if (stored.uuid.equals(message.getUuid())) {
                stored.status = message.getStatus();
            }
        }
    }

    public synchronized void delete(IMMessage message) {
        Iterator<IMMessageImpl> it = messages.iterator();
        while (it.hasNext()) {
            if (it.next().uuid.equals(message.getUuid())) {
                it.remove();
            }
        }
    }

    public synchronized void clearSession(String sessionId) {
        Iterator<IMMessageImpl> it = messages.iterator();
        while (it.hasNext()) {
            if (it.next().sessionId.equals(sessionId)) {
                it.remove();
            }
        }
    }

    public synchronized void clearAll(boolean clearRecent) {
        messages.clear();
        if (clearRecent) {
            unread.clear();
        }
    }

    /**
     * Up to limit messages of the session older than the anchor time (all of them when the time is
     * 0), oldest first when asc is true.
     */
    public synchronized List<IMMessage> query(String sessionId, long beforeTime, int limit, boolean asc) {
        List<IMMessageImpl> found = new ArrayList<>();
        for (IMMessageImpl stored : messages) {
            if (stored.sessionId.equals(sessionId) && (beforeTime == 0 || stored.time < beforeTime)) {
                found.add(stored);
            }
        }
        Collections.sort(found, new Comparator<IMMessageImpl>() {
            @Override
            public int compare(IMMessageImpl a, IMMessageImpl b) {
                return Long.compare(a.time, b.time);
            }
        });
        List<IMMessage> result = new ArrayList<IMMessage>(found.subList(Math.max(0, found.size() - limit), found.size()));
        if (!asc) {
            Collections.reverse(result);
        }
        return result;
    }

    /**
     * Messages of the session whose content contains the keyword, newest first.
     */
    public synchronized List<IMMessage> search(String sessionId, String keyword) {
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage stored : query(sessionId, 0, Integer.MAX_VALUE, false)) {
            if (stored.getContent() != null && stored.getContent().contains(keyword)) {
                found.add(stored);
            }
        }
        return found;
    }

    // ------------------------------------------------------------------ unread counts

    /**
     * The session now on screen; its unread count is cleared. CHATTING_ALL stands for all
     * sessions: no notifications, and the counts are kept.
     */
    public synchronized void setChattingAccount(String sessionId) {
        chattingAccount = sessionId == null ? CHATTING_NONE : sessionId;
        unread.remove(chattingAccount);
    }

    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (int count : unread.values()) {
            total += count;
        }
        return total;
    }

    public synchronized void clearAllUnread() {
        unread.clear();
    }

    public synchronized void deleteRecentContact(String sessionId) {
        unread.remove(sessionId);
    }

    /**
     * A read receipt for the session up to the message. It reaches this client's receipt
     * observers when the session is the logged-in account.
     */
    public void sendReceipt(String sessionId, IMMessage message) {
        if (!sessionId.equals(getAccount())) {
            return;
        }
        final List<MessageReceipt> receipts = new ArrayList<>();
        receipts.add(new MessageReceipt(sessionId, message.getTime()));
        for (final Observer<List<MessageReceipt>> observer : receiptObservers) {
            post(new Runnable() {
                @Override
                public void run() {
                    observer.onEvent(receipts);
                }
            });
        }
    }

    // ------------------------------------------------------------------ status bar

    public synchronized void setNotificationOn(boolean on) {
        notificationOn = on;
    }

    public synchronized void setNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }

    /**
     * Posts a status bar notification for a received message while notifications are on. Tapping
     * it opens the app's launcher activity with the message in EXTRA_NOTIFY_CONTENT.
     */
    private void showNotification(IMMessage message) {
        StatusBarNotificationConfig config;
        synchronized (this) {
            config = notificationConfig;
            if (!notificationOn || config == null || context == null) {
                return;
            }
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (intent == null || manager == null) {
            return;
        }
        ArrayList<IMMessage> content = new ArrayList<>();
        content.add(message);
        intent.putExtra(EXTRA_NOTIFY_CONTENT, content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "IM",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(config.notificationSmallIconId)
                .setContentTitle(message.getFromAccount())
                .setContentText(message.getContent())
                .setContentIntent(pendingIntent)
                .setDefaults(config.ring ? Notification.DEFAULT_SOUND : 0)
                .setAutoCancel(true);
        synchronized (this) {
            notifyId++;
        }
        manager.notify(CHANNEL_ID, notifyId, builder.build());
    }
}
