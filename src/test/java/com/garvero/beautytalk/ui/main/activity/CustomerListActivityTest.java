/*
 * Tests of the list of men opened with the city "深圳". Its first tab lists all men, and the second
 * lists only the men of that city. The first test works on rows found through MineSession. It
 * checks that saying hi is recorded and toasted once, and that the top-right button opens group
 * greetings. The second test switches the ViewPager to tab 1 and finds that tab's fragment by its
 * "index" argument. It then searches only that fragment's view, because a ViewPager keeps
 * neighbouring pages attached and a search of the whole activity could hit the other tab.
 */
package com.garvero.beautytalk.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.mine.activity.GroupIMActivity;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import com.garvero.beautytalk.ui.msg.activity.NIMConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** All men and the men of one city: saying hi, chatting, and group greetings from the top-right button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class CustomerListActivityTest {

    @Test
    public void allTabListsMenAndSaysHiOnce() {
        State.User me = MineSession.login("13800000001");
        CustomerListActivity list = Screens.open(CustomerListActivity.class, new Intent().putExtra("city", "深圳"));
        // This name must not appear anywhere on the list screen.
        assertNull(MineSession.withText(list, "陈可可"));

        MineSession.row(list, "赵子轩").findViewById(R.id.iv_say_hi).performClick();
        Screens.settle();
        assertEquals("已发送", ShadowToast.getTextOfLatestToast());
        assertTrue(me.hiSent.contains("100004"));
        // A second tap on the same row must show no new toast, so the count of shown toasts stays
        // at 1.
        MineSession.row(list, "赵子轩").findViewById(R.id.iv_say_hi).performClick();
        Screens.settle();
        assertEquals(1, ShadowToast.shownToastCount());

        // The top-right button starts the group greeting screen.
        list.findViewById(R.id.tv_right).performClick();
        Screens.settle();
        assertEquals(GroupIMActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cityTabListsTheMenOfThatCityAndARowOpensTheChat() {
        MineSession.login("13800000001");
        CustomerListActivity list = Screens.open(CustomerListActivity.class, new Intent().putExtra("city", "深圳"));
        ((ViewPager) list.findViewById(R.id.customer_vp)).setCurrentItem(1);
        Screens.settle();
        // Layout is needed so the city tab's list creates its rows before they are searched.
        MineSession.layout(list);

        // 赵子轩, who is listed on the all tab, must not be on the city tab.
        assertNull(find(page(list, 1), "赵子轩"));
        View row = find(page(list, 1), "王大海");
        // The loop climbs from the matched text view to the row that is a direct child of the
        // RecyclerView, because that row's click opens the chat.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(NIMConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened for the man's id, passed in the "account" extra.
        assertEquals("100003", chat.getStringExtra("account"));
    }

    /**
     * Fragments are matched by their int argument "index". The default of -1 keeps fragments
     * without that key from matching any tab. If none matches, the test fails with "no tab" and
     * the index.
     */
    private static View page(CustomerListActivity list, int index) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("index", -1) == index) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + index);
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text; it returns the
     * first such view in pre-order, or null if there is none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
