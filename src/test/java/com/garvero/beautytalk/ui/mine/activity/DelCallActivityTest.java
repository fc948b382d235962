/*
 * Creates two call records for a logged-in user by requesting channel keys to users 100001 and
 * 100002. It then opens the call-records screen, selects one row and deletes it. Deletion is read
 * from each session's hiddenFor set, so a record is hidden for this user only, and the other
 * session must be left untouched.
 */
package com.garvero.beautytalk.ui.mine.activity;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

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

/** The call records: the calls the user made, and deleting a chosen one (the others stay). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class DelCallActivityTest {

    @Test
    public void aChosenCallRecordIsDeleted() {
        State.User me = MineSession.login("13800000003");
        // Only channel keys are requested and no session is started. Each request adds one session
        // in this order, so index 0 belongs to 100001 and index 1 to 100002.
        MsApplication.getAppComponent().getApiService().getChannelKey(me.customerId, "100001", "1", "").blockingFirst();
        MsApplication.getAppComponent().getApiService().getChannelKey(me.customerId, "100002", "1", "").blockingFirst();
        DelCallActivity records = Screens.open(DelCallActivity.class);

        // Tapping a row selects it; with a selection, the right button deletes that record instead
        // of clearing all.
        MineSession.row(records, "林晓雨").performClick();
        records.findViewById(R.id.tv_right).performClick();
        Screens.settle();

        // The first session is the one for the tapped row's user.
        assertTrue(SERVER.state().videoSessions.get(0).hiddenFor.contains(me.customerId));
        // the selection is gone: the button clears all again, and says so
        assertEquals("清空", ((TextView) records.findViewById(R.id.tv_right)).getText().toString());
        assertFalse(SERVER.state().videoSessions.get(1).hiddenFor.contains(me.customerId));
    }
}
