/*
 * Checks the caller's evaluation screen after a call to 100001. An answered call shows its cost,
 * saves the chosen stars on the session and closes the screen. A call that was never started keeps
 * no score and leaves the screen open. openAfterCall opens the session through the app's own API
 * service, starts it too when the call counts as answered, and only then shows the screen.
 */
package com.garvero.beautytalk.ui.video.activity;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.ChanneGetBean;
import com.garvero.beautytalk.module.http.ApiService;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import com.garvero.beautytalk.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** After a call: the screen shows what it cost, and the stars given are kept with the call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class EvaluateActivityTest {

    @Test
    public void aCallIsRated() {
        MineSession.login("13800000003");
        EvaluateActivity rate = openAfterCall(true);
        // The cost line must read 30 coins for the answered call.
        assertTrue(Screens.texts(rate), Screens.texts(rate).contains("本次消费 30 金币"));

        ((RatingBar) rate.findViewById(R.id.rat_bar)).setRating(4);
        rate.findViewById(R.id.tv_submit).performClick();
        Screens.settle();

        // Index 0 assumes the session opened by this test is the first one in the state.
        State.VideoSession session = SERVER.state().videoSessions.get(0);
        assertEquals("4", session.score);
        assertTrue(rate.isFinishing());
    }

    @Test
    public void aCallNeverAnsweredCannotBeRated() {
        MineSession.login("13800000003");
        EvaluateActivity rate = openAfterCall(false);
        // Submitting for an unanswered call must neither store a score nor close the screen.
        rate.findViewById(R.id.tv_submit).performClick();
        Screens.settle();

        // An unrated session keeps an empty score string.
        assertEquals("", SERVER.state().videoSessions.get(SERVER.state().videoSessions.size() - 1).score);
        assertFalse(rate.isFinishing());
    }

    /** The evaluation screen of the caller after a call to 林晓雨, answered or not. */
    static EvaluateActivity openAfterCall(boolean answered) {
        ApiService api = MsApplication.getAppComponent().getApiService();
        // The channel is requested for the logged-in customer, so a login must come first;
        // blockingFirst waits for the reply.
        ChanneGetBean ch = api.getChannelKey(MsApplication.customerId, "100001", "1", "").blockingFirst().getData();
        if (answered) {
            // Starting the session is what makes the call count as answered; without this step the
            // session is only opened.
            api.startVideoSession(MsApplication.customerId, "100001", ch.sessionNo, ch.sessionToken).blockingFirst();
        }
        return Screens.open(EvaluateActivity.class, new Intent().putExtra("targetId", "100001").putExtra("callId", ch.sessionNo)
                .putExtra("sessionToken", ch.sessionToken).putExtra("nickName", "林晓雨"));
    }
}
