/*
 * Exercises recharge and the bill screens against the test backend. Whether an Alipay payment
 * completes is set by PayTask.approveNextPayment. Without it the payment is unfinished and nothing
 * is credited; with it the balance, the stamp count and the bill list all change. WeChat is
 * checked only as far as an order placed on the server. The bill detail and the notes exchange are
 * read back from what the screens show.
 */
package com.garvero.beautytalk.ui.order.activity;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.mine.activity.NotesToCoinsActivity;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import com.garvero.beautytalk.util.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Recharge by Alipay: only a paid payment raises the balance (and the stamps); the bills list and a bill's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class RechargeActivityTest {

    @Test
    public void anUnpaidAlipayRechargeLeavesTheBalance() {
        State.User me = MineSession.login("13800000004");
        // The bill count before the attempt lets the test prove that no bill was added.
        int bills = SERVER.state().bills.size();
        CashAlipayActivity host = Screens.open(CashAlipayActivity.class);
        // The recharge screen is reached through ScreenUtils.toRecharge from another activity and
        // picked up as the next started activity.
        ScreenUtils.toRecharge(host);
        RechargeActivity recharge = (RechargeActivity) Screens.next(host);
        // The screen's text is the failure message, so a changed price list shows in the report.
        assertTrue(Screens.texts(recharge), MineSession.withText(recharge, "￥6.0") != null);

        // No approveNextPayment comes before this click, so the payment it starts does not
        // complete.
        recharge.findViewById(R.id.layout_alipay).performClick();
        Screens.settle();

        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        // 30 is this user's balance beforehand; an unfinished payment leaves it and the bill list
        // unchanged.
        assertEquals(30, me.rechargeBal);
        assertEquals(bills, SERVER.state().bills.size());
    }

    @Test
    public void aPaidAlipayRechargeRaisesTheBalanceAndAddsABill() {
        State.User me = MineSession.login("13800000003");
        RechargeActivity recharge = Screens.open(RechargeActivity.class);
        // Set before the click, so the payment that the click starts is approved.
        PayTask.approveNextPayment();

        MineSession.row(recharge, "￥30.0").performClick(); // 300 + 20 coins + 3 stamps
        recharge.findViewById(R.id.layout_alipay).performClick();
        Screens.settle();

        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        // Worked: a starting balance of 2000 plus the 320 coins of the ￥30.0 option gives 2320.
        assertEquals(2320, me.rechargeBal);
        assertEquals(3, me.noteCount);
        State.Bill bill = SERVER.state().bills.get(SERVER.state().bills.size() - 1);
        assertEquals(me.customerId, bill.customerId);
        // The newest bill belongs to this user and carries all 320 coins credited, bonus included.
        assertEquals(320, bill.coin, 1e-9);
    }

    @Test
    public void aWechatOrderIsPlacedButNothingIsCreditedWithoutPayment() {
        State.User me = MineSession.login("13800000002");
        // The order count before the click locates the new order at index orders.
        int orders = SERVER.state().orders.size();
        RechargeActivity recharge = Screens.open(RechargeActivity.class);

        recharge.findViewById(R.id.layout_wxpay).performClick();
        Screens.settle();

        assertEquals(orders + 1, SERVER.state().orders.size());
        assertEquals("wxpay", SERVER.state().orders.get(orders).channel);
        // 50 is this user's balance beforehand; placing the order credits nothing.
        assertEquals(50, me.rechargeBal);
    }

    @Test
    public void billsListTheUsersBillsAndOpenTheirDetail() {
        MineSession.login("13800000001");
        State.Gift gift = SERVER.state().gifts.get(0);
        // Sends a gift through the API and blocks for the response, so the bills exist before the
        // bills screen loads.
        MsApplication.getAppComponent().getApiService().sendVideoGift("100003", gift.giftId).blockingFirst();
        OrderDetailActivity orders = Screens.open(OrderDetailActivity.class);

        // The row's text is the gift-sending label followed by the gift's name.
        MineSession.row(orders, "送出礼物" + gift.giftName).performClick();
        Screens.settle();

        // The bill detail is shown as a message, read back with MineSession.lastMessage.
        String detail = MineSession.lastMessage();
        // The amount is shown with two decimals: a price of 10 must appear as 10.00.
        assertTrue(detail, detail.contains("送出礼物" + gift.giftName) && detail.contains(gift.price() + ".00"));
        // The newest bill belongs to the recipient, 100003, and credits the full price of the
        // gift.
        State.Bill earned = SERVER.state().bills.get(SERVER.state().bills.size() - 1);
        assertEquals("100003", earned.customerId);
        assertEquals(gift.price(), earned.coin, 1e-9);
    }

    @Test
    public void notesToCoinsOpensWithTheStampCount() {
        MineSession.login("13800000001");
        // The stamp count arrives through the noteCnt extra.
        NotesToCoinsActivity notes = Screens.open(NotesToCoinsActivity.class, new Intent().putExtra("noteCnt", 12));

        notes.findViewById(R.id.fl_exchange_3k).performClick();

        assertTrue(Screens.texts(notes).contains("12"));
        // 12 stamps is below the 3000 this option needs, so the click is refused with a toast.
        assertEquals("可兑换邮票不足3000", ShadowToast.getTextOfLatestToast());
    }
}
