/*
 * Tests of the recommended-users grid: the first batch, the refresh button that shows another
 * batch, and following the people selected in the batch shown. Follows are checked on the
 * logged-in user's server record and in FollowListActivity. With no one selected, a toast refuses
 * the request and the follow count stays unchanged.
 */
package com.garvero.beautytalk.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.mine.activity.FollowListActivity;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Recommended users: the grid, another batch, and following the batch shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class RecRandomActivityTest {

    @Test
    public void anotherBatchThenFollowAllShowsThemInTheFollowList() {
        State.User me = MineSession.login("13800000002");
        RecRandomActivity grid = Screens.open(RecRandomActivity.class);
        assertNotNull(MineSession.withText(grid, "王大海"));

        // Refresh replaces the batch; 赵子轩 appears only after it.
        grid.findViewById(R.id.tv_refresh).performClick();
        Screens.settle();
        assertNotNull(MineSession.withText(grid, "赵子轩"));
        grid.findViewById(R.id.tv_follow_all).performClick();
        Screens.settle();

        // Follow all follows only the batch on screen: 100004 from the new batch is followed,
        // while 100003 from the first batch is not.
        assertTrue(me.follows.contains("100004"));
        assertFalse(me.follows.contains("100003"));
        assertNotNull(MineSession.withText(Screens.open(FollowListActivity.class), "赵子轩"));
    }

    @Test
    public void followAllWithEveryoneDeselectedIsRefused() {
        State.User me = MineSession.login("13800000002");
        RecRandomActivity grid = Screens.open(RecRandomActivity.class);
        int following = me.follows.size();
        // Tapping 王大海's cell toggles his selection, and after this single tap no one is left
        // selected, as the toast below shows.
        MineSession.row(grid, "王大海").performClick();
        grid.findViewById(R.id.tv_follow_all).performClick();
        Screens.settle();

        assertEquals("请选择要关注的人", ShadowToast.getTextOfLatestToast());
        // The refused request must leave the number of follows unchanged.
        assertEquals(following, me.follows.size());
    }
}
