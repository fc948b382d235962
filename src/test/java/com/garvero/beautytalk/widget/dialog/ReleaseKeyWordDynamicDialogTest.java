/*
 * Opens the trends tab of the main screen, presses its release button and taps entries of the
 * chooser dialog that appears. A man's account reaches the photo editor and the voice recorder. A
 * woman whose certification has been cleared gets a message instead, and no screen starts. chooser
 * and tap wrap the steps needed to get the dialog on screen.
 */
package com.garvero.beautytalk.widget.dialog;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import java.time.Duration;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.ui.main.activity.MainActivity;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import com.garvero.beautytalk.ui.trend.activity.AudioRecordActivity;
import com.garvero.beautytalk.ui.trend.activity.ReleaseTrendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The release chooser of the trends tab: a photo post or a voice post, for men and for certified women. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class ReleaseKeyWordDynamicDialogTest {

    /** The trends tab of the main screen with its release chooser open. */
    private static MainActivity chooser() {
        MainActivity main = Screens.open(MainActivity.class);
        // Index 2 selects the trends tab; settling lets it load before its release button is
        // looked up.
        main.mBottomTable.selectedTable(2);
        Screens.settle();
        MineSession.layout(main).findViewById(R.id.iv_release).performClick();
        Screens.settle();
        return main;
    }

    /** Taps an entry of the chooser once it is on screen (a frame later). */
    private static void tap(int entry) {
        // A 50 ms pass lets the dialog show before it is fetched as the latest one.
        Screens.pass(Duration.ofMillis(50));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(entry).performClick();
        Screens.settle();
    }

    @Test
    public void theEntriesOpenThePhotoAndTheVoiceEditor() {
        // The 13800000003 account plays the man here.
        MineSession.login("13800000003");
        MainActivity main = chooser();
        tap(R.id.iv_normal_dynamic);
        assertEquals(ReleaseTrendActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The chooser is opened again from the same tab; the earlier getNextStartedActivity call
        // took the photo editor's intent off the queue, so the next check sees only the voice
        // entry's intent.
        MineSession.layout(main).findViewById(R.id.iv_release).performClick();
        tap(R.id.iv_audio_dynamic);
        assertEquals(AudioRecordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUncertifiedWomanIsTurnedAway() {
        // Certification is cleared on the server before login, so the app sees her as uncertified.
        SERVER.state().user("100002").certification = false;
        MineSession.login("13800000002");
        MainActivity main = chooser();
        tap(R.id.iv_normal_dynamic);

        // She must get the tx_not_auth_dynamic message.
        assertEquals(main.getString(R.string.tx_not_auth_dynamic), MineSession.lastMessage());
        // No editor may be started for her.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
