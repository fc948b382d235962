/*
 * A process-wide list of live activities, kept in creation order; both methods lock on the class,
 * so lifecycle callbacks and other callers never change the list at the same time.
 */
package com.garvero.beautytalk.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的Activity列表, kept by AppLifecycleManager.
 */
public class ActivityUtils {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    static synchronized void addActivity(Activity activity) {
        ACTIVITIES.add(activity);
    }

    /**
     * Takes a Context so any caller can remove an entry; a context that is not in the list leaves
     * it unchanged.
     */
    public static synchronized void removeActivity(Context activity) {
        ACTIVITIES.remove(activity);
    }
}
