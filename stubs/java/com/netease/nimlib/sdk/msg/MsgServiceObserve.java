/*
 * Stand-in for the NetEase NIM SDK, which no registry here serves in a usable version (only basesdk
 * 3.2.0, too old) and which needs NetEase's server. Works locally, without a server.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.core.NimCore;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;

import java.util.List;

/**
 * Registration of observers; pass the same instance with false to stop. They run on the main
 * thread.
 */
public class MsgServiceObserve {
    /**
     * Received messages, one batch a call.
     */
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        NimCore.get().observeReceive(observer, register);
    }

    /**
     * A sent message whose status has changed, or a message saved to the local store with notify.
     */
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        NimCore.get().observeMsgStatus(observer, register);
    }

    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        NimCore.get().observeReceipt(observer, register);
    }
}
