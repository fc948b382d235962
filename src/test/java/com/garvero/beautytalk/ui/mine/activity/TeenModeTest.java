/*
 * Tests teen mode across its screens. When the mode is off, TeenProtectActivity takes a password
 * and moves on to SettingEnsureTeenSecretActivity, which gets it as "secret" and compares the
 * second entry. When the mode is on, the same screen takes the stored password to turn it off.
 * type fills the code input and taps next, and typeAndNext also returns the next screen, null when
 * none started.
 */
package com.garvero.beautytalk.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.main.activity.MainActivity;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import com.garvero.beautytalk.ui.setting.activity.AboutActivity;
import com.garvero.beautytalk.util.DialogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Teen mode: turned on with a password typed twice, off with that password; the prompt leads to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class TeenModeTest {

    private static Activity typeAndNext(Activity screen, String password) {
        type(screen, password);
        return Screens.next(screen);
    }

    private static void type(Activity screen, String password) {
        ((EditText) screen.findViewById(R.id.verificationCodeInput)).setText(password);
        screen.findViewById(R.id.btn_next).performClick();
        Screens.settle();
    }

    private static String nextScreen(Activity screen) {
        // Unlike typeAndNext this throws when nothing was started, so it is used only where a
        // screen must follow.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void passwordConfirmedTwiceTurnsTeenModeOn() {
        State.User me = MineSession.login("13800000002");
        // With the mode off, the first entry leads to the confirmation screen.
        Activity confirm = typeAndNext(Screens.open(TeenProtectActivity.class), "2468");
        assertTrue(confirm instanceof SettingEnsureTeenSecretActivity);

        type(confirm, "2468");

        assertEquals(State.TEEN_ON, me.juvenileModeType);
        assertEquals(MainActivity.class.getName(), nextScreen(confirm));
    }

    @Test
    public void aDifferentConfirmationIsRefused() {
        State.User me = MineSession.login("13800000003");
        // Opened directly, with the first password in the "secret" extra as the entry screen
        // passes it.
        SettingEnsureTeenSecretActivity confirm = Screens.open(SettingEnsureTeenSecretActivity.class,
                new Intent().putExtra("secret", "1357"));

        // One digit differs, so the confirmation fails and no screen starts.
        assertNull(typeAndNext(confirm, "1358"));

        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(State.TEEN_OFF, me.juvenileModeType);
    }

    @Test
    public void theSamePasswordTurnsTeenModeOff() {
        State.User me = MineSession.login("13800000001");
        me.juvenileModeType = State.TEEN_ON;
        me.juvenilePassword = "9753";
        // The mode is set on in both the backend and the app, so they agree before the screen
        // opens.
        MsApplication.teenMode = State.TEEN_ON;
        TeenProtectActivity screen = Screens.open(TeenProtectActivity.class);

        // A wrong password starts nothing and leaves the mode on.
        assertNull(typeAndNext(screen, "1111"));
        assertEquals(State.TEEN_ON, me.juvenileModeType);

        type(screen, "9753");
        assertEquals(State.TEEN_OFF, me.juvenileModeType);
        assertEquals(MainActivity.class.getName(), nextScreen(screen));
    }

    @Test
    public void theTeenPromptLeadsToTheTeenModeScreen() {
        MineSession.login("13800000004");
        Activity host = Screens.open(AboutActivity.class);
        // The prompt's enter button starts the teen mode screen from whatever activity hosts the
        // dialog.
        DialogUtils.showTeenProtectDialog(host, false).findViewById(R.id.tv_teen_enter).performClick();

        assertEquals(TeenProtectActivity.class.getName(), nextScreen(host));
    }
}
