/*
 * Checks the message tab's call list against the backend. The test logs in and opens a video
 * session to user 100002 through the same API service the app uses. It then moves the session's
 * timestamps back in the server state so the session reads as a finished call before the main
 * screen opens. Finally it checks the tab's text and where a tap and a long press on the row lead.
 */
package com.garvero.beautytalk.ui.main.fragment;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.ChanneGetBean;
import com.garvero.beautytalk.module.http.ApiService;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.main.activity.CustomerInfoActivity;
import com.garvero.beautytalk.ui.main.activity.MainActivity;
import com.garvero.beautytalk.ui.mine.activity.DelCallActivity;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The message tab's call records: the calls the user took part in (a call whose heartbeats stopped is over at its
 * last one); a tap opens the peer, a long press the deleting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class MessageLogFragmentTest {

    @Test
    public void theCallsMadeAreListed() {
        MineSession.login("13800000003");
        ApiService api = MsApplication.getAppComponent().getApiService();
        // The channel key supplies the session number and token that startVideoSession needs, so
        // these two calls must run in this order; blockingFirst waits for each answer.
        ChanneGetBean ch = api.getChannelKey(MsApplication.customerId, "100002", "1", "").blockingFirst().getData();
        api.startVideoSession(MsApplication.customerId, "100002", ch.sessionNo, ch.sessionToken).blockingFirst();
        State.VideoSession call = SERVER.state().videoSessions.get(0);
        // Both stamps move back, so the gap from start to last heartbeat is 125000 − 60000 = 65000
        // ms, which is 65 s and is shown as 01:05. The edits must come before MainActivity opens,
        // because the tab reads the records when it loads.
        call.startTime -= 125000; // talked for 65 s, then hung up a minute ago: no heartbeat since
        call.lastBeat -= 60000;
        MainActivity main = Screens.open(MainActivity.class);
        main.findViewById(R.id.tab_message).performClick();
        Screens.settle();

        // call is still the server's own State.VideoSession object, so this reads its status as it
        // stands after the tab has loaded.
        assertEquals(3, call.status);
        assertTrue(Screens.texts(main), Screens.texts(main).contains("视频通话 01:05"));
        MineSession.row(main, "陈可可").performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so the long press below
        // is checked against its own start only.
        assertEquals(CustomerInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        MineSession.row(main, "陈可可").performLongClick();
        assertEquals(DelCallActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
