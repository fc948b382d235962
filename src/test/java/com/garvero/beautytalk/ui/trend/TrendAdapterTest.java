/*
 * Exercises the actions a visitor takes on another user's post row in that user's post list:
 * liking, paying to listen to a voice post, being offered a recharge when the balance is short,
 * and commenting through the detail screen. login returns the server's User object itself, so
 * balances and ids are read from it after the action to see what the server changed.
 */
package com.garvero.beautytalk.ui.trend;

import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.trend.activity.CustomerTrendActivity;
import com.garvero.beautytalk.ui.trend.activity.TrendDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** What a user does on another user's post in a feed (here the feed of that user's posts, opened from a profile). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class TrendAdapterTest {

    /**
     * isOwn false makes the list show the author's posts as a visitor sees them.
     */
    private static CustomerTrendActivity postsOf(String customerId) {
        Intent intent = new Intent();
        intent.putExtra("title", "Ta的美圈");
        intent.putExtra("isOwn", false);
        intent.putExtra("customerId", customerId);
        return Screens.open(CustomerTrendActivity.class, intent);
    }

    private static RecyclerView list(CustomerTrendActivity screen) {
        return screen.findViewById(R.id.custom_trend_recycler);
    }

    @Test
    public void likeCountsOnThePostAndShowsTheNewCount() {
        State.User me = MineSession.login("13800000003");
        CustomerTrendActivity screen = postsOf("100001");
        View row = TrendSession.row(list(screen), "新买的裙子好看吗");
        row.findViewById(R.id.layout_like).performClick();
        Screens.settle();

        assertTrue(TrendSession.post("新买的裙子好看吗").likes.containsKey(me.customerId));
        // The row itself is checked to show "1", so the seeded post starts with no likes and the
        // row updates without reopening the screen.
        assertEquals("1", ((TextView) row.findViewById(R.id.item_trend_like_num)).getText().toString());
    }

    @Test
    public void listeningToAPaidVoicePostChargesTheListenerOnce() {
        State.User me = MineSession.login("13800000003");
        // The balance is read before listening so the charge can be measured against it.
        long coins = me.rechargeBal;
        CustomerTrendActivity screen = postsOf("100002");
        View row = TrendSession.row(list(screen), "睡前给你们唱首歌");
        row.findViewById(R.id.iv_audio_play).performClick();
        Screens.settle();
        // A paid voice post asks for confirmation first, and only the positive button leads to the
        // charge.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(ask);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();

        // The charge is 10 coins. For example, a balance of 2000 drops to 1990, and the listener
        // is recorded in listens.
        assertEquals(coins - 10, me.rechargeBal);
        assertTrue(TrendSession.post("睡前给你们唱首歌").listens.containsKey(me.customerId));
    }

    @Test
    public void aShortBalanceOffersRecharge() {
        State.User me = MineSession.login("13800000004");
        // A balance of 5 is below the 10-coin price, so confirming must leave the balance
        // untouched.
        me.rechargeBal = 5;
        CustomerTrendActivity screen = postsOf("100002");
        TrendSession.row(list(screen), "睡前给你们唱首歌").findViewById(R.id.iv_audio_play).performClick();
        Screens.settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();

        assertEquals(5, me.rechargeBal);
        AlertDialog recharge = ShadowAlertDialog.getLatestAlertDialog();
        // The newer dialog replaces the confirm dialog, and its positive button shows the pay
        // text, which offers a recharge.
        assertEquals(screen.getString(R.string.txt_to_pay), recharge.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void aCommentWrittenOnTheDetailShowsThere() {
        MineSession.login("13800000003");
        CustomerTrendActivity screen = postsOf("100001");
        // Tapping the comment area of the row opens the detail screen for that post.
        TrendSession.row(list(screen), "新买的裙子好看吗").findViewById(R.id.layout_discuss).performClick();
        TrendDetailActivity detail = (TrendDetailActivity) Screens.next(screen);
        ((EditText) detail.findViewById(R.id.edt_discuss)).setText("真好看");
        detail.findViewById(R.id.tv_send).performClick();
        Screens.settle();

        // The new comment is the post's first review, so the seeded post starts with none.
        assertEquals("真好看", TrendSession.post("新买的裙子好看吗").reviews.get(0).text);
        // The comment list is looked for only after the comment area on the detail screen has been
        // tapped.
        detail.findViewById(R.id.layout_discuss).performClick();
        assertNotNull(TrendSession.row(detail.findViewById(R.id.rcv_list), "真好看"));
    }
}
