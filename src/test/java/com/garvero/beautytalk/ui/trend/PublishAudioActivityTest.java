/*
 * Opens the publish screen for a voice post directly, with a small recording file in the app
 * cache, a length of 3 and the user's head image as extras. No location permission is granted.
 * After submit the test checks three things: the address tip was shown, the server's post count is
 * unchanged, and no post with the typed text exists.
 */
package com.garvero.beautytalk.ui.trend;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import com.garvero.beautytalk.ui.trend.activity.PublishAudioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Publishing a recorded voice post needs the location: without the permission it is held back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class PublishAudioActivityTest {

    @Test
    public void withoutTheLocationPermissionTheVoicePostIsHeldBack() throws IOException {
        MineSession.login("13800000003");
        // The file only needs to exist and hold bytes, because publishing is stopped before any
        // upload.
        File sound = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rec.aac");
        try (FileOutputStream out = new FileOutputStream(sound)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80});
        }
        // The count is taken before publishing so the test can prove no post was added at all, not
        // only none with this text.
        int posts = SERVER.state().posts.size();
        PublishAudioActivity publish = Screens.open(PublishAudioActivity.class,
                new Intent().putExtra("filePath", sound.getAbsolutePath()).putExtra("time", 3)
                        .putExtra("photoUrl", MsApplication.customerCenter.headUrl));
        ((EditText) publish.findViewById(R.id.edt_input)).setText("没开定位");
        publish.findViewById(R.id.btn_submit).performClick();
        Screens.settle();

        // MineSession.lastMessage holds the latest message shown, and here it must be the address
        // tip string.
        assertEquals(publish.getString(R.string.address_trend_tips), MineSession.lastMessage());
        assertEquals(posts, SERVER.state().posts.size());
        assertNull(TrendSession.post("没开定位"));
    }
}
