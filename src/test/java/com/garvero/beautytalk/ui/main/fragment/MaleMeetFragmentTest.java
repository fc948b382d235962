/*
 * Tests the man's side of flash meet from start to finish against the test server. He opens the
 * meet screen and taps to start a request. The test then plays the woman's device through direct
 * HTTP calls and an IM message, and fires the video join event that leads to billing. openMeet and
 * device are shared with FemaleMeetFragmentTest. openMeet logs in to IM, grants permissions and
 * lets boot time pass. device sends a request with another user's login and returns the reply's
 * data after asserting success.
 */
package com.garvero.beautytalk.ui.main.fragment;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.main.activity.FlashContainerActivity;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import com.garvero.beautytalk.ui.msg.nim.msg.MeetAttachment;
import com.garvero.beautytalk.ui.video.activity.FlashMeetActivity;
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
import java.time.Duration;

/** A male user's paid match: his request waits until a woman grabs it, and the call is paid at its price. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class MaleMeetFragmentTest {

    @Test
    public void aGoddessRequestGrabbedByAWomanBecomesAPaidCall() throws Exception {
        State.User me = MineSession.login("13800000003");
        State.User her = SERVER.state().user("100001");
        // Balances are read before the call, so the assertions below measure only this call's
        // charge.
        long coins = me.rechargeBal;
        double gains = her.gainsBal;
        FlashContainerActivity meet = openMeet(me);
        // The screen shows a price of 30 per minute, which is the amount expected to be charged
        // below.
        assertTrue(Screens.texts(meet), Screens.texts(meet).contains("30钻石/分钟"));

        meet.findViewById(R.id.rl_bottom_container).performClick();
        Screens.settle();
        // The waiting screen is the activity the request starts. It is kept so its application's
        // video thread can be reached later.
        FlashMeetActivity waiting = (FlashMeetActivity) Screens.next(meet);

        // Her device: the request is in her grab list; she grabs it, takes the channel and reports her join to him
        // (the IM stand-in delivers a message addressed to him, the account logged in here).
        JsonObject row = device("13800000001", "grabCall/list?beginId=0").getAsJsonArray("grabCallDtoList").get(0).getAsJsonObject();
        // The first row of her grab list must be his request, identified by his customerId.
        assertEquals(me.customerId, row.get("customerId").getAsString());
        String no = row.get("begCallNo").getAsString();
        device("13800000001", "grabCall/start?begCallNo=" + no);
        // videoSourceNo ties the channel to the grabbed request number. The reply supplies the
        // channel, key, session token and session number for the attachment.
        JsonObject ch = device("13800000001", "video/v3/getChannelKey?askCustomerId=" + me.customerId
                + "&answerCustomerId=100001&videoType=2&videoSourceNo=" + no);
        // The message is sent to his customerId as a custom message carrying a MeetAttachment, so
        // the app receives her join report.
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createCustomMessage(me.customerId, SessionTypeEnum.P2P,
                "视频消息", new MeetAttachment(ch.get("agoraChannel").getAsString(), me.customerId,
                        ch.get("agoraChannelKey").getAsString(), ch.get("sessionToken").getAsString(),
                        ch.get("sessionNo").getAsString(), no, 0, 0, 1)), false);
        Screens.settle();
        ((MsApplication) waiting.getApplication()).getVideoThread().getEventHandler().onUserJoined(7, 0);
        // After the join event is raised on the video thread's handler, one minute at 30 must have
        // been charged.
        Screens.settle();

        assertEquals(coins - 30, me.rechargeBal);
        // She is credited 70 percent of the charge, 30 * 0.7 = 21, compared as doubles with a
        // small tolerance.
        assertEquals(gains + 30 * 0.7, her.gainsBal, 0.001);
    }

    @Test
    public void aShortBalanceOffersTheRecharge() {
        State.User me = MineSession.login("13800000004");
        // Setting the balance to 5 makes starting the request hit the low-balance check.
        me.rechargeBal = 5;
        FlashContainerActivity meet = openMeet(me);
        // The ordinary tier is chosen before the request is started.
        meet.findViewById(R.id.ll_normal_girl).performClick();
        Screens.settle();
        meet.findViewById(R.id.rl_bottom_container).performClick();
        Screens.settle();

        assertTrue(MineSession.lastMessage().contains("余额不足"));
        // Accepting the prompt must start the recharge screen, which is checked by its class name.
        MineSession.answer(MineSession.OK);
        assertEquals("com.garvero.beautytalk.ui.order.activity.RechargeActivity",
                shadowOf(meet).getNextStartedActivity().getComponent().getClassName());
    }

    /** The flash-meet screen of a user logged in to the app and to IM, with camera and microphone granted. */
    public static FlashContainerActivity openMeet(State.User me) {
        // The IM login result is ignored; the callback is empty.
        NimUIKit.login(new LoginInfo(me.customerId, "im"), new RequestCallbackWrapper<LoginInfo>() {
            @Override
            public void onResult(int code, LoginInfo result, Throwable exception) {
            }
        });
        // Camera and microphone permissions are granted for the call, and location for the meet
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        FlashContainerActivity meet = Screens.open(FlashContainerActivity.class);
        // A device has been up for a while: the start button ignores taps within 2 s of boot time 0.
        Screens.pass(Duration.ofSeconds(3));
        return meet;
    }

    /** What another user's device asks of the server (its own login); returns the reply's data. */
    public static JsonObject device(String mobile, String path) throws Exception {
        // Each call sends the token the server issues for the given mobile, so it acts as that
        // user rather than as the app's logged-in one.
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.url() + path).openConnection();
        c.setRequestProperty("x-access-token", SERVER.tokenFor(mobile));
        JsonObject reply = new JsonParser().parse(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
        // A non-zero code fails the test with the whole reply as the message; otherwise only the
        // data object is returned.
        assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
        return reply.getAsJsonObject("data");
    }
}
