/*
 * Checks the flash-meet call screen from both ends of a request. A waiting request, fetched as
 * 13800000003 and closed from its screen, must be marked cancelled on the server. For a grabbed
 * call, grabbedCall has 100003's device post a request, logs in 100002 to the backend and IM,
 * grabs the request, opens a session and a screen, and fires the join event. The test then checks
 * the caller's charge, the IM message that tells him the channel, the request being closed, a
 * follow, and that hanging up leads to the evaluation screen.
 */
package com.garvero.beautytalk.ui.video.activity;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.BegCallBean;
import com.garvero.beautytalk.module.bean.ChanneGetBean;
import com.garvero.beautytalk.module.http.ApiService;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.main.fragment.MaleMeetFragmentTest;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import com.garvero.beautytalk.ui.msg.nim.msg.MeetAttachment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The flash-meet call screen: a waiting request called off; a grabbed call paid, followed and hung up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class FlashMeetActivityTest {

    @Test
    public void aWaitingRequestIsCalledOff() {
        MineSession.login("13800000003");
        // The request comes from the API as the logged-in user; its number and head image URLs
        // become the screen's extras.
        BegCallBean request = MsApplication.getAppComponent().getApiService().getBegCallGoddess().blockingFirst().getData();
        FlashMeetActivity waiting = Screens.open(FlashMeetActivity.class, new Intent().putExtra("begCallNo", request.begCallNo)
                .putStringArrayListExtra("headers", new ArrayList<>(request.headUrls)));

        // Closing while still waiting calls the request off on the server and ends the screen.
        waiting.findViewById(R.id.iv_close).performClick();
        Screens.settle();

        // Index 0 assumes the request opened by this test is the first one in the state.
        assertTrue(SERVER.state().begCalls.get(0).cancelled);
        assertTrue(waiting.isFinishing());
    }

    @Test
    public void aGrabbedCallIsPaidFollowedAndHungUp() throws Exception {
        State.User him = SERVER.state().user("100003");
        // His balance is read before the grab so the charge can be measured.
        long coins = him.rechargeBal;
        List<IMMessage> sent = new ArrayList<>();
        // Registered before the call is set up, so every message status change during setup is
        // collected in order and sent.get(0) is the first of them.
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(sent::add, true);
        FlashMeetActivity call = grabbedCall();
        State.User me = SERVER.state().user("100002");
        // He is charged 20 coins once she takes the call: for example, 300 before leaves 280.
        assertEquals(coins - 20, him.rechargeBal);
        // her join was reported to him with the channel, which his waiting screen joins
        MeetAttachment joined = (MeetAttachment) sent.get(0).getAttachment();
        assertEquals("100003", sent.get(0).getSessionId());
        // The message's callId must be the session number of the session opened for this call.
        assertEquals(SERVER.state().videoSessions.get(0).sessionNo, joined.callId);
        // Grabbing the request closes it.
        assertTrue(SERVER.state().begCalls.get(0).closed);

        call.findViewById(R.id.tv_focus).performClick();
        Screens.settle();
        assertTrue(me.follows.contains("100003"));

        // Waits 2.5 seconds of real time, not scheduled time, and then runs whatever became due
        // before hanging up.
        Thread.sleep(2500);
        Screens.settle();
        call.findViewById(R.id.iv_video_close).performClick();
        // Hanging up asks for confirmation, which is answered with OK.
        MineSession.answer(MineSession.OK);
        // The next started activity must be the evaluation screen naming the peer.
        Activity rate = Screens.next(call);
        assertTrue(String.valueOf(rate), rate instanceof EvaluateActivity);
        assertTrue(Screens.texts(rate), Screens.texts(rate).contains("王大海"));
    }

    /** 陈可可's call screen after she grabbed 王大海's request and he joined the channel. */
    public static FlashMeetActivity grabbedCall() throws Exception {
        // His device posts the request first, under his own login, and the request number is read
        // from its JSON reply.
        String no = MaleMeetFragmentTest.device("13800000003", "begCall/anchor").get("begCallNo").getAsString();
        State.User me = MineSession.login("13800000002");
        // The IM login uses her customer id so the join message can go out from her account; the
        // result is ignored.
        NimUIKit.login(new LoginInfo(me.customerId, "im"), new RequestCallbackWrapper<LoginInfo>() {
            @Override
            public void onResult(int code, LoginInfo result, Throwable exception) {
            }
        });
        ApiService api = MsApplication.getAppComponent().getApiService();
        // The request is grabbed before the channel is asked for, because the session belongs to a
        // grabbed request.
        api.startGrabCall(no).blockingFirst();
        // Caller 100003, callee her id, video type "2", and the request number as the source.
        ChanneGetBean ch = api.getChannelKey("100003", me.customerId, "2", no).blockingFirst().getData();
        FlashMeetActivity call = Screens.open(FlashMeetActivity.class, new Intent().putExtra("targetId", "100003")
                .putExtra("begCallNo", no).putExtra("sessionNo", ch.sessionNo).putExtra("sessionToken", ch.sessionToken)
                .putExtra("agoraChannel", ch.agoraChannel).putExtra("agoraChannelKey", ch.agoraChannelKey));
        ((MsApplication) call.getApplication()).getVideoThread().getEventHandler().onUserJoined(7, 0);
        // Settles the work the join event queued before the caller checks the charge and the
        // messages.
        Screens.settle();
        return call;
    }
}
