package com.garvero.beautytalk.service;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import com.garvero.beautytalk.ui.msg.nim.msg.CallAttachment;
import com.garvero.beautytalk.ui.video.activity.CallLiveActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/** An incoming call: the IM invite opens the call screen; answering it starts the paid session. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class MessageReceiverTest {

    @Test
    public void anAnsweredInviteStartsTheCallAndItsFirstMinuteIsPaid() throws Exception {
        State.User me = MineSession.login("13800000001");
        // The same State objects are read again at the end, so the assertions depend on them being
        // the server's records that the call updates.
        State.User caller = SERVER.state().user("100003");
        // Both balances are captured before anything is charged.
        long coins = caller.rechargeBal;
        double gains = me.gainsBal;
        // The IM login result is ignored by the empty callback.
        NimUIKit.login(new LoginInfo(me.customerId, "im"), new RequestCallbackWrapper<LoginInfo>() {
            @Override
            public void onResult(int code, LoginInfo result, Throwable exception) {
            }
        });
        // Initialised before the invite is sent, so the receiver is already observing when it
        // arrives.
        MessageReceiver.init();
        JsonObject channel = callerAsksForChannel(me.customerId);

        // Channel name, key, session token and session number come from the caller's reply.
        CallAttachment invite = new CallAttachment(channel.get("agoraChannel").getAsString(), "",
                channel.get("agoraChannelKey").getAsString(), channel.get("sessionToken").getAsString(),
                channel.get("sessionNo").getAsString(), 0, 0, 1);
        // Addressed to the callee's id. MessageReceiver must pick it up and start the call screen.
        NIMClient.getService(MsgService.class).sendMessage(
                MessageBuilder.createCustomMessage(me.customerId, SessionTypeEnum.P2P, "视频消息", invite), false);
        Screens.settle();
        // The receiver starts the screen from the application context, so the intent is read from
        // the application's shadow.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CallLiveActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("isInCall", false));

        CallLiveActivity call = Screens.open(CallLiveActivity.class, started);
        call.findViewById(R.id.iv_call_accept).performClick();
        Screens.settle();
        // The caller's side joins the channel: the RTC engine reports the peer.
        ((MsApplication) call.getApplication()).getVideoThread().getEventHandler().onUserJoined(7, 0);
        Screens.settle();

        // For example, with a fee of 10, the caller loses 10 and the callee gains 7.0. The 0.001
        // delta absorbs double rounding.
        assertEquals(coins - me.videoCollectFees, caller.rechargeBal);
        assertEquals(gains + me.videoCollectFees * 0.7, me.gainsBal, 0.001);
    }

    /** What the caller's device does before it sends the invite (its own login). */
    static JsonObject callerAsksForChannel(String callee) throws Exception {
        // Built by hand with 100003 as the asking side and the callee as the answering side, video
        // type 1 and an empty source number.
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.url() + "video/v3/getChannelKey?askCustomerId=100003&answerCustomerId="
                + callee + "&videoType=1&videoSourceNo=").openConnection();
        c.setRequestProperty("x-access-token", SERVER.tokenFor("13800000003"));
        JsonObject reply = new JsonParser().parse(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
        // Only the data object is returned; the invite's fields are read from it.
        return reply.getAsJsonObject("data");
    }
}
