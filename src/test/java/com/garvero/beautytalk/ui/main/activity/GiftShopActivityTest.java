/*
 * Tests of the gift shop for a chat partner, given by "targetId", or for a post, given by
 * "dynamicId". The send helper picks a gift by name and confirms it in its dialog. The tests then
 * compare the sender's and receiver's balances and the stored gift records with values captured
 * before sending. With too small a balance, the shop offers recharge and no coins move.
 */
package com.garvero.beautytalk.ui.main.activity;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The gift shop: a gift to a chat partner or to a post moves coins; a short balance offers recharge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class GiftShopActivityTest {

    /** Taps the named gift in the shop, then the send button of its dialog. */
    private static void send(GiftShopActivity shop, String gift) {
        // Clicking a gift's row opens its dialog, and the latest dialog's send button confirms;
        // the gift must be listed, or the row lookup fails.
        MineSession.row(shop, gift).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send_gift).performClick();
        Screens.settle();
    }

    @Test
    public void aChatGiftMovesCoinsToTheReceiver() {
        State.User me = MineSession.login("13800000003");
        State.User her = SERVER.state().user("100002");
        // Balances are captured before sending, so the asserts check differences and do not depend
        // on the seeded amounts.
        double gains = her.gainsBal;
        long coins = me.rechargeBal;
        GiftShopActivity shop = Screens.open(GiftShopActivity.class, new Intent().putExtra("targetId", "100002"));

        send(shop, "香水");

        // 香水 costs 99 coins: for example, 500 coins become 401 for the sender, and the receiver's
        // gains grow by 99. The 0.001 tolerance is there because gainsBal is a double.
        assertEquals(coins - 99, me.rechargeBal);
        assertEquals(gains + 99, her.gainsBal, 0.001);
        State.GiftRecord last = SERVER.state().giftRecords.get(SERVER.state().giftRecords.size() - 1);
        assertEquals("100002", last.to);
        // The newest gift record must name the receiver and the gift id "3" that the shop used for
        // 香水.
        assertEquals("3", last.giftId);
    }

    @Test
    public void aGiftToAPostGoesToItsAuthor() {
        State.User me = MineSession.login("13800000003");
        // The fourth seeded post is used. The cast to long makes dynamicId a long extra rather
        // than an int one.
        State.Post post = SERVER.state().posts.get(3);
        long coins = me.rechargeBal;
        GiftShopActivity shop = Screens.open(GiftShopActivity.class, new Intent().putExtra("dynamicId", (long) post.dynamicId));

        send(shop, "玫瑰");

        // 玫瑰 costs 10 coins. The post starts with no gifts, so after sending it holds exactly one
        // gift from the sender.
        assertEquals(coins - 10, me.rechargeBal);
        assertEquals(1, post.gifts.size());
        assertEquals(me.customerId, post.gifts.get(0).from);
    }

    @Test
    public void aShortBalanceOffersRecharge() {
        State.User me = MineSession.login("13800000004");
        GiftShopActivity shop = Screens.open(GiftShopActivity.class, new Intent().putExtra("targetId", "100002"));

        send(shop, "香水");
        // The short-balance dialog is answered with OK, which leads to the recharge screen.
        MineSession.answer(MineSession.OK);

        // This user holds 30 coins, fewer than 香水's 99, so nothing is spent and the balance stays
        // at 30.
        assertEquals(30, me.rechargeBal);
        assertEquals("com.garvero.beautytalk.ui.order.activity.RechargeActivity", Screens.next(shop).getClass().getName());
    }
}
