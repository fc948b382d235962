/*
 * Checks the fans list of user 100001. Following a fan back must update both the user's follows
 * and the other side's fans in the server state, and must flip the row's button text. A long press
 * opens a popup whose pin option adds the fan to topFans and moves that row to the top of the
 * list.
 */
package com.garvero.beautytalk.ui.mine.activity;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The fans list: following a fan back shows on both sides; a long press pins a fan to the top. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class FanListActivityTest {

    @Test
    public void followingAFanBackMakesThemFriendsOnBothSides() {
        State.User me = MineSession.login("13800000001");
        FanListActivity fans = Screens.open(FanListActivity.class);
        TextView button = MineSession.row(fans, "赵子轩").findViewById(R.id.item_follow_btn);
        // The button reads follow before the tap and unfollow after it, as the last assertion
        // expects.
        assertEquals("关注", button.getText().toString());

        button.performClick();
        Screens.settle();

        assertTrue(me.follows.contains("100004"));
        // fansOf is asked for the other user's fans, so the follow is seen from both sides.
        assertTrue(SERVER.state().fansOf(SERVER.state().user("100004")).contains(me));
        assertEquals("取消关注", ((TextView) MineSession.row(fans, "赵子轩").findViewById(R.id.item_follow_btn)).getText().toString());
    }

    @Test
    public void longPressPinsAFanToTheTop() {
        State.User me = MineSession.login("13800000001");
        FanListActivity fans = Screens.open(FanListActivity.class);

        MineSession.row(fans, "赵子轩").performLongClick();
        // tapPopup taps the popup's option and returns its label, which must be the pin option.
        assertEquals("置顶", MineSession.tapPopup());

        assertTrue(me.topFans.contains("100004"));
        android.support.v7.widget.RecyclerView list = fans.findViewById(R.id.blacklist_recycler);
        // The row found by name must be the same view as the list's first child.
        assertEquals(MineSession.row(fans, "赵子轩"), list.getChildAt(0));
    }
}
