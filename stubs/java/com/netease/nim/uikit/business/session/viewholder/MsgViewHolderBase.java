/*
 * Stand-in for the NetEase NIM UIKit, a source module that no registry serves. It works on top of
 * the NIM SDK stand-in in com.netease.nimlib.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * The content of a message list row for one kind of custom attachment, registered with
 * NimUIKit.registerMsgItemViewHolder: the list inflates getContentResId() under the sender's name,
 * binds each message to it and hands it the row's taps.
 */
public abstract class MsgViewHolderBase {
    protected Context context;
    protected View view;
    protected IMMessage message;

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    /** Called by the message list: inflates the content into the row. */
    public View inflate(ViewGroup row) {
        context = row.getContext();
        view = LayoutInflater.from(context).inflate(getContentResId(), row, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        inflateContentView();
        return view;
    }

    /** Called by the message list for each message shown in the row. */
    public void bind(IMMessage message) {
        this.message = message;
        bindContentView();
    }
}
