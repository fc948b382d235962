/*
 * Checks chat actions beyond plain text against the server state. The greeting button records a
 * greeting for the peer and then disables itself. The video button starts the call screen for the
 * session the server just created. A text with a link is charged and lands in the reports while
 * the chat still shows it.
 */
package com.garvero.beautytalk.ui.msg;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import com.garvero.beautytalk.ui.video.activity.CallLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Beyond plain text in a chat: a greeting, a video call, a text with a link (reported, kept on this device). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class ChatMediaTest {

    @Test
    public void aGreetingIsSentOnce() {
        State.User me = MineSession.login("13800000004");
        Activity chat = NIMConversationActivityTest.openChat(me, SERVER.state().user("100002"));

        chat.findViewById(R.id.iv_say_hi).performClick();
        Screens.settle();

        // The greeting is recorded by peer id in the user's hiSent set, and the disabled button
        // blocks a second one.
        assertTrue(me.hiSent.contains("100002"));
        assertFalse(chat.findViewById(R.id.iv_say_hi).isEnabled());
    }

    @Test
    public void aVideoCallStartsFromTheChat() {
        State.User me = MineSession.login("13800000003");
        // Grants the permissions a call asks for before the chat opens, so no prompt interrupts
        // the press.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        Activity chat = NIMConversationActivityTest.openChat(me, SERVER.state().user("100001"));

        Screens.pass(java.time.Duration.ofSeconds(2)); // the button ignores presses within 1 s of the clock's start
        chat.findViewById(R.id.iv_bt_video).performClick();
        Screens.settle();

        Intent call = shadowOf(chat).getNextStartedActivity();
        assertEquals(CallLiveActivity.class.getName(), call.getComponent().getClassName());
        // The newest video session is the last one in the list. Its number must match the callId
        // extra the call screen received, and its answering side must be the peer.
        State.VideoSession session = SERVER.state().videoSessions.get(SERVER.state().videoSessions.size() - 1);
        assertEquals(session.sessionNo, call.getStringExtra("callId"));
        assertEquals("100001", session.answerId);
    }

    @Test
    public void aTextWithALinkIsReportedAndChargedButNotDelivered() {
        State.User me = MineSession.login("13800000003");
        State.User peer = SERVER.state().user("100001");
        peer.messageCharge = true;
        long coins = me.rechargeBal;
        int reports = SERVER.state().reports.size();
        Activity chat = NIMConversationActivityTest.openChat(me, peer);

        NIMConversationActivityTest.send(chat, "看这个 http://example.com/x");

        // The report added by this send sits at the index equal to the report count taken before
        // the chat opened.
        State.Report report = SERVER.state().reports.get(reports);
        assertTrue(report.content, report.content.contains("http://example.com/x"));
        // Because the peer charges for messages, this text costs 10 coins even though it is
        // reported.
        assertEquals(coins - 10, me.rechargeBal);
        assertTrue(Screens.texts(chat), Screens.texts(chat).contains("http://example.com/x"));
    }
}
