/*
 * Opens a profile's received-gifts screen and another profile's sent-gifts screen from the two
 * gift areas of CustomerInfoActivity. It checks the title, a count label and a gift row against
 * the seeded gift records. Screens.next returns the screen that each profile's click started.
 */
package com.garvero.beautytalk.ui.main.activity;

import static org.junit.Assert.assertNotNull;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A profile's received and sent gifts, counted from the gift records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class GiftReceiveActivityTest {

    @Test
    public void receivedAndSentGiftsOfAProfile() {
        MineSession.login("13800000004");
        CustomerInfoActivity profile = CustomerInfoActivityTest.open("100001");
        profile.findViewById(R.id.fl_gift).performClick();
        GiftReceiveActivity received = (GiftReceiveActivity) Screens.next(profile);
        assertNotNull(MineSession.withText(received, "收到礼物"));
        // The count label is built from the gift records of 100001, so it changes whenever the
        // seeded records change.
        assertNotNull(MineSession.withText(received, "X 10"));
        assertNotNull(MineSession.row(received, "香水"));

        // A second profile is opened in the same login; its sent gifts are reached from
        // fl_send_gift instead of fl_gift.
        CustomerInfoActivity his = CustomerInfoActivityTest.open("100003");
        his.findViewById(R.id.fl_send_gift).performClick();
        GiftReceiveActivity sent = (GiftReceiveActivity) Screens.next(his);
        assertNotNull(MineSession.withText(sent, "送出礼物"));
        assertNotNull(MineSession.withText(sent, "X 5"));
    }
}
