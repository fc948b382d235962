/*
 * Unfollows from the follow list and checks the result in the server state and on screen. The
 * first test checks that the follow is gone from both sides and that a freshly opened list no
 * longer shows the row. In the second, two unfollows overlap, the second tap coming while the
 * first answer is still pending, and both rows must still disappear.
 */
package com.garvero.beautytalk.ui.mine.activity;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The follow list: unfollowing removes the user there and from the other side's fans. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class FollowListActivityTest {

    @Test
    public void unfollowingEndsTheFollowOnBothSides() {
        State.User me = MineSession.login("13800000003");
        FollowListActivity follows = Screens.open(FollowListActivity.class);

        MineSession.row(follows, "陈可可").findViewById(R.id.item_follow_btn).performClick();
        Screens.settle();

        assertFalse(me.follows.contains("100002"));
        assertFalse(SERVER.state().fansOf(SERVER.state().user("100002")).contains(me));
        // A newly opened list loads from the server again, so the missing row shows that the
        // change was stored.
        assertNull(MineSession.withText(Screens.open(FollowListActivity.class), "陈可可"));
    }

    @Test
    public void twoUnfollowsInARowRemoveBothRows() throws InterruptedException {
        State.User me = MineSession.login("13800000004");
        // Adds a second follow directly in the server state, so the list has two rows.
        me.follows.add("100002");
        FollowListActivity follows = Screens.open(FollowListActivity.class);

        MineSession.row(follows, "陈可可").findViewById(R.id.item_follow_btn).performClick();
        // Polls the server state until the first unfollow is stored; the sleep after the loop
        // gives its answer time to reach the app.
        while (me.follows.contains("100002")) {
            Thread.sleep(10);
        }
        Thread.sleep(300);
        // the first answer waits on the main thread while the next row is tapped
        MineSession.row(follows, "林晓雨").findViewById(R.id.item_follow_btn).performClick();
        Screens.settle();

        // Both follows are gone on the server, and both rows are gone from the same screen.
        assertTrue(me.follows.isEmpty());
        assertNull(MineSession.withText(follows, "林晓雨"));
        assertNull(MineSession.withText(follows, "陈可可"));
    }
}
