/*
 * Defines the view and presenter pair for the video call screen. The presenter takes user actions:
 * dial or hang up by calling id, switch the speaker, and report a call's duration, status and
 * reason. It answers through the view's show methods with init data, channel keys, gifts, recorded
 * chat results and errors. Billing is tied to the presenter's attach and detach hooks rather than
 * to dial and hangUp.
 */
package com.garvero.beautytalk.contract;

import com.garvero.beautytalk.module.bean.ChannelKeyBean;
import com.garvero.beautytalk.module.bean.CustomerHomeBean;
import com.garvero.beautytalk.module.bean.GiftBean;
import com.garvero.beautytalk.module.bean.GiftChatBean;
import com.garvero.beautytalk.module.bean.InitBean;
import com.garvero.beautytalk.module.bean.TapeChatBean;

/**
 * 视频通话：拨打、计费会话、礼物、录音消息
 */
public interface CallContract {

    interface CallView {
        void showInit(InitBean initBean);

        void showCustomerHome(CustomerHomeBean data);

        void showCallStart(ChannelKeyBean data);

        void showChannelKey(ChannelKeyBean data);

        void showErrorWithCode(int connectTime, String formatInterval, int errorCode);

        void showError(int errorType, String error);

        void showCallError(int errorCode, String errorMessage);

        void showNotice(String message, String messageNotice);

        void showGift(GiftBean gift, GiftChatBean data);

        void showTapeChat(boolean success, String message, TapeChatBean data);

        void onCallEnded();

        void refreshUi();

        void dismissLoading();

        /**
         * Lets a caller check the view before delivering results to it.
         */
        boolean isActive();
    }

    interface CallPresenter {
        void dial(String callingId);

        void hangUp(String callingId);

        void setSpeaker(boolean speakerEnabled);

        void reportCallStatus(String accountId, int duration, int status, int reason);

        /**
         * 更新计费会话
         */
        void onAttach();

        /**
         * 结束计费会话
         */
        void onDetach();
    }
}
