/*
 * Tests of another user's profile screen, run against SERVER's state. Two static helpers are
 * shared with the report and gift tests: open starts the profile for an id, and menu taps a row of
 * the dialog that the "more" button shows. Each test logs in through MineSession before opening a
 * profile, clicks views by id and waits with Screens.settle. It then checks either the server
 * state or what Robolectric recorded: started activities, shared actions or the clipboard.
 */
package com.garvero.beautytalk.ui.main.activity;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import com.garvero.beautytalk.ui.mine.activity.PhotoActivity;
import com.garvero.beautytalk.ui.video.activity.CallLiveActivity;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Another user's profile: what it shows, following, blocking, sharing, copying the id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class CustomerInfoActivityTest {

    /**
     * The id goes in the "customerId" extra, and the returned activity is the one Screens.open
     * started.
     */
    public static CustomerInfoActivity open(String customerId) {
        Intent intent = new Intent();
        intent.putExtra("customerId", customerId);
        return Screens.open(CustomerInfoActivity.class, intent);
    }

    /** Taps an item of the "more" menu shown last. */
    public static void menu(int position) {
        // The menu is taken as the latest dialog, so the "more" button must have been clicked just
        // before; otherwise another dialog is tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // Measuring and laying out the decor view on a 1080×1920 frame makes the dialog's
        // RecyclerView create its rows; without it getChildAt finds no row to click.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, 1920);
        RecyclerView list = find(root, RecyclerView.class);
        // Rows count from the first one shown: the tests below use 0 to share, 1 to report and 2
        // to block.
        list.getChildAt(position).performClick();
        Screens.settle();
    }

    /**
     * Depth-first search in pre-order that returns the first view, the root included, that is an
     * instance of type, or null when none is found.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T r = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    @Test
    public void openingAProfileShowsItAndCountsAsAVisit() {
        State.User me = MineSession.login("13800000004");
        CustomerInfoActivity profile = open("100001");

        String shown = Screens.texts(profile);
        // The shown text is passed as the assert message, so a failure prints everything the
        // screen displayed.
        assertTrue(shown, shown.contains("林晓雨 | 美说号：100001 | 已关注 | 女"));
        assertTrue(shown, shown.contains("守护她的人(1)"));
        assertTrue(shown, shown.contains("收到礼物(16)"));
        assertTrue(shown, shown.contains("新买的裙子好看吗"));
        // Merely opening the profile must record a visit from the logged-in user; the newest visit
        // is the last one in the list.
        State.Visit last = SERVER.state().visits.get(SERVER.state().visits.size() - 1);
        assertEquals(me.customerId, last.from);
        assertEquals("100001", last.to);
    }

    @Test
    public void theVideoButtonCallsAgainAfterTheFirstCall() {
        MineSession.login("13800000003");
        // Camera and audio are granted up front, and the test expects each click to go straight to
        // CallLiveActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        CustomerInfoActivity profile = open("100001");

        // The loop runs twice because the second click must also start a call: after pass 1 there
        // is one video session, after pass 2 there are two.
        for (int call = 1; call <= 2; call++) {
            profile.findViewById(R.id.ll_chat_video).performClick();
            Screens.settle();

            // getNextStartedActivity removes the intent it returns, so the second pass reads the
            // call started by its own click.
            Intent started = shadowOf(profile).getNextStartedActivity();
            assertEquals(CallLiveActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(call, SERVER.state().videoSessions.size());
        }
    }

    @Test
    public void followingShowsInTheOtherUsersFansAndUnfollowingUndoesIt() {
        State.User me = MineSession.login("13800000004");
        State.User her = SERVER.state().user("100002");
        CustomerInfoActivity profile = open("100002");
        TextView follow = profile.findViewById(R.id.tv_follow);
        assertEquals("关注", follow.getText().toString());

        // The relation container toggles the follow state; after each click both the label and the
        // server's fans list of 100002 are checked.
        profile.findViewById(R.id.ll_relation_container).performClick();
        Screens.settle();
        assertEquals("已关注", follow.getText().toString());
        assertTrue(SERVER.state().fansOf(her).contains(me));

        profile.findViewById(R.id.ll_relation_container).performClick();
        Screens.settle();
        assertEquals("关注", follow.getText().toString());
        assertFalse(SERVER.state().fansOf(her).contains(me));
    }

    @Test
    public void blockingFromTheMenuAddsToTheBlacklistAndCloses() {
        State.User me = MineSession.login("13800000004");
        CustomerInfoActivity profile = open("100002");

        profile.findViewById(R.id.iv_right_more).performClick();
        menu(2);

        assertTrue(me.blacklist.contains("100002"));
        assertTrue(profile.isFinishing());
        // A freshly opened profile of the blocked user hides the follow container altogether.
        assertEquals(View.GONE, open("100002").findViewById(R.id.ll_relation_container).getVisibility());
    }

    @Test
    public void sharingTheProfileSharesItsLink() {
        MineSession.login("13800000004");
        CustomerInfoActivity profile = open("100002");

        profile.findViewById(R.id.iv_right_more).performClick();
        // The first call taps the share row; the second acts on whichever dialog is latest after
        // that tap, so it taps row 0 of the dialog the first tap opened.
        menu(0);
        menu(0);

        List<ShareAction> shared = ShareAction.getSharedActions();
        // The last recorded ShareAction is checked; its media text must hold both the server's
        // address and the query customerId=100002.
        String media = String.valueOf(shared.get(shared.size() - 1).getMedia());
        assertTrue(media, media.contains(SERVER.url()) && media.contains("customerId=100002"));
    }

    @Test
    public void tappingAPhotoOpensTheViewer() {
        MineSession.login("13800000004");
        CustomerInfoActivity profile = open("100002");
        // Laying out the profile makes the banner's ViewPager create its pages, so getChildAt(0)
        // has a photo to click.
        MineSession.layout(profile);

        ViewPager pages = find(profile.findViewById(R.id.customer_banner), ViewPager.class);
        pages.getChildAt(0).performClick();

        assertEquals(PhotoActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void copyingTheIdPutsItOnTheClipboard() {
        MineSession.login("13800000004");
        CustomerInfoActivity profile = open("100002");

        profile.findViewById(R.id.tv_custom_id).performClick();

        ClipboardManager clip = (ClipboardManager) profile.getSystemService(Context.CLIPBOARD_SERVICE);
        // Clicking the id text must leave the bare id as the first item of the primary clip.
        assertEquals("100002", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
