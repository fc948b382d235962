/*
 * Callbacks a chat screen uses to reach its host: user taps, gift choice, remarks, resending,
 * session removal, image picking, video calls, and supplying the gift list.
 */
package com.garvero.beautytalk.ui.msg.nim;

import android.view.View;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.garvero.beautytalk.module.bean.GiftBean;

import java.util.List;

public interface ChatActionListener {

    void onUserTapped(String account);

    void onGiftSelected(View view, GiftBean bean);

    void onRemarkChanged(String account, String remark);

    void onMessageResent(IMMessage msg);

    void onSessionRemoved(String sessionId);

    List<GiftBean> getGifts();

    void openImagePicker();

    void startVideoCall();

}
