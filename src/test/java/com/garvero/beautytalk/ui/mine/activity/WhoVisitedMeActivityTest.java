/*
 * Checks through the app's screens that opening another user's profile records a visit. One seeded
 * user opens profile 100002, then a second user logs in and opens it too. The profile's visited
 * row then leads to a visitors list that must show both users by name.
 */
package com.garvero.beautytalk.ui.mine.activity;

import static org.junit.Assert.assertNotNull;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.ui.main.activity.CustomerInfoActivity;
import com.garvero.beautytalk.ui.main.activity.CustomerInfoActivityTest;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Who visited a profile: a user who opened it shows in its visitors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class WhoVisitedMeActivityTest {

    @Test
    public void aVisitorShowsInTheProfilesVisitors() {
        MineSession.login("13800000004");
        CustomerInfoActivityTest.open("100002");
        // Logging in again replaces the stored session, so this second open is both a visit by
        // another user and the screen the test drives.
        MineSession.login("13800000001");
        CustomerInfoActivity profile = CustomerInfoActivityTest.open("100002");

        profile.findViewById(R.id.fl_visited).performClick();
        // Screens.next returns the activity that the click started; if another screen opened, the
        // cast fails.
        WhoVisitedMeActivity visitors = (WhoVisitedMeActivity) Screens.next(profile);

        assertNotNull(MineSession.withText(visitors, "林晓雨"));
        assertNotNull(MineSession.withText(visitors, "赵子轩"));
    }
}
