/*
 * Tests the woman's side of flash meet. Another user's device puts a waiting request on the test
 * server; the logged-in woman sees it in the polled list and taps it. The server state must then
 * record the grab and a new video session naming both users. It borrows device and openMeet from
 * MaleMeetFragmentTest and changes server user records directly.
 */
package com.garvero.beautytalk.ui.main.fragment;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.main.activity.FlashContainerActivity;
import com.garvero.beautytalk.ui.mine.activity.AuthActivity;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import com.garvero.beautytalk.ui.video.activity.FlashMeetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** A woman's flash meet: the polled list of waiting requests; grabbing one opens the call with its sender. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class FemaleMeetFragmentTest {

    @Test
    public void aWaitingRequestIsGrabbedIntoACallWithItsSender() throws Exception {
        // Customer 100003 sends the waiting request through the server with his own login, as his
        // device would.
        MaleMeetFragmentTest.device("13800000003", "begCall/anchor");
        State.User me = MineSession.login("13800000002");
        FlashContainerActivity meet = MaleMeetFragmentTest.openMeet(me);
        // A short pause lets the list's polling fetch the new request before its row is looked up.
        Screens.pass(Duration.ofMillis(200));

        // The row is found by its price text, and tapping it grabs the request.
        MineSession.row(meet, "20钻石/分钟").performClick();
        Screens.settle();

        // Index 0 is read as the request just grabbed. Its grabbedBy must be the logged-in woman.
        State.BegCall request = SERVER.state().begCalls.get(0);
        assertEquals(me.customerId, request.grabbedBy);
        State.VideoSession session = SERVER.state().videoSessions.get(0);
        assertEquals("100003", session.askId);
        assertEquals(me.customerId, session.answerId);
        Activity call = Screens.next(meet);
        assertTrue(call instanceof FlashMeetActivity);
        // The call screen must carry the session number the server created, which ties it to that
        // session.
        assertEquals(session.sessionNo, call.getIntent().getStringExtra("sessionNo"));
    }

    @Test
    public void anUncertifiedUserIsSentToCertification() {
        State.User me = SERVER.state().user("100002");
        // Certification is switched off on the server's record before login, so the screen offers
        // the certify prompt.
        me.certification = false;
        MineSession.login(me.mobile);
        FlashContainerActivity meet = MaleMeetFragmentTest.openMeet(me);

        ((View) MineSession.withText(meet, meet.getString(R.string.tx_to_auth_before)).getParent()).performClick();
        Screens.settle();
        // The server record is set back to certified before the started screen is checked.
        me.certification = true;

        assertEquals(AuthActivity.class.getName(), shadowOf(meet).getNextStartedActivity().getComponent().getClassName());
    }
}
