/*
 * Tests of today's rankings. sendRose sends a rose through the gift shop of a post, and mine opens
 * a fresh RankActivity on one tab. From that tab, mine reads the user's own place and coins from
 * whichever view with that id is shown. A user outside the ranking is shown as "100名以外". Tests
 * switch users with MineSession.login between steps, so a gift is sent by one account and its
 * effect is seen from another.
 */
package com.garvero.beautytalk.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Rankings of today: a gift moves its sender and receiver up; a privacy switch keeps a user out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class RankActivityTest {

    /** Sends a rose to the given post, from the gift shop a post's gift button opens. */
    private static void sendRose(long dynamicId) {
        // The sender is whoever is logged in, and the receiver is the author of the post with this
        // dynamicId.
        Activity shop = Screens.open(GiftShopActivity.class, new Intent().putExtra("dynamicId", dynamicId));
        MineSession.row(shop, "玫瑰").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send_gift).performClick();
        Screens.settle();
    }

    /** The ranking screen on the given tab; the own place and coins it shows there. */
    private static String[] mine(int tab) {
        // A fresh ranking screen is opened on each call, so it reflects the server state at that
        // moment.
        RankActivity rank = Screens.open(RankActivity.class);
        rank.findViewById(tab).performClick();
        Screens.settle();
        // Each tab can hold its own view with the same id, and findViewById could return a hidden
        // one; shown returns only a view on a fully visible path. If none is visible, getText
        // fails with a NullPointerException.
        return new String[]{shown(rank.getWindow().getDecorView(), R.id.rank_my_rank).getText().toString(),
                shown(rank.getWindow().getDecorView(), R.id.tv_my_coin).getText().toString()};
    }

    private static TextView shown(View view, int id) {
        // An invisible or gone view cuts off its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aGiftMovesItsSenderAndReceiverUp() {
        MineSession.login("13800000003");
        // Before any gift, both users are outside the ranking on the tab the test later checks for
        // them.
        assertEquals("100名以外", mine(R.id.fl_meili)[0]);
        MineSession.login("13800000004");
        assertEquals("100名以外", mine(R.id.fl_gift)[0]);
        // Post 2 belongs to the user behind 13800000003, as the receiver check below requires.
        sendRose(2);

        String[] sender = mine(R.id.fl_gift);
        assertNotEquals("100名以外", sender[0]);
        // Both the sender's and the receiver's coins equal one rose, 10, so the ranking counts
        // only today's gift.
        assertEquals("10", sender[1]);
        MineSession.login("13800000003");
        String[] receiver = mine(R.id.fl_meili);
        assertNotEquals("100名以外", receiver[0]);
        assertEquals("10", receiver[1]);
    }

    @Test
    public void thePrivacySwitchKeepsAUserOut() {
        MineSession.login("13800000003");
        // The rose goes to post 4, whose author is the user behind 13800000001, who then must
        // appear on the charm tab.
        sendRose(4);
        MineSession.login("13800000001");
        assertNotEquals("100名以外", mine(R.id.fl_meili)[0]);

        RankActivity rank = Screens.open(RankActivity.class);
        // The gift-rank icon opens the privacy screen, where sbtn_meili is toggled.
        rank.findViewById(R.id.iv_rank_gift).performClick();
        Activity secrecy = Screens.next(rank);
        secrecy.findViewById(R.id.sbtn_meili).performClick();
        Screens.settle();
        // With the switch on, the same user is shown as outside the ranking again, though the gift
        // is still counted on the server.
        assertEquals("100名以外", mine(R.id.fl_meili)[0]);
    }

    @Test
    public void theRankBannerOfTheMainScreenOpensItsRanking() {
        MineSession.login("13800000002");
        MainActivity main = Screens.open(MainActivity.class);
        main.findViewById(R.id.rank_view).performClick();
        Screens.settle();
        Activity rank = Screens.next(main);

        // The main screen's rank banner must open the ranking with the fl_tuhao tab selected.
        assertTrue(rank.findViewById(R.id.fl_tuhao).isSelected());
    }
}
