/*
 * Runs UpdateService directly with a url extra and checks the result on disk and on RxBus.
 * download subscribes to UpdateEvent, builds and starts the service, then settles so the download
 * and its event complete. A real offer from getUpgrade must produce a byte-identical file, named
 * from the url, plus one event with its path, and the service must stop itself. A url with nothing
 * behind it must leave no file and no event, and the service must still stop.
 */
package com.garvero.beautytalk.service;

import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.UpdateBean;
import com.garvero.beautytalk.module.event.UpdateEvent;
import com.garvero.beautytalk.util.AudioCacheDir;
import com.garvero.beautytalk.util.FileNameUtil;
import com.garvero.beautytalk.util.rx.RxBus;
import com.garvero.beautytalk.util.rx.RxTransformers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The update download: UpdateService fetches the offered package from the storage host into the update dir. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class UpdateServiceTest {

    private final List<UpdateEvent> done = new ArrayList<>();

    private UpdateService download(String url) {
        // Subscribed before the service starts, so an event posted during the download is not
        // missed.
        RxBus.getInstance().toObservable(UpdateEvent.class).subscribe(done::add);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateService.class).putExtra("url", url);
        // create() and then startCommand with flags 0 and startId 1, the calls startService would
        // make.
        UpdateService service = Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1).get();
        Screens.settle();
        return service;
    }

    @Test
    public void theOfferedPackageIsSavedAndOfferedForInstall() throws Exception {
        MineSession.login("13800000003");
        List<UpdateBean> offer = new ArrayList<>();
        MsApplication.getAppComponent().getApiService().getUpgrade()
                .compose(RxTransformers.<UpdateBean>handleResult()).subscribe(offer::add);
        // Lets the upgrade reply arrive, so offer holds the single offered package.
        Screens.settle();

        UpdateService service = download(offer.get(0).apkUrl);
        // Expected location: the download dir plus FileNameUtil's name for the url plus ".apk".
        File apk = new File(AudioCacheDir.getDownloadDir(), FileNameUtil.getFileName(offer.get(0).apkUrl) + ".apk");
        assertArrayEquals(SERVER.state().files.get("files/app/beautytalk-2.4.apk"), Files.readAllBytes(apk.toPath()));
        assertEquals(1, done.size());
        assertEquals(apk.getAbsolutePath(), done.get(0).filePath);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aMissingPackageLeavesNoFileAndStops() {
        String url = SERVER.url() + "files/app/none.apk";
        UpdateService service = download(url);
        assertFalse(new File(AudioCacheDir.getDownloadDir(), FileNameUtil.getFileName(url) + ".apk").exists());
        // A failed download posts no UpdateEvent.
        assertTrue(done.isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
