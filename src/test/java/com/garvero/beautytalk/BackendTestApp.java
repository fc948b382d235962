package com.garvero.beautytalk;

import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.server.BackendServer;
import com.garvero.beautytalk.util.SharedPreferenceUtil;

/**
 * The app as it starts on a device whose "url" setting (ChooseUrlDialog) points at the backend
 * stand-in, which runs in this process for all tests.
 */
public class BackendTestApp extends MsApplication {
    public static final BackendServer SERVER = new BackendServer().start();

    @Override
    public void onCreate() {
        new SharedPreferenceUtil(this).putString("url", SERVER.url());
        super.onCreate();
    }
}
