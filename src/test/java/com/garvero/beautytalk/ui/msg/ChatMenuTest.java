/*
 * Drives the conversation title bar's menu by row index and checks what each row does. Row 0 opens
 * the profile, 1 follows, 2 reports with a screenshot after a confirm, 3 blocks, and 4 opens the
 * remark screen. It also checks that a peer whose userState is 4 gets an alert that closes the
 * chat, and that teen mode shows a dialog that cannot be cancelled. menu finds the list inside the
 * latest dialog and lays it out so its rows can be clicked.
 */
package com.garvero.beautytalk.ui.msg;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The conversation's menu (profile, follow, report, block, remark); the frozen-peer and teen dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class ChatMenuTest {

    @Test
    public void followThenBlockFromTheMenu() {
        State.User me = MineSession.login("13800000004");
        Activity chat = NIMConversationActivityTest.openChat(me, SERVER.state().user("100002"));

        // The row indexes follow the menu's order, 1 for follow and 3 for block, so reordering the
        // menu breaks these calls.
        menu(chat, 1);
        assertTrue(me.follows.contains("100002"));
        menu(chat, 3);
        assertTrue(me.blacklist.contains("100002"));
    }

    @Test
    public void profileAndRemarkOpenTheirScreens() {
        State.User me = MineSession.login("13800000003");
        Activity chat = NIMConversationActivityTest.openChat(me, SERVER.state().user("100002"));

        menu(chat, 0);
        // Only the simple class name is compared: the regex strips everything up to the last dot
        // of the short class name.
        assertEquals("CustomerInfoActivity", shadowOf(chat).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        menu(chat, 4);
        assertEquals("MarkNameActivity", shadowOf(chat).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    @Test
    public void aReportSendsTheScreenshot() {
        State.User me = MineSession.login("13800000003");
        Activity chat = NIMConversationActivityTest.openChat(me, SERVER.state().user("100002"));
        int reports = SERVER.state().reports.size();

        menu(chat, 2);
        // The report asks for confirmation; OK sends it with the screenshot's image URL.
        MineSession.answer(MineSession.OK);

        State.Report report = SERVER.state().reports.get(reports);
        assertEquals("100002", report.target);
        assertFalse(report.imgUrl.isEmpty());
    }

    @Test
    public void aFrozenPeerClosesTheChat() {
        State.User me = MineSession.login("13800000003");
        State.User peer = SERVER.state().user("100002");
        peer.userState = 4;
        Activity chat = NIMConversationActivityTest.openChat(me, peer);

        // The alert appears as soon as the chat opens, and its OK must finish the activity.
        assertEquals("对方账号已被冻结", MineSession.lastMessage());
        MineSession.answer(MineSession.OK);
        assertTrue(chat.isFinishing());
    }

    @Test
    public void teenModeShowsItsDialogOverTheChat() {
        State.User me = MineSession.login("13800000003");
        // teenMode is a static field on the application, set before the chat opens so the chat
        // sees it at its start.
        MsApplication.teenMode = 2;
        NIMConversationActivityTest.openChat(me, SERVER.state().user("100002"));

        Dialog teen = ShadowDialog.getLatestDialog();
        assertTrue(teen.isShowing());
        // The teen dialog must not be cancelable, so back presses and outside touches cannot
        // dismiss it.
        assertFalse(shadowOf(teen).isCancelable());
    }

    /** Opens the title bar's menu and picks the given row. */
    static void menu(Activity chat, int row) {
        chat.findViewById(R.id.iv_title_right).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The menu's list sits somewhere in the dialog's decor view tree. It has no child rows
        // until it is measured at 1080 wide and up to 1920 high and then laid out.
        RecyclerView list = find((ViewGroup) menu.getWindow().getDecorView());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Rows are RecyclerView children in layout order. An index past the laid-out rows returns
        // null and causes a NullPointerException.
        list.getChildAt(row).performClick();
        Screens.settle();
    }

    /**
     * Depth-first search for the first RecyclerView below the group. A nested match is searched
     * twice, once to test it and once to return it, and the result is null when there is none.
     */
    private static RecyclerView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof RecyclerView) {
                return (RecyclerView) v;
            }
            if (v instanceof ViewGroup && find((ViewGroup) v) != null) {
                return find((ViewGroup) v);
            }
        }
        return null;
    }
}
