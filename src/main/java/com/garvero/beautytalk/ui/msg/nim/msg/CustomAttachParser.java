/*
 * Turns a custom attachment string back into an object. It reads "type", creates the matching
 * subclass through its empty constructor, and lets that subclass fill itself from "data". The
 * switch must list every TYPE_ constant of CustomAttachment; a type without a case parses to null
 * even if its class exists.
 */
package com.garvero.beautytalk.ui.msg.nim.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the app's custom attachments back from their JSON: the "type" field picks the class,
 * which reads its fields from "data". An unknown type or broken JSON gives null.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            CustomAttachment attachment;
            // getInt throws when "type" is missing or not a number, which lands in the catch and
            // gives null.
            switch (object.getInt("type")) {
                case CustomAttachment.TYPE_CALL:
                    attachment = new CallAttachment();
                    break;
                case CustomAttachment.TYPE_MEET:
                    attachment = new MeetAttachment();
                    break;
                case CustomAttachment.TYPE_LIVE:
                    attachment = new LiveAttachment();
                    break;
                case CustomAttachment.TYPE_SYSTEM_LOG:
                    attachment = new SystemLogAttachment();
                    break;
                case CustomAttachment.TYPE_IM_TIPS:
                    attachment = new IMTipsAttachment();
                    break;
                case CustomAttachment.TYPE_DYNAMIC:
                    attachment = new DynamicAttachment();
                    break;
                case CustomAttachment.TYPE_GIF:
                    attachment = new GifAttachment();
                    break;
                case CustomAttachment.TYPE_GIFT:
                    attachment = new GiftAttachment();
                    break;
                case CustomAttachment.TYPE_REW_GIFT:
                    attachment = new RewGiftAttachment();
                    break;
                case CustomAttachment.TYPE_STICKER:
                    attachment = new StickerAttachment();
                    break;
                default:
                    // Returning here skips "data" entirely, so an unknown type is never partly
                    // read.
                    return null;
            }
            // The type comes from the chosen class's constructor, not from the JSON again.
            // Example: {"type":1,"data":{"callId":"c1"}} gives a CallAttachment with callId "c1",
            // its other strings null and its ints 0. With no "data" object, getJSONObject throws
            // and the result is null.
            attachment.parseData(object.getJSONObject("data"));
            return attachment;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
