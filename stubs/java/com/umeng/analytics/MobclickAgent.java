// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), an ad-type service
// that reports to Umeng's servers. Calls are only recorded (getRecordedCalls).
package com.umeng.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {
    private static final List<String> recordedCalls = new ArrayList<>();

    /**
     * E.g. "signIn:13800000000", "signIn:2:abc", "signOff", oldest first.
     */
    public static synchronized List<String> getRecordedCalls() {
        return Collections.unmodifiableList(new ArrayList<>(recordedCalls));
    }

    public static synchronized void clearRecordedCalls() {
        recordedCalls.clear();
    }

    public static synchronized void onProfileSignIn(String provider, String id) {
        recordedCalls.add("signIn:" + provider + ":" + id);
    }

    public static synchronized void onProfileSignOff() {
        recordedCalls.add("signOff");
    }

    public static synchronized void onProfileSignIn(String id) {
        recordedCalls.add("signIn:" + id);
    }
}
