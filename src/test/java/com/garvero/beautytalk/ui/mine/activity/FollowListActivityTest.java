package com.garvero.beautytalk.ui.mine.activity;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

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
        assertNull(MineSession.withText(Screens.open(FollowListActivity.class), "陈可可"));
    }
}
