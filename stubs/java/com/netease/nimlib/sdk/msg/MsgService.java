/*
 * Stand-in for the NetEase NIM SDK, which no registry here serves in a usable version (only basesdk
 * 3.2.0, too old) and which needs NetEase's server. Works locally, without a server.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.core.Future;
import com.netease.nimlib.core.NimCore;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Sending, the local message store and unread counts. A session is named by its account; only P2P
 * sessions occur here.
 */
public class MsgService {
    /** Chatting account meaning no session is on screen. */
    public static final String MSG_CHATTING_ACCOUNT_NONE = NimCore.CHATTING_NONE;

    /**
     * Sends the message: it is stored and its status becomes success (fail when no account is
     * logged in). A message to the logged-in account is also received. resend sends a stored
     * message again in place.
     */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return NimCore.get().send(message);
    }

    /**
     * Stores the message without sending it. With notify, the status observers hear of it.
     */
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        return NimCore.get().saveLocal(message, notify);
    }

    public void updateIMMessageStatus(IMMessage message) {
        NimCore.get().updateStatus(message);
    }

    public void deleteChattingHistory(IMMessage message) {
        NimCore.get().delete(message);
    }

    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        NimCore.get().clearSession(account);
    }

    /**
     * Drops every stored message, and with clearRecent every unread count too.
     */
    public void clearMsgDatabase(boolean clearRecent) {
        NimCore.get().clearAll(clearRecent);
    }

    /**
     * Removes the session from the recent contacts, with its unread count.
     */
    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        NimCore.get().deleteRecentContact(account);
    }

    /**
     * Up to limit stored messages of the anchor's session older than the anchor (all of them for
     * an empty anchor of time 0), oldest first when asc is true. QUERY_OLD is the one direction.
     */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                                int limit, boolean asc) {
        // direction is ignored, so QUERY_NEW also returns older messages, unlike the SDK, where it
        // returns those newer than the anchor.
        return Future.succeeded(NimCore.get().query(anchor.getSessionId(), anchor.getTime(), limit, asc));
    }

    /**
     * Stored messages of the session whose content contains keyword, newest first.
     */
    public InvocationFuture<List<MsgIndexRecord>> searchSession(String keyword, SessionTypeEnum sessionType,
                                                                String sessionId) {
        List<MsgIndexRecord> records = new ArrayList<>();
        for (IMMessage message : NimCore.get().search(sessionId, keyword)) {
            records.add(new MsgIndexRecord(message));
        }
        return Future.succeeded(records);
    }

    /**
     * Tells the store which session is on screen: its messages do not count as unread, and its
     * count is cleared. "all" stands for every session (no notifications; counts are kept),
     * MSG_CHATTING_ACCOUNT_NONE for none.
     */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        NimCore.get().setChattingAccount(account);
    }

    public int getTotalUnreadCount() {
        return NimCore.get().getTotalUnreadCount();
    }

    public void clearAllUnreadCount() {
        NimCore.get().clearAllUnread();
    }

    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        NimCore.get().sendReceipt(sessionId, message);
        return Future.succeeded(null);
    }

    /**
     * The app's parser, through which custom attachments are read back from their JSON.
     */
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        NimCore.get().setParser(parser);
    }
}
