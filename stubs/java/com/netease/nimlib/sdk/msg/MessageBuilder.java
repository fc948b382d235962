/*
 * Stand-in for the NetEase NIM SDK, which no registry here serves in a usable version (only basesdk
 * 3.2.0, too old) and which needs NetEase's server. Works locally, without a server.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.core.IMMessageImpl;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;

import java.io.File;

/**
 * New outgoing messages from the logged-in account, stamped now, with status sending.
 */
public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new IMMessageImpl(sessionId, sessionType, MsgTypeEnum.text, text, null);
    }

    /**
     * The image is the local file; the content is its display name.
     */
    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file,
                                               String displayName) {
        return new IMMessageImpl(sessionId, sessionType, MsgTypeEnum.image, displayName,
                new ImageAttachment(file.getAbsolutePath(), displayName));
    }

    /**
     * A voice message: the recorded file and its length in milliseconds; it has no text content.
     */
    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file,
                                               long duration) {
        return new IMMessageImpl(sessionId, sessionType, MsgTypeEnum.audio, null,
                new AudioAttachment(file.getAbsolutePath(), duration));
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content,
                                                MsgAttachment attachment) {
        return new IMMessageImpl(sessionId, sessionType, MsgTypeEnum.custom, content, attachment);
    }

    /**
     * A tip line with no content; the caller sets it.
     */
    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return new IMMessageImpl(sessionId, sessionType, MsgTypeEnum.tip, null, null);
    }

    /**
     * A message to a robot account: text is shown, content is what the robot gets.
     */
    public static IMMessage createRobotMessage(String sessionId, SessionTypeEnum sessionType, String robotAccount,
                                               String text, String type, String content, String target,
                                               String params) {
        return new IMMessageImpl(sessionId, sessionType, MsgTypeEnum.robot, text,
                new RobotAttachment(robotAccount, type, content, target, params));
    }

    /**
     * A message that is never sent or stored: an anchor for queryMessageListEx.
     */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        IMMessage message = new IMMessageImpl(sessionId, sessionType, MsgTypeEnum.text, null, null);
        return IMMessageImpl.withTime(message, time);
    }
}
