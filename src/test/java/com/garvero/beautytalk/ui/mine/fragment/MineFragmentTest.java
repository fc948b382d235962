/*
 * Drives the main screen's "me" tab for logged-in seeded users and checks what it shows and what
 * its actions write to the shared server state. It covers the name, the counts and the new-visitor
 * badge, the charge switches and video price, a refused price, the certification detour, the rows
 * that start other screens, and the own-photo viewer. Each test logs in through MineSession first,
 * then opens the tab. It asserts on fields of the State.User object the server holds, so each
 * change made through the UI can be seen there directly.
 */
package com.garvero.beautytalk.ui.mine.fragment;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.main.activity.MainActivity;
import com.garvero.beautytalk.ui.mine.activity.AuthActivity;
import com.garvero.beautytalk.ui.mine.activity.FanListActivity;
import com.garvero.beautytalk.ui.mine.activity.FeedbackActivity;
import com.garvero.beautytalk.ui.mine.activity.FollowListActivity;
import com.garvero.beautytalk.ui.mine.activity.GroupIMActivity;
import com.garvero.beautytalk.ui.mine.activity.PhotoActivity;
import com.garvero.beautytalk.ui.mine.activity.TeenProtectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "me" tab (MainActivity's last tab) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class MineFragmentTest {

    /**
     * Reads a TextView's text on the main screen; it throws ClassCastException if the id names
     * another kind of view.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Types a price into the price dialog of the video row and confirms it. */
    private static void setPrice(MainActivity main, String price) {
        // The video row opens the price dialog. getLatestDialog takes whichever dialog was shown
        // last, so nothing else may open one between the click and this call.
        main.findViewById(R.id.rl_video_online).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_price)).setText(price);
        dialog.findViewById(R.id.tv_ok).performClick();
        // Lets the request sent by the confirm finish, so callers can check the user's saved
        // fields.
        Screens.settle();
    }

    @Test
    public void centreShowsNameCountsAndNewVisitors() {
        State.User me = MineSession.login("13800000001");
        State.Visit visit = new State.Visit();
        // Locks the state while adding, so code that synchronizes on the same state object never
        // sees the visit list half changed.
        synchronized (SERVER.state()) {
            visit.from = "100004";
            visit.to = me.customerId;
            // The visit is stamped now, which later lets the test check that opening the visitors
            // list moved visitsSeenAt up to at least this time.
            visit.time = System.currentTimeMillis();
            SERVER.state().visits.add(visit);
        }
        MainActivity main = MineSession.openMineTab();

        assertEquals("林晓雨", text(main, R.id.tv_mine_name));
        // Fans come from the server's fansOf and follows from the user's own list, so each count
        // is compared with its own source.
        assertEquals(String.valueOf(SERVER.state().fansOf(me).size()), text(main, R.id.tv_fans_cnt));
        assertEquals(String.valueOf(me.follows.size()), text(main, R.id.tv_focus_cnt));
        // The badge is reached as the second child of the new-visitor label's parent. With exactly
        // one visit added, it must read 1.
        ViewGroup visits = (ViewGroup) main.findViewById(R.id.tv_new_watch_me_num).getParent();
        assertEquals("1", ((TextView) visits.getChildAt(1)).getText().toString());

        main.findViewById(R.id.ll_visited_me).performClick();
        assertNotNull(MineSession.withText(Screens.next(main), "赵子轩"));
        assertTrue(me.visitsSeenAt >= visit.time);
    }

    @Test
    public void chargeSwitchesAndPriceAreSaved() {
        State.User me = MineSession.login("13800000001");
        MainActivity main = MineSession.openMineTab();

        // Each switch is toggled once from its seeded state. For this user that turns video off
        // and message charging on, and the status label then shows the charged wording.
        main.findViewById(R.id.sbtn_online).performClick();
        main.findViewById(R.id.sbtn_paper).performClick();
        Screens.settle();
        assertFalse(me.videoOnOff);
        assertTrue(me.messageCharge);
        assertEquals("收费", text(main, R.id.tv_paper_status));

        setPrice(main, "88");
        // The typed "88" is stored as the int 88, and the price label starts with it.
        assertEquals(88, me.videoCollectFees);
        assertTrue(text(main, R.id.tv_price_show).startsWith("88"));
    }

    @Test
    public void priceOutsideTheRangeIsRefused() {
        State.User me = MineSession.login("13800000002");
        int before = me.videoCollectFees;
        MainActivity main = MineSession.openMineTab();

        // 501 is refused by the dialog's check: the input hint toast shows and the user's price
        // stays at its value from before.
        setPrice(main, "501");

        assertEquals(main.getString(R.string.tx_hb_input), ShadowToast.getTextOfLatestToast());
        assertEquals(before, me.videoCollectFees);
    }

    @Test
    public void uncertifiedUserIsSentToCertificationInsteadOfSettingAPrice() {
        State.User me = MineSession.login("13800000003");
        MainActivity main = MineSession.openMineTab();
        // Clears intents started earlier, so the next one read is the one this test causes.
        shadowOf(main).clearNextStartedActivities();

        setPrice(main, "88");
        // For this uncertified user the confirm opens a second dialog instead of saving. Pressing
        // its OK starts the certification screen, and the price stays 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();

        assertEquals(AuthActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, me.videoCollectFees);
    }

    @Test
    public void entriesOpenTheirScreens() {
        MineSession.login("13800000001");
        MainActivity main = MineSession.openMineTab();
        // rows and screens are parallel arrays: the row at index i must start the screen at index
        // i, so both must keep the same order and length.
        int[] rows = {R.id.rl_fans_container, R.id.rl_follow_container, R.id.one_key_say_hi, R.id.rl_feed_back, R.id.ll_teen};
        Class<?>[] screens = {FanListActivity.class, FollowListActivity.class, GroupIMActivity.class, FeedbackActivity.class,
                TeenProtectActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // Clearing before each click makes getNextStartedActivity return this row's intent,
            // not one left over from an earlier row.
            shadowOf(main).clearNextStartedActivities();
            main.findViewById(rows[i]).performClick();
            Screens.settle();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void ownPhotoOpensInTheViewer() {
        State.User me = MineSession.login("13800000002");
        MainActivity main = MineSession.openMineTab();

        main.findViewById(R.id.iv_mine_header).performClick();
        PhotoActivity viewer = (PhotoActivity) Screens.next(main);

        android.support.v4.view.ViewPager pages = viewer.findViewById(R.id.viewPager);
        // The viewer gets exactly one page for the user's own head image, and that image URL must
        // be non-empty.
        assertEquals(1, pages.getAdapter().getCount());
        assertEquals(viewer.getString(R.string.look_big_pic), ((TextView) viewer.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(me.headUrl.length() > 0);
    }
}
