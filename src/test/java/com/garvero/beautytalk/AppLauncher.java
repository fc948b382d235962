/*
 * Walks through the whole app against the in-process backend and prints what it sees instead of
 * asserting. start() launches the launcher activity. follow() prints each screen and steps to the
 * activity it started. With a phone property, start() then fills in the phone-login screen, clicks
 * login, follows where that leads, and launches again to show the start with a stored user.
 * Screens does all the waiting.
 */
package com.garvero.beautytalk;

import static com.garvero.beautytalk.BackendTestApp.SERVER;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.garvero.beautytalk.ui.main.activity.WelcomeActivity;
import com.garvero.beautytalk.ui.mine.activity.LoginPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The start command (README): the backend stand-in runs in this process, the app's "url" setting points at it,
 * and the launcher screen starts under Robolectric; each screen that the app moves on to is printed with what
 * it shows. With -Dphone=... -Dpassword=... it then logs in on the phone-login screen and starts again, now
 * with a stored user. Not part of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class AppLauncher {

    @Test
    public void start() {
        SERVER.echoSmsCodes(true);
        System.out.println("[start] backend stand-in at " + SERVER.url());
        follow(launch());
        String phone = System.getProperty("phone");
        // Without the property, the run ends after the first start.
        if (phone != null) {
            LoginPhoneActivity login = Screens.open(LoginPhoneActivity.class);
            System.out.println("[screen] LoginPhoneActivity: " + Screens.texts(login));
            ((EditText) login.findViewById(R.id.login_edt_num)).setText(phone);
            ((EditText) login.findViewById(R.id.login_edt_pwd)).setText(System.getProperty("password", ""));
            login.findViewById(R.id.tv_login_phone).performClick();
            // Waits for the login request's answer before next() looks for the screen it started.
            Screens.settle();
            follow(Screens.next(login));
            System.out.println("[start] the app starts again");
            follow(launch());
        }
    }

    private static Activity launch() {
        // The MAIN/LAUNCHER intent matches how the home screen starts the app.
        return Screens.open(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Prints each screen as the app moves on, until one stays. */
    private static void follow(Activity screen) {
        // At most five hops, so a chain of screens that keeps starting new ones still ends. The
        // loop stops early once a screen starts nothing.
        for (int i = 0; screen != null && i < 5; i++) {
            System.out.println("[screen] " + screen.getClass().getSimpleName() + ": " + Screens.texts(screen));
            // Two seconds of looper time let timed moves, such as a delayed hand-off to the next
            // screen, fire before next() looks.
            Screens.pass(Duration.ofSeconds(2));
            screen = Screens.next(screen);
        }
    }
}
