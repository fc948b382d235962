/*
 * Opens an outgoing video call to 100001, hangs up while it rings, and then checks the backend's
 * own state. The session must be closed, and the callee's device must no longer be able to start
 * it. Two helpers are shared with the other call tests: outgoing builds the call screen's intent
 * from a channel bean, and calleeAnswers replays the callee's start request over plain HTTP with
 * the callee's token.
 */
package com.garvero.beautytalk.ui.video;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.ChanneGetBean;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import com.garvero.beautytalk.ui.video.activity.CallLiveActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/** An outgoing call: ringing shows the peer; hanging up before an answer cancels the session for good. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class CallLiveActivityTest {

    @Test
    public void aCallCancelledBeforeTheAnswerCannotBeAnswered() throws Exception {
        State.User me = MineSession.login("13800000003");
        ChanneGetBean channel = MsApplication.getAppComponent().getApiService()
                .getChannelKey(me.customerId, "100001", "1", "").blockingFirst().getData();
        CallLiveActivity call = Screens.open(CallLiveActivity.class, outgoing(channel));
        // The ringing screen shows the peer's nickname among its texts.
        assertEquals(true, Screens.texts(call).contains("林晓雨"));

        call.findViewById(R.id.iv_call_hand_up).performClick();
        // Settling lets the hang-up request reach the backend before its state is read.
        Screens.settle();

        // The newest session is the last in the list, here the one getChannelKey opened for this
        // call.
        State.VideoSession session = SERVER.state().videoSessions.get(SERVER.state().videoSessions.size() - 1);
        // The hang-up must leave the session with status 2.
        assertEquals(2, session.status);
        // The test passes only when the late start request gets back a code other than 0.
        assertNotEquals(0, calleeAnswers(session));
    }

    /** The callee's device starting the session (its own login); returns the reply's code. */
    static int calleeAnswers(State.VideoSession v) throws Exception {
        // Every query value comes from the recorded session, so the request names the same caller,
        // callee, session number and token that the call used.
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.url() + "video/startSession?askCustomerId=" + v.askId
                + "&answerCustomerId=" + v.answerId + "&sessionNo=" + v.sessionNo + "&sessionToken=" + v.sessionToken).openConnection();
        // The callee's token makes the backend treat this as the callee's own device rather than
        // the logged-in caller.
        c.setRequestProperty("x-access-token", SERVER.tokenFor("13800000001"));
        // getInputStream throws on an HTTP error status, so a refusal must arrive as a JSON body
        // carrying a code, not as an error status.
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject().get("code").getAsInt();
    }

    /** The call screen as it opens for a video call from the logged-in user to 林晓雨 (100001) on the given channel. */
    static Intent outgoing(ChanneGetBean channel) {
        // isVideo 1 and isInCall false make this an outgoing video call that has not been
        // answered; callId carries the backend's session number.
        return new Intent().putExtra("targetId", "100001").putExtra("isVideo", 1).putExtra("callId", channel.sessionNo)
                .putExtra("channelKey", channel.agoraChannelKey).putExtra("channelName", channel.agoraChannel)
                .putExtra("sessionToken", channel.sessionToken).putExtra("isInCall", false);
    }
}
