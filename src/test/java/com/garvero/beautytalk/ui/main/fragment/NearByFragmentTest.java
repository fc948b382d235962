/*
 * Drives the nearby page of the meet screen end to end. A fixed location is set on the map client,
 * a user logs in, and the meet screen opens on its second page. The rendered order of names and
 * the stored location are checked, then the three row buttons. Say-hi is checked on the server
 * user, chat by the started activity, and video by both the started activity and the session the
 * server recorded.
 */
package com.garvero.beautytalk.ui.main.fragment;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.amap.api.location.AMapLocationClient;
import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.main.activity.FlashContainerActivity;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import com.garvero.beautytalk.ui.msg.activity.NIMConversationActivity;
import com.garvero.beautytalk.ui.video.activity.CallLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The users near the device's location, nearest first: say hi, chat, or call one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class NearByFragmentTest {

    @Test
    public void nearbyUsersComeNearestFirstAndCanBeGreetedChattedAndCalled() {
        // Set before login and before the screen opens, so the page reports these coordinates; the
        // latitude check below expects 22.54.
        AMapLocationClient.setTestLocation("广东", "深圳", 22.5400, 114.0600);
        State.User me = MineSession.login("13800000003");
        FlashContainerActivity meet = MaleMeetFragmentTest.openMeet(me);
        ((ViewPager) meet.findViewById(R.id.view_pager)).setCurrentItem(1);
        Screens.settle();

        String shown = Screens.texts(meet);
        // The order is read from each name's position in the joined screen text, and the full text
        // serves as the failure message.
        assertTrue(shown, shown.indexOf("林晓雨") < shown.indexOf("陈可可") && shown.indexOf("陈可可") < shown.indexOf("赵子轩"));
        assertEquals(22.54, me.latitude, 0.0001);

        MineSession.row(meet, "赵子轩").findViewById(R.id.iv_say_hi).performClick();
        Screens.settle();
        // 100004 is the id behind the tapped row; the request is seen on the server only after the
        // settle above.
        assertTrue(me.hiSent.contains("100004"));
        MineSession.row(meet, "赵子轩").findViewById(R.id.iv_to_im_chat).performClick();
        assertEquals(NIMConversationActivity.class.getName(), shadowOf(meet).getNextStartedActivity().getComponent().getClassName());

        MineSession.row(meet, "林晓雨").findViewById(R.id.iv_to_video).performClick();
        Screens.settle();
        Intent call = shadowOf(meet).getNextStartedActivity();
        assertEquals(CallLiveActivity.class.getName(), call.getComponent().getClassName());
        // The call creates the first video session in the server state. Its answerId must be the
        // tapped user's id, and its sessionNo must reach CallLiveActivity as the callId extra.
        State.VideoSession session = SERVER.state().videoSessions.get(0);
        assertEquals("100001", session.answerId);
        assertEquals(session.sessionNo, call.getStringExtra("callId"));
    }
}
