/*
 * A single shared ActivityLifecycleCallbacks that adds each activity to ActivityUtils when it is
 * created and removes it when it is destroyed; the other lifecycle events do nothing. init
 * registers it with the application.
 */
package com.garvero.beautytalk.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps ActivityUtils' list of open activities in step with their lifecycle.
 */
public class AppLifecycleManager implements Application.ActivityLifecycleCallbacks {
    private static final AppLifecycleManager INSTANCE = new AppLifecycleManager();

    public static AppLifecycleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        // Unregistering first makes init idempotent: a second call still leaves exactly one
        // registration, instead of delivering every callback twice.
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Activities are added at creation rather than on resume, so the list holds every activity
        // from creation until destruction, including those in the background.
        ActivityUtils.addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityUtils.removeActivity(activity);
    }
}
