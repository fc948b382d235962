/*
 * Tests the first tab of the main screen, which is showing as soon as MainActivity opens: its hot
 * posts, topics and anchors from the test server, its banners and its entry buttons. The main
 * field is set by open and read by next and banner, so open must run first in every test. open
 * clears activities started during creation, and next settles the looper and takes the next
 * started activity, so each check sees only what its own click started.
 */
package com.garvero.beautytalk.ui.main.fragment;

import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.ui.main.activity.FlashContainerActivity;
import com.garvero.beautytalk.ui.main.activity.MainActivity;
import com.garvero.beautytalk.ui.main.activity.MainActivityTest;
import com.garvero.beautytalk.ui.main.activity.RankActivity;
import com.garvero.beautytalk.ui.main.activity.SearchPrintActivity;
import com.garvero.beautytalk.ui.share.activity.ShareForMoneyActivity;
import com.garvero.beautytalk.ui.trend.activity.TopicDetailActivity;
import com.garvero.beautytalk.ui.common.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home "introduce" tab, the first tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class MainIntroduceFragmentTest {

    private MainActivity main;

    private MainActivity open() {
        MineSession.login("13800000003");
        main = Screens.open(MainActivity.class);
        // Drops activities started while the screen was created, so next() returns only what a
        // click starts.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private Intent next() {
        Screens.settle();
        // Settling first lets posted click handlers run; this returns null if nothing was started.
        return shadowOf(main).getNextStartedActivity();
    }

    /** The banner page on screen, after moving the banner on by the given number of pages. */
    private View banner(int forward) {
        // The banner widget holds a ViewPager as its first child.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.main_fragment_banner)).getChildAt(0);
        // Moving without smooth scroll sets the scroll offset at once. Pager children sit side by
        // side, so the page on screen is the child whose left edge equals the pager's scroll x.
        // For example, at scroll 1080 it is the child laid out at left 1080.
        pager.setCurrentItem(pager.getCurrentItem() + forward, false);
        Screens.settle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        // Returns null when no child lines up with the scroll position.
        return null;
    }

    @Test
    public void theTabShowsHotPostsTopicsAndRandomAnchors() {
        String shown = Screens.texts(open());
        // Every post on the server must be in the hot list. This is checked by the adapter count,
        // because rows off screen may not exist as views.
        assertEquals(SERVER.state().posts.size(), ((RecyclerView) main.findViewById(R.id.recycler_hot_trend)).getAdapter().getItemCount());
        assertTrue(shown, shown.contains("#今日穿搭#") && shown.contains("#周末去哪儿#"));
        assertTrue(shown, shown.contains("林晓雨") && shown.contains("陈可可"));

        // The row is searched inside the topic list only, so the click lands on the topic.
        MainActivityTest.row(main.findViewById(R.id.recycler_hot_topic), "#今日穿搭#").performClick();
        Intent topic = next();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
    }

    @Test
    public void bannersOpenTheirWebPageOrTheScreenTheyName() {
        open();
        // The first banner links to a web page served by the test server; the next one names an
        // app screen instead.
        banner(0).performClick();
        Intent web = next();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(SERVER.url() + "files/web/newcomer.html", web.getStringExtra("url"));

        // banner(1) moves one page on from the current item.
        banner(1).performClick();
        assertEquals(ShareForMoneyActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void theEntriesOpenFlashMeetRankingsAndSearch() {
        open();
        main.findViewById(R.id.ll_mei_meet_container).performClick();
        assertEquals(FlashContainerActivity.class.getName(), next().getComponent().getClassName());
        main.findViewById(R.id.rank_view).performClick();
        assertEquals(RankActivity.class.getName(), next().getComponent().getClassName());
        main.findViewById(R.id.tv_search).performClick();
        assertEquals(SearchPrintActivity.class.getName(), next().getComponent().getClassName());
    }
}
