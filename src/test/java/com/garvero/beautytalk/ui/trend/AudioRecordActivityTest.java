/*
 * Runs the voice-post screens in Robolectric against the in-process backend that
 * BackendTestApp.SERVER exposes. Every assertion reads that server's state directly, not the app's
 * views. The first test logs in, grants the microphone and location permissions and fixes a test
 * location before it opens the recorder. It then taps record twice around a pause, writes bytes to
 * the path the next screen will upload, publishes with a text, and looks for the post in the voice
 * list. The second test grants nothing and checks that each tap only raises the permission toast.
 */
package com.garvero.beautytalk.ui.trend;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.amap.api.location.AMapLocationClient;
import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import com.garvero.beautytalk.ui.trend.activity.AudioDynamicActivity;
import com.garvero.beautytalk.ui.trend.activity.AudioRecordActivity;
import com.garvero.beautytalk.ui.trend.activity.PublishAudioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;

/** A voice post: recorded, uploaded to the storage with its text, published, then listed among the voice posts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class AudioRecordActivityTest {

    @Test
    public void aRecordedVoicePostIsPublishedAndListedAmongVoicePosts() throws IOException, InterruptedException {
        MineSession.login("13800000003");
        // Location is granted as well as the microphone because publishing a voice post is held
        // back without it, as PublishAudioActivityTest shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocationClient.setTestLocation("广东", "深圳", 22.54, 114.06);
        AudioRecordActivity record = Screens.open(AudioRecordActivity.class);
        // The first tap starts recording and the second one at the end stops it. settle runs the
        // work the first tap queued before the pause begins.
        record.findViewById(R.id.tv_record).performClick();
        Screens.settle();
        // The pause is kept over 1000 ms so that the length recorded for the post reaches the
        // voiceTime of 1 asserted below.
        Thread.sleep(1100); // a second of recording
        record.findViewById(R.id.tv_record).performClick();
        // peek reads the started intent without taking it off the queue, so Screens.next can still
        // open the publish screen from it.
        Intent next = shadowOf(record).peekNextStartedActivity();
        // The path is the one the recorder handed on in the "filePath" extra. Writing fixed bytes
        // there gives the upload a known, non-empty file.
        try (FileOutputStream sound = new FileOutputStream(next.getStringExtra("filePath"))) {
            sound.write(new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 0, 0x1F, (byte) 0xFC}); // what the microphone gave
        }
        PublishAudioActivity publish = (PublishAudioActivity) Screens.next(record);
        ((EditText) publish.findViewById(R.id.edt_input)).setText("给大家哼一段");
        publish.findViewById(R.id.btn_submit).performClick();
        Screens.settle();

        // The post is found by exact text among the server's posts, so the text typed above must
        // match it character for character.
        State.Post post = TrendSession.post("给大家哼一段");
        assertNotNull(post);
        // The test expects type 2 for a voice post.
        assertEquals(2, post.dynamicType);
        assertEquals(1, post.voiceTime);
        assertTrue(post.voiceUrl.startsWith(SERVER.url() + "voice/"));
        // Cutting the server URL off the post's URL gives the key the upload was stored under. For
        // SERVER.url() followed by voice/abc, the key looked up in files is voice/abc.
        assertNotNull(SERVER.state().files.get(post.voiceUrl.substring(SERVER.url().length())));

        AudioDynamicActivity voices = Screens.open(AudioDynamicActivity.class);
        assertNotNull(TrendSession.row(voices.findViewById(R.id.rcv_list), "给大家哼一段"));
        assertNotNull(TrendSession.row(voices.findViewById(R.id.rcv_list), "睡前给你们唱首歌"));
        // A seeded post with this text must be missing, which shows the list is filtered and is
        // not every post.
        assertNull(TrendSession.row(voices.findViewById(R.id.rcv_list), "北京今天下雪了"));
    }

    @Test
    public void withoutTheMicrophonePermissionNothingIsRecorded() {
        MineSession.login("13800000003");
        AudioRecordActivity record = Screens.open(AudioRecordActivity.class);
        record.findViewById(R.id.tv_record).performClick();
        Screens.settle();

        assertEquals("请允许录音权限", ShadowToast.getTextOfLatestToast());
        record.findViewById(R.id.tv_record).performClick();
        Screens.settle();
        assertEquals("请允许录音权限", ShadowToast.getTextOfLatestToast());
        // A count of exactly 2 means each tap raised one toast and no other toast was shown.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
