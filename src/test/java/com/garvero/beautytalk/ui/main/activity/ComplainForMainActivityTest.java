/*
 * Robolectric tests of the report screen against the server state kept by BackendTestApp's SERVER.
 * One test reaches the screen through the profile's "more" menu, picks a reason, writes a text,
 * switches on blocking and submits. It then checks the stored report, the blacklist and that the
 * screen closes. The other test opens the screen directly and checks that submitting with no
 * reason is refused. Both tests log in through MineSession first, so the server knows who is
 * reporting.
 */
package com.garvero.beautytalk.ui.main.activity;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import com.garvero.beautytalk.widget.flowlayout.TagFlowLayout;
import com.garvero.beautytalk.widget.switchbtn.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Reporting a user from their profile's menu: a reason, a text, optionally blocking them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class ComplainForMainActivityTest {

    @Test
    public void aReportFromTheProfileReachesTheServerAndCanBlock() {
        State.User me = MineSession.login("13800000004");
        CustomerInfoActivity profile = CustomerInfoActivityTest.open("100002");
        profile.findViewById(R.id.iv_right_more).performClick();
        CustomerInfoActivityTest.menu(1);
        // Row 1 of the profile's menu starts the report screen, and Screens.next hands back the
        // activity that the profile started.
        ComplainForMainActivity report = (ComplainForMainActivity) Screens.next(profile);

        TagFlowLayout reasons = report.findViewById(R.id.flowLayout);
        // The first reason tag is chosen, so the stored type must equal element 0 of
        // complain_reasons, as the assert below checks.
        reasons.getChildAt(0).performClick();
        ((EditText) report.findViewById(R.id.edt_content)).setText("发广告");
        ((SwitchButton) report.findViewById(R.id.sbtn_add_black)).setChecked(true);
        report.findViewById(R.id.btn_submit).performClick();
        // Screens.settle lets the submit request finish before the server state and the blacklist
        // are read.
        Screens.settle();

        // The newest report is the last one in the list, so reports stored by other tests do not
        // affect the checks.
        State.Report sent = SERVER.state().reports.get(SERVER.state().reports.size() - 1);
        assertEquals("100002", sent.target);
        assertEquals(report.getResources().getStringArray(R.array.complain_reasons)[0], sent.type);
        assertEquals("发广告", sent.content);
        assertTrue(me.blacklist.contains("100002"));
        assertTrue(report.isFinishing());
    }

    @Test
    public void withoutAReasonNothingIsSent() {
        MineSession.login("13800000004");
        int before = SERVER.state().reports.size();
        // The report screen is opened directly with only a target id, so no reason has been picked
        // when submit is clicked.
        ComplainForMainActivity report = Screens.open(ComplainForMainActivity.class,
                new android.content.Intent().putExtra("customId", "100002"));

        report.findViewById(R.id.btn_submit).performClick();
        Screens.settle();

        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        // The report count taken before the click must be unchanged, and the screen must stay open
        // so the user can still pick a reason.
        assertEquals(before, SERVER.state().reports.size());
        assertFalse(report.isFinishing());
    }
}
