/*
 * Drives the cash-out screens against the test backend. Each test logs in a seeded user through
 * MineSession, opens a screen with Screens, fills its fields and clicks. It then settles and
 * compares the user's State record and the server's bill list. withAlipayAccount sets a payout
 * account before the Alipay screen opens, and the layout and row helpers let a test pick a bank
 * from the chooser dialog's RecyclerView. Each test logs in by a different mobile, each with its
 * own starting gains.
 */
package com.garvero.beautytalk.ui.order.activity;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

/** Cash-out: to Alipay up to the gains, setting the Alipay or bank account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class CashOutTest {

    /**
     * Gives the logged-in user an Alipay name and account number, so the cash-out screen has an
     * account to pay to. It edits the returned State.User in place, and that is the object whose
     * balance the server later changes.
     */
    private static State.User withAlipayAccount(String mobile) {
        State.User me = MineSession.login(mobile);
        me.cashAccountName = me.nickName;
        me.cashAccountNo = "alipay-" + mobile;
        return me;
    }

    @Test
    public void withdrawalLowersTheGainsAndAddsABill() {
        State.User me = withAlipayAccount("13800000001");
        // The bill count before the withdrawal locates the new bill, which must land at index
        // bills, one past the old end.
        int bills = SERVER.state().bills.size();
        CashAlipayActivity cash = Screens.open(CashAlipayActivity.class);
        // 356.5 is this user's gains before anything is withdrawn, and the screen must show it.
        assertTrue(Screens.texts(cash).contains("356.5"));

        ((EditText) cash.findViewById(R.id.cash_edt)).setText("100");
        cash.findViewById(R.id.btn_apply_cash).performClick();
        Screens.settle();

        // Worked: 356.5 gains minus the 100 withdrawn leaves 256.5; the delta absorbs
        // floating-point rounding.
        assertEquals(256.5, me.gainsBal, 1e-9);
        assertEquals(bills + 1, SERVER.state().bills.size());
        // A withdrawal is recorded as a negative coin amount, here -100 for the 100 taken out.
        assertEquals(-100, SERVER.state().bills.get(bills).coin, 1e-9);
        // Screens.next returns the activity started by the given one, here the success screen that
        // echoes the amount.
        Activity success = Screens.next(cash);
        assertTrue(success instanceof CashSuccessActivity);
        assertTrue(Screens.texts(success).contains("100"));
    }

    @Test
    public void anAmountAboveTheGainsOrNotANumberIsRefused() {
        // This user starts with 88.0 gains, so 88.01 is the smallest two-decimal amount over the
        // limit.
        State.User me = withAlipayAccount("13800000002");
        CashAlipayActivity cash = Screens.open(CashAlipayActivity.class);

        ((EditText) cash.findViewById(R.id.cash_edt)).setText("88.01");
        cash.findViewById(R.id.btn_apply_cash).performClick();
        Screens.settle();

        // The over-the-limit refusal is a toast; the gains stay untouched, as checked below.
        assertEquals("超过提现金额", ShadowToast.getTextOfLatestToast());

        ((EditText) cash.findViewById(R.id.cash_edt)).setText(".");
        // A lone dot is not a number, and the screen must answer it with the invalid-amount toast
        // rather than an exception.
        cash.findViewById(R.id.btn_apply_cash).performClick();
        Screens.settle();

        assertEquals("请填写正确的提现金额", ShadowToast.getTextOfLatestToast());
        // Neither refusal changed the 88.0 gains.
        assertEquals(88.0, me.gainsBal, 1e-9);
        // Null means neither click started a success screen.
        assertNull(Screens.next(cash));
    }

    @Test
    public void settingTheAlipayAccountSavesIt() {
        // Only a login, with no payout account set, because this screen is where one is entered.
        State.User me = MineSession.login("13800000003");
        CashAlipayAccountActivity screen = Screens.open(CashAlipayAccountActivity.class);

        ((EditText) screen.findViewById(R.id.edt_alipay_name)).setText("王大海");
        ((EditText) screen.findViewById(R.id.edt_alipay_account)).setText("wang@alipay.example");
        screen.findViewById(R.id.btn_complete).performClick();
        Screens.settle();

        // The complete button writes both fields to this user's server record.
        assertEquals("王大海", me.cashAccountName);
        assertEquals("wang@alipay.example", me.cashAccountNo);
    }

    @Test
    public void aBankAccountIsChosenFromTheBankList() {
        State.User me = MineSession.login("13800000004");
        CashBankAccountActivity screen = Screens.open(CashBankAccountActivity.class);
        // The bank chooser opens as a dialog, fetched from ShadowDialog once the click settles.
        screen.findViewById(R.id.layout_choose_bank).performClick();
        Screens.settle();
        Dialog banks = ShadowDialog.getLatestDialog();
        // The dialog is measured and laid out here so that its RecyclerView has child rows for
        // row() to search.
        layout(banks);
        row(banks.findViewById(R.id.bank_recycler), "中国建设银行").performClick();
        // Completing the dialog puts the chosen bank's name on the account screen, read back with
        // no settle in between.
        banks.findViewById(R.id.btn_complete).performClick();
        assertEquals("中国建设银行", ((TextView) screen.findViewById(R.id.bank_tv_name)).getText().toString());

        ((EditText) screen.findViewById(R.id.edt_alipay_name)).setText("赵子轩");
        ((EditText) screen.findViewById(R.id.edt_alipay_account)).setText("6217000011112222");
        screen.findViewById(R.id.btn_complete).performClick();
        Screens.settle();

        // The record holds the bank's code, CCB, rather than its display name. The card number
        // goes into the same cashAccountNo field that the Alipay account uses.
        assertEquals("CCB", me.cashBankCode);
        assertEquals("6217000011112222", me.cashAccountNo);
    }

    @Test
    public void theBankCardCashOutScreenOpens() {
        MineSession.login("13800000001");
        CashBankCardActivity screen = Screens.open(CashBankCardActivity.class);
        // The screen only has to open and show some text.
        assertTrue(Screens.texts(screen).length() > 0);
    }

    /**
     * Measures the dialog's decor view at exactly 1080 wide and at most 1920 tall, then lays it
     * out at the height it measured.
     */
    private static void layout(Dialog dialog) {
        android.view.View root = dialog.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
    }

    /**
     * Finds the row whose bank-name text equals text; only children that were laid out are
     * searched, so a bank beyond the measured height is not found.
     */
    private static android.view.View row(android.support.v7.widget.RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View child = list.getChildAt(i);
            TextView name = child.findViewById(R.id.item_tv_bank_name);
            // The null check skips children that have no bank-name view.
            if (name != null && text.equals(name.getText().toString())) {
                return child;
            }
        }
        // The error names the text that was sought, so a renamed or absent bank is plain in the
        // report.
        throw new AssertionError("no row " + text);
    }
}
