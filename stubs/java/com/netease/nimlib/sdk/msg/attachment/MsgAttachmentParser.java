/*
 * Stand-in for the NetEase NIM SDK, which no registry here serves in a usable version (only basesdk
 * 3.2.0, too old) and which needs NetEase's server. Works locally, without a server.
 */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
