/*
 * Seeds one remark into the logged-in user's backend record, opens the remarks list, taps remove
 * on the row showing it, and checks that both the backend map and the list no longer contain it.
 */
package com.garvero.beautytalk.ui.mine.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The list of one's remarks: each with the user's nickname; removing one removes it on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class MarkListActivityTest {

    @Test
    public void removingARemarkFromTheList() {
        State.User me = MineSession.login("13800000004");
        State.Remark remark = new State.Remark();
        remark.remark = "小雨";
        remark.time = System.currentTimeMillis();
        // Remarks are keyed by the id of the user they describe, here 100001.
        me.remarks.put("100001", remark);
        MarkListActivity list = Screens.open(MarkListActivity.class);

        // row finds the list item holding the text, and the remove button is looked up inside that
        // item, so the tap hits the right row.
        MineSession.row(list, "小雨").findViewById(R.id.item_remove_mark).performClick();
        Screens.settle();

        assertFalse(me.remarks.containsKey("100001"));
        assertNull(MineSession.withText(list, "小雨"));
    }
}
