/*
 * Stand-in for the NetEase NIM SDK, which no registry here serves in a usable version (only basesdk
 * 3.2.0, too old) and which needs NetEase's server. Works locally, without a server.
 */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    /**
     * The attachment packed as JSON. A custom attachment is stored and delivered as this text and
     * read back through the registered MsgAttachmentParser.
     */
    String toJson(boolean send);
}
