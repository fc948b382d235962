/*
 * Submits feedback through the screen and checks the server's feedback list. submit opens the
 * screen, enters the text, taps submit and settles. A long enough text is stored with the sender's
 * id, and the screen closes once the success dialog is confirmed. A three-character text is
 * refused by the screen with a toast, and the list size stays the same.
 */
package com.garvero.beautytalk.ui.mine.activity;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Feedback reaches the server; too short a text is refused on the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class FeedbackActivityTest {

    private static FeedbackActivity submit(String text) {
        FeedbackActivity screen = Screens.open(FeedbackActivity.class);
        ((EditText) screen.findViewById(R.id.edt_input)).setText(text);
        screen.findViewById(R.id.btn_submit).performClick();
        Screens.settle();
        return screen;
    }

    @Test
    public void feedbackIsStoredAndTheScreenCloses() {
        State.User me = MineSession.login("13800000004");
        FeedbackActivity screen = submit("视频通话时偶尔会没有声音，希望修复");

        assertEquals("提交成功", MineSession.lastMessage());
        MineSession.answer(MineSession.OK);
        assertTrue(screen.isFinishing());
        // New feedback is appended to the list, so the stored entry is the last one.
        State.Feedback stored = SERVER.state().feedbacks.get(SERVER.state().feedbacks.size() - 1);
        assertEquals(me.customerId, stored.customerId);
        assertEquals("视频通话时偶尔会没有声音，希望修复", stored.content);
    }

    @Test
    public void tooShortFeedbackIsNotSent() {
        MineSession.login("13800000004");
        // The size is taken before the submit, so any added entry would show as a change.
        int before = SERVER.state().feedbacks.size();
        submit("不好用");

        // The limit is ten characters and the refused text has three.
        assertEquals("请至少输入10个字。", ShadowToast.getTextOfLatestToast());
        assertEquals(before, SERVER.state().feedbacks.size());
    }
}
