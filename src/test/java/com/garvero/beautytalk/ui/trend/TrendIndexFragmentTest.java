/*
 * Checks that the two pages of the trends tab hold different posts. The city feed shows a post
 * from the user's city but not one from a followed user, and the follow feed shows the opposite.
 * The helper switches the pager page and settles before reading that page's list, so the page has
 * loaded its posts first.
 */
package com.garvero.beautytalk.ui.trend;

import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The trends tab of the main screen: the city feed and the follow feed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class TrendIndexFragmentTest {

    /**
     * The page is made current and settled so its fragment is created and its posts loaded. The
     * list is then read from the adapter's item for that page.
     */
    private static RecyclerView feed(MainActivity main, int page) {
        ViewPager pager = main.findViewById(R.id.trend_viewpager);
        pager.setCurrentItem(page);
        Screens.settle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.recycler_trend);
    }

    @Test
    public void cityFeedShowsTheCitysPostsAndFollowFeedTheFollowedUsersPosts() {
        MineSession.login("13800000004");
        MainActivity main = Screens.open(MainActivity.class);
        // Tab index 2 opens the trends tab, whose pager holds the city feed at 0 and the follow
        // feed at 1.
        main.mBottomTable.selectedTable(2);
        Screens.settle();
        RecyclerView city = feed(main, 0);
        assertNotNull(TrendSession.row(city, "北京今天下雪了"));
        assertNull(TrendSession.row(city, "新买的裙子好看吗"));

        RecyclerView follow = feed(main, 1);
        assertNotNull(TrendSession.row(follow, "新买的裙子好看吗"));
        assertNull(TrendSession.row(follow, "北京今天下雪了"));
    }
}
