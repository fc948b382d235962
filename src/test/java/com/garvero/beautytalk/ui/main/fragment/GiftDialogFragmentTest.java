/*
 * Sends a gift from another user's profile and checks both sides of the transfer: the sender's
 * coin balance on the test server, and the gift count on the receiver's freshly opened profile.
 * The gift panel is a dialog fragment, so its views are reached through the dialog's window. That
 * window is measured and laid out by hand before an item in the gift grid can be clicked.
 */
package com.garvero.beautytalk.ui.main.fragment;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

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

/** The gift panel of a profile: the gift list comes from the server, a sent gift reaches the receiver. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class GiftDialogFragmentTest {

    @Test
    public void aGiftFromTheProfilePanelShowsInTheReceiversGifts() {
        State.User me = MineSession.login("13800000003");
        CustomerInfoActivity profile = CustomerInfoActivityTest.open("100004");
        profile.findViewById(R.id.ll_send_gift).performClick(); // loads and caches the gift list
        Screens.settle();
        // The second tap shows the panel, which is then looked up by its fragment tag.
        profile.findViewById(R.id.ll_send_gift).performClick();
        Screens.settle();
        GiftDialogFragment panel = (GiftDialogFragment) profile.getSupportFragmentManager().findFragmentByTag("GiftDialogFragment");
        View root = panel.getDialog().getWindow().getDecorView();
        // The decor view is measured and laid out at 1080 by 1920 by hand, so the RecyclerView
        // creates item views that can be clicked.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, 1920);

        ((RecyclerView) ((android.view.ViewGroup) root.findViewById(R.id.fl_gift_container)).getChildAt(0)).getChildAt(1).performClick();
        // The item at position 1 is sent; the balance check below expects it to cost 20, taken
        // from a start of 2000.
        root.findViewById(R.id.tv_send_gift).performClick();
        Screens.settle();

        assertEquals(2000 - 20, me.rechargeBal);
        // Reopening the profile fetches it again, so the received count reflects the server after
        // the send.
        CustomerInfoActivity again = CustomerInfoActivityTest.open("100004");
        assertEquals("收到礼物(1)", ((android.widget.TextView) again.findViewById(R.id.tv_rec_gift)).getText().toString());
    }
}
