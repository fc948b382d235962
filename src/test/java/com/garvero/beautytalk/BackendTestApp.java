package com.garvero.beautytalk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.server.BackendServer;
import com.garvero.beautytalk.service.PlayerService;
import com.garvero.beautytalk.util.SharedPreferenceUtil;
import com.snail.antifake.jni.EmulatorCheckService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app as it starts on a device whose "url" setting (ChooseUrlDialog) and "storage_url" setting
 * (uploads) point at the backend stand-in, which runs in this process for all tests. As on a device, binding to the app's own
 * services hands out their binders, and its sounds play (for a second).
 */
public class BackendTestApp extends MsApplication {
    /**
     * Started at class load, so one server and its state outlive individual tests in the same
     * process.
     */
    public static final BackendServer SERVER = new BackendServer().start();

    @Override
    public void onCreate() {
        new SharedPreferenceUtil(this).putString("url", SERVER.url());
        new SharedPreferenceUtil(this).putString("storage_url", SERVER.url());
        super.onCreate();
        bindable(PlayerService.class);
        bindable(EmulatorCheckService.class);
        // Every media source reports a 1000 ms duration with no preparation delay, so a played
        // sound ends after one second of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private void bindable(Class<? extends Service> service) {
        Intent intent = new Intent(this, service);
        // Without this registration, bindService would not deliver a binder. Here the binder comes
        // from a service instance that Robolectric has set up for the same intent.
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(this, service),
                Robolectric.setupService(service).onBind(intent));
    }
}
