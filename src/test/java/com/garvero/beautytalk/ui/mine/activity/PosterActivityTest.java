/*
 * Logs in, grants storage writing and opens the poster from the me tab. After two seconds the QR
 * code must be shown; a tap on download then must write one file to the msLive folder under
 * Pictures, show the saved toast and close the poster.
 */
package com.garvero.beautytalk.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.widget.ImageView;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.ui.main.activity.MainActivity;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The poster from the "me" tab: the user's invite link as a QR code on the poster, saved to the pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class PosterActivityTest {

    @Test
    public void thePosterWithItsQrCodeIsSaved() {
        MineSession.login("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = MineSession.openMineTab();
        main.findViewById(R.id.ll_poster).performClick();
        Activity poster = Screens.next(main);
        // Two seconds pass on the clock before the check, so the QR drawable has been set; without
        // them iv_qrcode can still be empty.
        Screens.pass(Duration.ofSeconds(2));
        assertNotNull(((ImageView) poster.findViewById(R.id.iv_qrcode)).getDrawable());

        poster.findViewById(R.id.poster_iv_down).performClick();
        Screens.settle();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "msLive");
        // Exactly one file shows that one tap saves one image, given the folder starts out empty
        // in this test.
        assertEquals(1, folder.list().length);
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        assertTrue(poster.isFinishing());
    }
}
