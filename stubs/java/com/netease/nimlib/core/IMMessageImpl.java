/*
 * Stand-in for the NetEase NIM SDK, which no registry here serves in a usable version (only basesdk
 * 3.2.0, too old) and which needs NetEase's server. Works locally, without a server.
 */
package com.netease.nimlib.core;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The one IMMessage implementation. Messages are told apart by uuid; the store keeps its own copy.
 */
public class IMMessageImpl implements IMMessage {
    String uuid;
    String sessionId;
    SessionTypeEnum sessionType;
    String fromAccount;
    MsgTypeEnum msgType;
    MsgDirectionEnum direct = MsgDirectionEnum.Out;
    MsgStatusEnum status = MsgStatusEnum.sending;
    String content;
    MsgAttachment attachment;
    long time;
    Map<String, Object> remoteExtension;
    CustomMessageConfig config;
    MemberPushOption memberPushOption;
    String pushContent;
    Map<String, Object> pushPayload;

    /**
     * A new outgoing message from the logged-in account, stamped now.
     */
    public IMMessageImpl(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType,
                         String content, MsgAttachment attachment) {
        this.uuid = UUID.randomUUID().toString();
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
        this.fromAccount = NimCore.get().getAccount();
        this.time = System.currentTimeMillis();
    }

    /**
     * Sets the time of a message built here, e.g. an empty anchor for a history query.
     */
    public static IMMessage withTime(IMMessage message, long time) {
        ((IMMessageImpl) message).time = time;
        return message;
    }

    /**
     * A field-by-field copy; the extension maps are copied too, the attachment is shared.
     */
    IMMessageImpl copy() {
        IMMessageImpl copy = new IMMessageImpl(sessionId, sessionType, msgType, content, attachment);
        copy.uuid = uuid;
        copy.fromAccount = fromAccount;
        copy.direct = direct;
        copy.status = status;
        copy.time = time;
        copy.remoteExtension = remoteExtension == null ? null : new HashMap<>(remoteExtension);
        copy.config = config;
        copy.memberPushOption = memberPushOption;
        copy.pushContent = pushContent;
        copy.pushPayload = pushPayload == null ? null : new HashMap<>(pushPayload);
        return copy;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    @Override
    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    @Override
    public void setMemberPushOption(MemberPushOption option) {
        this.memberPushOption = option;
    }

    @Override
    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    @Override
    public void setPushPayload(Map<String, Object> pushPayload) {
        this.pushPayload = pushPayload;
    }

    @Override
    public String toString() {
        return "IMMessage{" + uuid + ", session=" + sessionId + ", from=" + fromAccount + ", type=" + msgType
                + ", status=" + status + ", content=" + content + "}";
    }
}
