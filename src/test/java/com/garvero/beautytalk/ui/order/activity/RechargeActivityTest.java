package com.garvero.beautytalk.ui.order.activity;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.mine.activity.NotesToCoinsActivity;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import com.garvero.beautytalk.util.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Recharge by Alipay: only a paid payment raises the balance; the bills list and a bill's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class RechargeActivityTest {

    @Test
    public void anUnpaidAlipayRechargeLeavesTheBalance() {
        State.User me = MineSession.login("13800000004");
        int bills = SERVER.state().bills.size();
        CashAlipayActivity host = Screens.open(CashAlipayActivity.class);
        ScreenUtils.toRecharge(host);
        RechargeActivity recharge = (RechargeActivity) Screens.next(host);
        assertTrue(Screens.texts(recharge), MineSession.withText(recharge, "￥6.0") != null);

        recharge.findViewById(R.id.layout_alipay).performClick();
        Screens.settle();

        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertEquals(30, me.rechargeBal);
        assertEquals(bills, SERVER.state().bills.size());
    }

    @Test
    public void aPaidAlipayRechargeRaisesTheBalanceAndAddsABill() {
        State.User me = MineSession.login("13800000003");
        RechargeActivity recharge = Screens.open(RechargeActivity.class);
        PayTask.approveNextPayment();

        recharge.findViewById(R.id.layout_alipay).performClick();
        Screens.settle();

        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2060, me.rechargeBal);
        State.Bill bill = SERVER.state().bills.get(SERVER.state().bills.size() - 1);
        assertEquals(me.customerId, bill.customerId);
        assertEquals(60, bill.coin, 1e-9);
    }

    @Test
    public void aWechatOrderIsPlacedButNothingIsCreditedWithoutPayment() {
        State.User me = MineSession.login("13800000002");
        int orders = SERVER.state().orders.size();
        RechargeActivity recharge = Screens.open(RechargeActivity.class);

        recharge.findViewById(R.id.layout_wxpay).performClick();
        Screens.settle();

        assertEquals(orders + 1, SERVER.state().orders.size());
        assertEquals("wxpay", SERVER.state().orders.get(orders).channel);
        assertEquals(50, me.rechargeBal);
    }

    @Test
    public void billsListTheUsersBillsAndOpenTheirDetail() {
        State.User me = MineSession.login("13800000001");
        State.Bill bill = new State.Bill();
        bill.id = "b-" + SERVER.state().bills.size();
        bill.customerId = me.customerId;
        bill.direction = 2;
        bill.consumptionType = 3;
        bill.coin = -50;
        bill.description = "提现到支付宝";
        bill.createTime = System.currentTimeMillis();
        SERVER.state().bills.add(bill);
        OrderDetailActivity orders = Screens.open(OrderDetailActivity.class);

        MineSession.row(orders, "提现到支付宝").performClick();
        Screens.settle();

        String detail = MineSession.lastMessage();
        assertTrue(detail, detail.contains("提现到支付宝") && detail.contains("50.00"));
    }

    @Test
    public void notesToCoinsOpensWithTheStampCount() {
        MineSession.login("13800000001");
        NotesToCoinsActivity notes = Screens.open(NotesToCoinsActivity.class, new Intent().putExtra("noteCnt", 12));

        notes.findViewById(R.id.fl_exchange_3k).performClick();

        assertTrue(Screens.texts(notes).contains("12"));
        assertEquals("可兑换邮票不足3000", ShadowToast.getTextOfLatestToast());
    }
}
