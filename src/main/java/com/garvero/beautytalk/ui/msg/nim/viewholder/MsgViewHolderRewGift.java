/*
 * Shows a gift-request message. When the user taps a request from the peer, it posts a
 * RewardMsgEvent on RxBus that carries the requested gift's id, name, price and url.
 * getContentResId names the layout, inflateContentView looks up its two views, and bindContentView
 * fills them from the message's RewGiftAttachment.
 */
package com.garvero.beautytalk.ui.msg.nim.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.RewardMsgEvent;
import com.garvero.beautytalk.ui.msg.nim.msg.RewGiftAttachment;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;
import com.garvero.beautytalk.util.rx.RxBus;

/**
 * 求赏礼物消息：显示所求的礼物，点击收到的求赏时打开赠送对话框。
 */
public class MsgViewHolderRewGift extends MsgViewHolderBase {
    private ImageView giftImage;
    private TextView giftName;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_rew_gift;
    }

    @Override
    protected void inflateContentView() {
        giftImage = findViewById(R.id.iv_gift_show);
        giftName = findViewById(R.id.tv_gift_name);
    }

    @Override
    protected void bindContentView() {
        // Any other attachment type here throws ClassCastException.
        RewGiftAttachment attachment = (RewGiftAttachment) message.getAttachment();
        giftName.setText(context.getString(R.string.msg_rew_gift, attachment.giftName));
        // giftUrl goes through ImageUrlUtils.getPhotoUrl before it is loaded, and ic_gift_preload
        // is passed as the placeholder resource.
        ImageLoader.loadImage(context, ImageUrlUtils.getPhotoUrl(attachment.giftUrl), R.drawable.ic_gift_preload, giftImage);
    }

    @Override
    protected void onItemClick() {
        // Taps on requests this user sent do nothing; only a received request posts the event.
        if (!isReceivedMessage()) {
            return;
        }
        RewGiftAttachment attachment = (RewGiftAttachment) message.getAttachment();
        RewardMsgEvent event = new RewardMsgEvent();
        event.giftId = attachment.giftId;
        event.giftName = attachment.giftName;
        event.giftPrice = attachment.giftPrice;
        event.giftUrl = attachment.giftUrl;
        // Whatever subscribes to RewardMsgEvent on RxBus handles the tap; this holder does nothing
        // else with it.
        RxBus.getInstance().post(event);
    }
}
