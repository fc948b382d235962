/*
 * Opens the profile of user 100002 as another user, follows it to the confession list, and then
 * tries to confess. The startup presenter's init prompt is loaded first, as the main screen would
 * do, before the profile opens. With too few coins, two dialogs are confirmed, the recharge screen
 * is expected next, and the balance stays at 30.
 */
package com.garvero.beautytalk.ui.mine.activity;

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

/** A user's confessions (love gifts), and confessing with too few coins: the recharge prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class ConfessionActivityTest {

    @Test
    public void confessionsListTheSendersAndAShortBalanceOffersRecharge() {
        State.User me = MineSession.login("13800000004");
        new StartupPresenter(MsApplication.getAppComponent().getApiService()).loadInitPrompt(); // as MainActivity does at the start
        CustomerInfoActivity profile = CustomerInfoActivityTest.open("100002");
        profile.findViewById(R.id.fl_confession).performClick();
        ConfessionActivity confessions = (ConfessionActivity) Screens.next(profile);
        // A sender's name in the list shows that the confessions were loaded.
        assertNotNull(MineSession.withText(confessions, "王大海"));

        confessions.findViewById(R.id.btn_guardian).performClick();
        // Each answer confirms one dialog; both must be accepted before the recharge screen opens.
        MineSession.answer(MineSession.OK);
        MineSession.answer(MineSession.OK);

        // The balance is unchanged at 30, so no coins were taken.
        assertEquals(30, me.rechargeBal);
        assertEquals("com.garvero.beautytalk.ui.order.activity.RechargeActivity",
                Screens.next(confessions).getClass().getName());
    }
}
