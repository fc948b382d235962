/*
 * Submits the goddess application as two seeded users and checks the server flag, the toast and
 * whether the screen closes. The apply helper opens the screen, taps submit and settles, so the
 * request's answer is handled before any assertion runs.
 */
package com.garvero.beautytalk.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowToast;

/** The goddess application: sent once for review; refused where the conditions are not met. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class ApplyGirlGodActivityTest {

    private static ApplyGirlGodActivity apply() {
        ApplyGirlGodActivity screen = Screens.open(ApplyGirlGodActivity.class);
        screen.findViewById(R.id.btn_submit).performClick();
        Screens.settle();
        return screen;
    }

    @Test
    public void applicationIsSentForReview() {
        State.User me = MineSession.login("13800000002");
        ApplyGirlGodActivity screen = apply();

        // Success sets goddessApplied on the server's user object, shows the review toast and
        // finishes the screen.
        assertTrue(me.goddessApplied);
        assertEquals(screen.getString(R.string.tx_submit_succ_to_review), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void applicationIsRefusedWhereConditionsAreNotMet() {
        // This seeded user does not meet the conditions, so the flag stays false and the screen
        // stays open.
        State.User me = MineSession.login("13800000004");
        ApplyGirlGodActivity screen = apply();

        assertFalse(me.goddessApplied);
        assertEquals("暂不满足申请条件", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
