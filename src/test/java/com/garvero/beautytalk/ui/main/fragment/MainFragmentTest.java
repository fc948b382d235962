/*
 * Tests the lists tab of the main screen against the test server. The helpers open the tab for a
 * given login and page, find the fragment page that is currently visible, and read its texts. Each
 * test settles the main looper after switching the ViewPager, so pending loads have run before
 * anything is read. The tests cover which users each page lists, the price filter dialog, the
 * stick-to-top button's visibility and effect, and the city page fed by a test location.
 */
package com.garvero.beautytalk.ui.main.fragment;

import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.amap.api.location.AMapLocationClient;
import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.main.activity.CustomerInfoActivity;
import com.garvero.beautytalk.ui.main.activity.MainActivity;
import com.garvero.beautytalk.ui.main.activity.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The home lists tab: its pages of users, the filter and the stick-to-top button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class MainFragmentTest {

    /** The main screen of the given user with the home lists tab chosen and its page at the given index. */
    static MainActivity listsTab(String mobile, int page) {
        // Login comes before opening MainActivity, so the screen starts with that session.
        MineSession.login(mobile);
        MainActivity main = Screens.open(MainActivity.class);
        // The lists tab is chosen and settled before the page is set, so its pager has pages when
        // setCurrentItem runs.
        main.findViewById(R.id.tab_main).performClick();
        Screens.settle();
        ((ViewPager) main.findViewById(R.id.vp_container)).setCurrentItem(page);
        Screens.settle();
        return main;
    }

    /** The texts of the list on the page shown. */
    static String page(MainActivity main) {
        return Screens.texts(pageView(main));
    }

    /**
     * Walks the activity's fragments and descends only into a MainFragment's child fragments. It
     * returns the view of the first page whose user-visible hint is set, which a fragment pager
     * sets on its current page. It returns null when none is visible, for example if the lists tab
     * was never opened.
     */
    static View pageView(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // Any other tab contributes an empty list, so the inner loop skips it.
            for (Fragment page : tab instanceof MainFragment ? tab.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                if (page.getUserVisibleHint()) {
                    return page.getView();
                }
            }
        }
        return null;
    }

    @Test
    public void theActivePageListsOthersTheFollowPageWhomTheUserFollowsAndARowOpensTheProfile() {
        MainActivity main = listsTab("13800000004", MainFragment.TAB_ACTIVITY);
        String active = page(main);
        assertTrue(active, active.contains("林晓雨") && active.contains("陈可可") && active.contains("王大海"));
        // The viewer's own entry is not among the others shown.
        assertFalse(active.contains("赵子轩"));
        // This viewer gets no stick-to-top button; compare the certified user in the stick-to-top
        // test.
        assertEquals(View.GONE, main.findViewById(R.id.rl_to_top).getVisibility());

        ((ViewPager) main.findViewById(R.id.vp_container)).setCurrentItem(MainFragment.TAB_FOLLOW);
        Screens.settle();
        String follow = page(main);
        // The follow page holds only followed users: one is listed, another is not.
        assertTrue(follow, follow.contains("林晓雨"));
        assertFalse(follow.contains("陈可可"));

        // The row is looked up inside the visible page only, so a same-named row on a hidden page
        // is never clicked.
        MainActivityTest.row(pageView(main), "林晓雨").performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomerInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("100001", profile.getStringExtra("customerId"));
    }

    @Test
    public void theFilterKeepsUsersInThePriceRange() {
        // A video fee of 150 puts user 100001 inside the 100-200 band chosen below; the other
        // listed user is expected to fall outside it.
        SERVER.state().user("100001").videoCollectFees = 150;
        MainActivity main = listsTab("13800000003", MainFragment.TAB_ACTIVITY);
        main.findViewById(R.id.main_iv_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.tv_coin100_200).performClick();
        filter.findViewById(R.id.btn_ensure).performClick();
        Screens.settle();

        String shown = page(main);
        assertTrue(shown, shown.contains("林晓雨"));
        assertFalse(shown.contains("陈可可"));
    }

    @Test
    public void aCertifiedUserSticksHerselfToTheTopOfHerPlate() {
        // The server record is kept so the stick can be checked on it after the click.
        State.User me = SERVER.state().user("100002");
        MainActivity main = listsTab("13800000002", MainFragment.TAB_NEW_PEOPLE);
        View stick = main.findViewById(R.id.rl_to_top);
        assertEquals(View.VISIBLE, stick.getVisibility());

        stick.performClick();
        Screens.settle();
        // Any positive stickTime counts as the server having recorded the stick.
        assertTrue(me.stickTime > 0);
    }

    @Test
    public void theCityPageListsUsersOfTheCityTheLocationFound() {
        MineSession.login("13800000003");
        // Location permissions are granted before the screen opens, and the test location sets the
        // city that the page asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        AMapLocationClient.setTestLocation("广东省", "深圳市", 22.54, 114.06);
        MainActivity main = Screens.open(MainActivity.class);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        main.findViewById(R.id.tab_main).performClick();
        ((ViewPager) main.findViewById(R.id.vp_container)).setCurrentItem(MainFragment.TAB_CITY);
        Screens.settle();

        String city = page(main);
        assertTrue(city, city.contains("林晓雨"));
        // Only users of that city are listed; the other two fixture users are not.
        assertFalse(city, city.contains("陈可可") || city.contains("赵子轩"));
    }
}
