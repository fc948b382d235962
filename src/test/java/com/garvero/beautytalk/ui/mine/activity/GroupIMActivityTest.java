/*
 * Runs group greetings through the list screen, the add screen, the send dialog and the record
 * screen, with the server's greeting state reset before each test. The review delay is 60000 ms,
 * so new greetings stay in review unless a helper sets it to 0. Helpers are used in order: the
 * list opens and its first dialog is confirmed, add fills in the add screen that this starts, and
 * choose taps send on a greeting and then a button in the dialog. Each sending lowers the user's
 * noteCount by one.
 */
package com.garvero.beautytalk.ui.mine.activity;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Group greetings: added for review, sent to fans or random users for one sending each, deleted, recorded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class GroupIMActivityTest {
    /**
     * Long enough to pass the screen's length check, unlike the two-character text in the last
     * test.
     */
    private static final String HELLO = "你好呀，今晚一起视频聊聊天吧";

    /** Adds a greeting through the add screen as the list screen starts it. */
    private static Activity add(Activity list, String text) {
        // Callers confirm the list's opening dialog first; the add screen taken here is the
        // activity that confirmation started.
        GroupIMAddActivity add = (GroupIMAddActivity) Screens.next(list);
        ((EditText) add.findViewById(R.id.edt_input)).setText(text);
        add.findViewById(R.id.btn_submit).performClick();
        Screens.settle();
        return add;
    }

    /** The list screen with one greeting added and passed by review. */
    private static GroupIMActivity listWithReviewedGreeting() {
        GroupIMActivity list = Screens.open(GroupIMActivity.class);
        // Confirming the dialog starts the add screen that add picks up.
        MineSession.answer(MineSession.OK);
        add(list, HELLO);
        synchronized (SERVER.state()) {
            // A zero review delay lets the greeting pass review, and the list is opened again so
            // it loads the reviewed state.
            SERVER.state().greetingReviewMillis = 0;
        }
        return Screens.open(GroupIMActivity.class);
    }

    private static void choose(Activity list, int button) {
        MineSession.withText(list, "发送").performClick();
        // The send tap opens a dialog; button picks sending to fans, sending to random users, or
        // delete.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        Screens.settle();
    }

    @Before
    public void noGreetingsYet() {
        // The reset holds the state's lock, since the backend shares this state, and clearing it
        // keeps greetings from earlier tests out.
        synchronized (SERVER.state()) {
            SERVER.state().greetings.clear();
            SERVER.state().greetingRecords.clear();
            // With 60000 ms, each new greeting stays in review unless a test sets the delay to 0.
            SERVER.state().greetingReviewMillis = 60000;
        }
    }

    @Test
    public void addedGreetingWaitsForReview() {
        State.User me = MineSession.login("13800000001");
        GroupIMActivity list = Screens.open(GroupIMActivity.class);
        MineSession.answer(MineSession.OK);

        Activity add = add(list, HELLO);
        assertTrue(add.isFinishing());
        // Hands RESULT_OK to the list as if the add screen had returned, so the list reloads and
        // shows the greeting that is in review.
        shadowOf(list).receiveResult(new Intent(list, GroupIMAddActivity.class), Activity.RESULT_OK, null);
        Screens.settle();

        assertNotNull(MineSession.withText(list, "审核中"));
        assertEquals(me.customerId, SERVER.state().greetings.get(0).owner);
    }

    @Test
    public void reviewedGreetingGoesToFansForOneSending() {
        State.User me = MineSession.login("13800000001");
        // The count is read before the send so it can be compared with the count after it.
        long stamps = me.noteCount;
        GroupIMActivity list = listWithReviewedGreeting();

        choose(list, R.id.btn_20_fans);

        State.GreetingRecord sent = SERVER.state().greetingRecords.get(0);
        assertEquals(HELLO, sent.contentText);
        // The record goes to every one of the user's fans, and exactly one sending is used.
        assertEquals(SERVER.state().fansOf(me).size(), sent.recipients.size());
        assertEquals(stamps - 1, me.noteCount);
        assertEquals(list.getString(R.string.tx_has_submit_push), ShadowToast.getTextOfLatestToast());
        assertNotNull(MineSession.withText(Screens.open(GroupIMRecordActivity.class), HELLO));
    }

    @Test
    public void sendingWithoutSendingsLeftIsRefusedAndDeleteRemovesTheGreeting() {
        State.User me = MineSession.login("13800000003");
        GroupIMActivity list = listWithReviewedGreeting();

        choose(list, R.id.btn_20_group);
        // This user has no sendings left, so no record is created.
        assertEquals("群发次数不足", ShadowToast.getTextOfLatestToast());
        assertTrue(SERVER.state().greetingRecords.isEmpty());

        choose(list, R.id.btn_del);
        // Delete marks the greeting as deleted rather than removing it from the list, and the
        // count stays at 0.
        assertTrue(SERVER.state().greetings.get(0).deleted);
        assertEquals(0, me.noteCount);
    }

    @Test
    public void tooShortGreetingIsRefusedOnTheScreen() {
        MineSession.login("13800000001");
        GroupIMActivity list = Screens.open(GroupIMActivity.class);
        MineSession.answer(MineSession.OK);

        Activity add = add(list, "你好");

        // Two characters are refused on the screen, so no greeting reaches the server.
        assertEquals(add.getString(R.string.tx_group_im_limit_tips), MineSession.lastMessage());
        assertTrue(SERVER.state().greetings.isEmpty());
    }
}
