/*
 * Covers a call in progress from the answering side: text chat and its charge, a paid gift shown
 * in the chat, following the peer, the beauty panel, the camera switch, and the teen-mode dialog
 * over a call screen. JUnit runs these tests in name order, so the answered-call test runs first
 * and starts the IM receiver in that test's app. The talking helper builds the call step by step:
 * the caller's device opens a session over HTTP, an invite message starts the call screen, the
 * callee accepts, and the video engine reports a join. The screen is kept in a static controller
 * so that @After can take it through pause, stop and destroy.
 */
package com.garvero.beautytalk.ui.video;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.ChanneGetBean;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import com.garvero.beautytalk.ui.video.activity.CallLiveActivity;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.LoginInfo;

import com.garvero.beautytalk.service.MessageReceiver;
import com.garvero.beautytalk.ui.msg.nim.msg.CallAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

/** In a call: the controls, the text chat, a gift, following the peer; teen mode while it is on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InCallTest {
    /**
     * Set by the tests that build the call screen themselves; it is null when no screen is open
     * and is reset after each test.
     */
    private static ActivityController<CallLiveActivity> screen;

    /** The call screen goes away between tests, as it does when a call is over. */
    @After
    public void closeTheCall() {
        if (screen != null) {
            // Drives the lifecycle in order down to destroy, as leaving a call would, so the next
            // test starts without this call's screen running.
            screen.pause().stop().destroy();
            screen = null;
        }
        // Runs any work the teardown queued, even when no screen was open.
        Screens.settle();
    }

    /** One answered call, first: the IM receiver keeps the app it was first started with. */
    @Test
    public void anAnsweredCallChatsSendsAGiftFollowsAndUsesBeauty() {
        CallLiveActivity call = talking();
        // The callee 100001 is the one charged here, since she sends both the chat message and the
        // gift.
        State.User me = SERVER.state().user("100001");
        // With messageCharge on for the peer, each chat message to him costs the sender; the test
        // expects 10 coins per message.
        SERVER.state().user("100003").messageCharge = true;
        long coins = me.rechargeBal;

        // text chat: charged, shown in the call's chat list
        call.findViewById(R.id.iv_bt_im).performClick();
        // The chat button opens an input dialog, fetched here as the latest dialog shown.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edt_input)).setText("你好呀");
        input.findViewById(R.id.tv_send).performClick();
        Screens.settle();
        // The balance is compared with the value read before the chat: for example, 500 before
        // gives 490 after one message.
        assertEquals(coins - 10, me.rechargeBal);
        assertTrue(Screens.texts(call), Screens.texts(call).contains("你好呀"));

        // a gift from the panel (the answering side confirms): paid, told in the chat, animated
        call.findViewById(R.id.iv_bt_gift).performClick(); // the first press loads the gift list
        Screens.settle();
        // The second press opens the panel with the list that the first press loaded.
        call.findViewById(R.id.iv_bt_gift).performClick();
        Screens.settle();
        // The MineSession helpers pick the first gift and confirm the prompt, which stands for the
        // answering side's confirmation.
        MineSession.sendFirstGift();
        MineSession.answer(MineSession.OK);
        // The newest gift record is the one just sent, and it must go to the peer 100003.
        State.GiftRecord gift = SERVER.state().giftRecords.get(SERVER.state().giftRecords.size() - 1);
        assertEquals("100003", gift.to);
        // The gift price comes on top of the 10-coin chat charge: with 500 coins and a 50-coin
        // gift, the balance ends at 440.
        assertEquals(coins - 10 - SERVER.state().gift(gift.giftId).price(), me.rechargeBal);
        assertTrue(Screens.texts(call), Screens.texts(call).contains(SERVER.state().gift(gift.giftId).giftName));

        // follow the peer
        call.findViewById(R.id.tv_focus).performClick();
        Screens.settle();
        // Following is checked on the server's record of her follows.
        assertTrue(me.follows.contains("100003"));

        // beauty panel opens and closes; the camera switches
        call.findViewById(R.id.iv_bt_effects).performClick();
        // The effects button shows the beauty panel, and a tap on the fl_bty_out area hides it
        // again.
        assertEquals(View.VISIBLE, call.findViewById(R.id.faceunity_control).getVisibility());
        call.findViewById(R.id.fl_bty_out).performClick();
        assertEquals(View.GONE, call.findViewById(R.id.faceunity_control).getVisibility());
        call.findViewById(R.id.iv_bt_switch_cam).performClick();
        Screens.settle();
        // None of these actions may end the call.
        assertFalse(call.isFinishing());
    }

    @Test
    public void teenModeShowsItsDialogOverTheCall() {
        // Teen mode is set on the app before the screen is built, since the dialog is expected to
        // be showing right after setup.
        MsApplication.teenMode = 2;
        State.User me = MineSession.login("13800000003");
        ChanneGetBean channel = MsApplication.getAppComponent().getApiService()
                .getChannelKey(me.customerId, "100001", "1", "").blockingFirst().getData();
        // The controller is kept in the field so the teardown can destroy this screen.
        screen = Robolectric.buildActivity(CallLiveActivity.class, CallLiveActivityTest.outgoing(channel)).setup();
        Screens.settle();

        Dialog teen = ShadowDialog.getLatestDialog();
        assertTrue(teen.isShowing());
        // The dialog must not be cancelable, so the back key cannot dismiss it while it sits over
        // the call.
        assertFalse(shadowOf(teen).isCancelable());
    }

    /** 林晓雨 (100001) has answered a call from 王大海 (100003), whose invite reached her device; he joins the channel. */
    static CallLiveActivity talking() {
        // She logs in to the backend first and then to IM as 100001; the IM login result is
        // ignored.
        MineSession.login("13800000001");
        NimUIKit.login(new LoginInfo("100001", "im"), new RequestCallbackWrapper<LoginInfo>() {
            @Override
            public void onResult(int code, LoginInfo result, Throwable exception) {
            }
        });
        // Started after her IM login; as the note on the first test says, the receiver stays bound
        // to the app it was first started in.
        MessageReceiver.init();
        // The session is opened the way the caller's device would open it, before any invite is
        // sent.
        State.VideoSession v = callerDials();
        // An attachment with invite flag 0 carries the session's channel, key, token and number to
        // her account.
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createCustomMessage("100001", SessionTypeEnum.P2P,
                "视频消息", new CallAttachment(v.channel, "", v.channelKey, v.sessionToken, v.sessionNo, 0, 0, 1)), false);
        Screens.settle();
        // The IM stand-in loops the invite back from her own account; on a device it comes from his.
        Intent invite = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().putExtra("targetId", "100003");
        // The intent started by the message receiver builds the callee's call screen, which is
        // kept in the field for the teardown.
        screen = Robolectric.buildActivity(CallLiveActivity.class, invite).setup();
        CallLiveActivity call = screen.get();
        Screens.settle();
        // Accepting before the join event is what makes this an answered call.
        call.findViewById(R.id.iv_call_accept).performClick();
        Screens.settle();
        ((MsApplication) call.getApplication()).getVideoThread().getEventHandler().onUserJoined(7, 0);
        // Two seconds of scheduled time pass so the in-call controls are up before the helper
        // returns.
        Screens.pass(Duration.ofSeconds(2));
        return call;
    }

    /** The caller's device asking for the channel (its own login); the session it opened. */
    static State.VideoSession callerDials() {
        try {
            // The caller is 100003 and the callee 100001, with video type 1 and no source number,
            // matching the invite sent next.
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER.url()
                    + "video/v3/getChannelKey?askCustomerId=100003&answerCustomerId=100001&videoType=1&videoSourceNo=").openConnection();
            c.setRequestProperty("x-access-token", SERVER.tokenFor("13800000003"));
            // Only the effect on the server matters; the reply body is closed without being read.
            c.getInputStream().close();
        } catch (java.io.IOException e) {
            // An IO failure is rethrown unchecked, so talking and the tests that use it need no
            // throws clause.
            throw new IllegalStateException(e);
        }
        // The session just opened is the last one recorded.
        return SERVER.state().videoSessions.get(SERVER.state().videoSessions.size() - 1);
    }
}
