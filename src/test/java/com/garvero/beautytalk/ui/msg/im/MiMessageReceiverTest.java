/*
 * Checks that tapping a push notification leads to the main activity. The test calls the
 * receiver's click callback directly with a message. It then reads the next started activity from
 * the Robolectric application shadow, and MainActivity's launch mode from the package manager.
 */
package com.garvero.beautytalk.ui.msg.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.ui.main.activity.MainActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A tap on a push notification opens the app's main screen, the running one when there is one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class MiMessageReceiverTest {

    @Test
    public void aPushClickOpensTheMainScreen() throws Exception {
        // The receiver is handed the application context, not an activity, so any activity it
        // starts is recorded on the application's shadow.
        Application app = RuntimeEnvironment.getApplication();
        // What the push SDK calls when the user taps the notification it showed.
        new MiMessageReceiver().onNotificationMessageClicked(app, new MiPushMessage("新消息", "林晓雨给你发来消息", "", "", ""));

        // getNextStartedActivity consumes the recorded intent; if the receiver started nothing it
        // returns null, and this line fails with a NullPointerException rather than an assertion
        // message.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // the running main screen gets it in onNewIntent rather than a second one stacking over it
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                app.getPackageManager().getActivityInfo(new ComponentName(app, MainActivity.class), 0).launchMode);
    }
}
