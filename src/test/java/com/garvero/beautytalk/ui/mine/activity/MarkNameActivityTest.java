/*
 * Sets and clears remarks through the profile's more menu. remarkFromProfile opens the menu, picks
 * entry 3, types into the name screen and saves. The tests check the backend's remarks map and the
 * nickname field, both on the open profile after returnFrom and on a freshly opened profile. A
 * second test fills the remark list to the limit and expects the save to be refused.
 */
package com.garvero.beautytalk.ui.mine.activity;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.main.activity.CustomerInfoActivity;
import com.garvero.beautytalk.ui.main.activity.CustomerInfoActivityTest;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A remark for another user, set from their profile's menu; it then shows in place of their nickname. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class MarkNameActivityTest {

    private static MarkNameActivity remarkFromProfile(CustomerInfoActivity profile, String remark) {
        profile.findViewById(R.id.iv_right_more).performClick();
        // Entry 3 of the more menu opens the remark screen.
        CustomerInfoActivityTest.menu(3);
        MarkNameActivity screen = (MarkNameActivity) Screens.next(profile);
        ((EditText) screen.findViewById(R.id.nick_name_edt)).setText(remark);
        screen.findViewById(R.id.tv_right).performClick();
        Screens.settle();
        return screen;
    }

    @Test
    public void aRemarkShowsInPlaceOfTheNicknameAndCanBeDeleted() {
        State.User me = MineSession.login("13800000004");
        CustomerInfoActivity profile = CustomerInfoActivityTest.open("100002");

        MarkNameActivity screen = remarkFromProfile(profile, "可可同学");
        // returnFrom hands the remark screen's result to the still-open profile, so it updates
        // without being reopened.
        MineSession.returnFrom(profile, screen);

        assertEquals("可可同学", me.remarks.get("100002").remark);
        assertEquals("可可同学", ((TextView) profile.findViewById(R.id.tv_nick_name)).getText().toString());
        CustomerInfoActivity again = CustomerInfoActivityTest.open("100002");
        assertEquals("可可同学", ((TextView) again.findViewById(R.id.tv_nick_name)).getText().toString());

        // Saving an empty remark deletes it rather than storing an empty string.
        MineSession.returnFrom(again, remarkFromProfile(again, ""));
        assertFalse(me.remarks.containsKey("100002"));
        // After the delete, the open profile shows the user id while a fresh profile shows the
        // nickname from the server; the two assertions pin both displays.
        assertEquals("100002", ((TextView) again.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("陈可可", ((TextView) CustomerInfoActivityTest.open("100002").findViewById(R.id.tv_nick_name)).getText().toString());
    }

    @Test
    public void atTheRemarkLimitANewRemarkIsRefused() {
        State.User me = MineSession.login("13800000003");
        // Keys 900000 to 900099 fill the list to the limit without ever clashing with 100002.
        for (int i = 0; i < 100; i++) { // the stand-in's limit
            State.Remark r = new State.Remark();
            r.remark = "r" + i;
            me.remarks.put(String.valueOf(900000 + i), r);
        }
        CustomerInfoActivity profile = CustomerInfoActivityTest.open("100002");

        MarkNameActivity screen = remarkFromProfile(profile, "可可同学");

        // The refusal text is the server's message as the app displayed it.
        assertEquals("备注人数已达上限，请先删除部分备注", MineSession.lastMessage());
        assertFalse(me.remarks.containsKey("100002"));
        // The refused screen stays open, so the remark can still be changed or dropped.
        assertFalse(screen.isFinishing());
    }
}
