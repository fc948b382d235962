package com.garvero.beautytalk.ui.msg.nim;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.garvero.beautytalk.ui.msg.nim.msg.CustomAttachParser;

/**
 * Session set-up done once at start. The chat screen passes its own customization, so only the
 * parser of the app's custom attachments is registered here.
 */
public class NimSessionHelper {

    public static void init() {
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
    }
}
