/*
 * Runs the guard flow against the in-process backend: a phone login, the startup prompt load, the
 * profile of user 100002, its guardians screen and the confirm dialog. The assertions read the
 * backend's State.User objects directly, so they check the balances the server changed and not
 * only what the screen shows. The guardians screen that is still open must then list the new
 * guardian by name.
 */
package com.garvero.beautytalk.ui.mine.activity;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.presenter.StartupPresenter;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.main.activity.CustomerInfoActivity;
import com.garvero.beautytalk.ui.main.activity.CustomerInfoActivityTest;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Guarding a user from their guardians list: the guard gift is paid and the guardian then shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class GuardianActivityTest {

    @Test
    public void guardingPaysTheGuardGiftAndListsTheGuardian() {
        State.User me = MineSession.login("13800000003");
        new StartupPresenter(MsApplication.getAppComponent().getApiService()).loadInitPrompt(); // as MainActivity does at the start
        State.User her = SERVER.state().user("100002");
        // The balance is read before the click, so the check below is relative: whatever her
        // starting balance is, it must rise by exactly 1314.
        double gains = her.gainsBal;
        CustomerInfoActivity profile = CustomerInfoActivityTest.open("100002");
        profile.findViewById(R.id.fl_guardian).performClick();
        GuardianActivity guardians = (GuardianActivity) Screens.next(profile);

        guardians.findViewById(R.id.btn_guardian).performClick();
        MineSession.answer(MineSession.OK);

        // The assertion takes 2000 as this account's recharge balance at login, so one guard gift
        // of 1314 must leave exactly 686.
        assertEquals(2000 - 1314, me.rechargeBal);
        assertEquals(gains + 1314, her.gainsBal, 0.001);
        assertNotNull(MineSession.withText(guardians, "王大海"));
    }
}
