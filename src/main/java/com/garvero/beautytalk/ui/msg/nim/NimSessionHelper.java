/*
 * Registers the app's custom attachment handling with the NIM SDK: CustomAttachParser turns
 * incoming attachment JSON into CustomAttachment subclasses, and MsgViewHolderRewGift draws
 * RewGiftAttachment messages.
 */
package com.garvero.beautytalk.ui.msg.nim;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.garvero.beautytalk.ui.msg.nim.msg.CustomAttachParser;
import com.garvero.beautytalk.ui.msg.nim.msg.RewGiftAttachment;
import com.garvero.beautytalk.ui.msg.nim.viewholder.MsgViewHolderRewGift;

/**
 * Session set-up done once at start. The chat screen passes its own customization, so only the
 * parser of the app's custom attachments and the message rows of its own are registered here.
 */
public class NimSessionHelper {

    public static void init() {
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // The row is matched by attachment class, so it only applies to attachments that the
        // parser has built as RewGiftAttachment.
        NimUIKit.registerMsgItemViewHolder(RewGiftAttachment.class, MsgViewHolderRewGift.class);
    }
}
