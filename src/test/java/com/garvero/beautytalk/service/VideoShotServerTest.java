package com.garvero.beautytalk.service;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import com.garvero.beautytalk.ui.video.activity.FlashMeetActivity;
import com.garvero.beautytalk.ui.video.activity.FlashMeetActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** The call's screenshots are uploaded and checked: an unreadable one warns, a second one ends the call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class VideoShotServerTest {

    @Test
    public void aFailedCheckWarnsAndASecondEndsTheCall() throws Exception {
        FlashMeetActivity call = FlashMeetActivityTest.grabbedCall();
        State.VideoSession session = SERVER.state().videoSessions.get(0);
        File shot = new File(call.getCacheDir(), "greenweb_screen_shot.png");
        // Plain text saved under a png name, so the picture check cannot read it.
        Files.write(shot.toPath(), "no picture".getBytes(StandardCharsets.UTF_8));

        check(call, session, shot);
        MineSession.layout(call);
        // failedChecks and the screen texts form the failure message, so a mismatch shows the
        // server's count.
        assertTrue(session.failedChecks + Screens.texts(call), Screens.texts(call).contains("视频画面无法识别"));
        check(call, session, shot);
        // Gives the delayed end of the call four seconds of looper time to run.
        Screens.pass(Duration.ofSeconds(4));

        assertTrue(call.isFinishing());
    }

    /** What the call's frame observer does with a remote frame: hands the saved shot to the service. */
    static void check(FlashMeetActivity call, State.VideoSession session, File shot) {
        Robolectric.buildService(VideoShotServer.class, new Intent(call, VideoShotServer.class).putExtra("targetId", "100003")
                .putExtra("callId", session.sessionNo).putExtra("isReport", false).putExtra("picPath", shot.getPath())
                .putExtra("sessionToken", session.sessionToken)).create().startCommand(0, 1);
        Screens.settle();
    }
}
