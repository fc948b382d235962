/*
 * Covers phone login and password reset through LoginPhoneActivity against the in-process backend.
 * login fills both fields, taps the button and settles, and nextScreen reads the next started
 * activity. A successful login is checked in four places: the backend's token lookup,
 * MsApplication, the GreenDao user row and the user's lastLoginType. A restart through
 * WelcomeActivity must then go straight to main.
 */
package com.garvero.beautytalk.ui.mine.activity;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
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
import com.garvero.beautytalk.greendao.GreenDaoManager;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.service.MarkNameServer;
import com.garvero.beautytalk.ui.main.activity.MainActivity;
import com.garvero.beautytalk.ui.main.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Phone login, and the forgotten password, from the phone-login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class LoginPhoneActivityTest {

    private static LoginPhoneActivity login(String phone, String password) {
        LoginPhoneActivity screen = Screens.open(LoginPhoneActivity.class);
        ((EditText) screen.findViewById(R.id.login_edt_num)).setText(phone);
        ((EditText) screen.findViewById(R.id.login_edt_pwd)).setText(password);
        screen.findViewById(R.id.tv_login_phone).performClick();
        Screens.settle();
        return screen;
    }

    private static String nextScreen(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Null when nothing was started, so the refusal tests can assert the screen stayed put.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void loginWithPhoneAndPasswordStoresTheSessionLoadsTheRemarksAndARestartGoesToMain() {
        State.Remark remark = new State.Remark();
        remark.remark = "小雨同学";
        // A remark by user 100002 about 100001, so logging in as 100002 gives the remark service
        // one entry to fetch.
        SERVER.state().user("100002").remarks.put("100001", remark);
        // The number is typed with spaces and the login still succeeds as 100002, so the spaces
        // are dropped before the number is matched.
        LoginPhoneActivity screen = login("138 0000 0002", "chen123456");

        assertEquals(MainActivity.class.getName(), nextScreen(screen));
        Intent service = shadowOf(screen).getNextStartedService();
        // Login may start several services; this skips ahead to MarkNameServer. If it was never
        // started, getNextStartedService returns null and the loop throws a NullPointerException.
        while (!MarkNameServer.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(screen).getNextStartedService();
        }
        // Robolectric records started services without running them, so the test builds
        // MarkNameServer from the recorded intent and runs one start command itself.
        Robolectric.buildService(MarkNameServer.class, service).create().startCommand(0, 1);
        Screens.settle();
        // The fetched remark is stored locally under the target user's id.
        assertEquals("小雨同学", GreenDaoManager.getInstance().queryMarkName("100001").remark);
        assertEquals("100002", MsApplication.customerId);
        assertEquals("100002", SERVER.customerId(MsApplication.token));
        assertEquals(MsApplication.token, GreenDaoManager.getInstance().queryUser().token);
        assertEquals(State.LOGIN_PHONE, SERVER.state().user("100002").lastLoginType);

        WelcomeActivity restart = Screens.open(WelcomeActivity.class);
        // Two seconds pass on the clock, so the welcome screen's delayed step runs and picks main
        // from the stored session.
        Screens.pass(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), nextScreen(restart));
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        // A known phone with the wrong password; the server's message is shown in a dialog, not a
        // toast.
        LoginPhoneActivity screen = login("13800000002", "chen654321");

        assertNull(nextScreen(screen));
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("账号或密码错误"));
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() {
        // An empty password is stopped by the screen itself.
        LoginPhoneActivity screen = login("13800000004", "");

        assertEquals(screen.getString(R.string.PWD_point), ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(screen));
        // lastLoginType still at 0 shows that no login reached the backend for this user.
        assertEquals(0, SERVER.state().user("100004").lastLoginType);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        LoginPhoneActivity login = Screens.open(LoginPhoneActivity.class);
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ForgetPwdActivity reset = (ForgetPwdActivity) Screens.next(login);
        ((EditText) reset.findViewById(R.id.forget_edt_phone_num)).setText("13800000003");
        reset.findViewById(R.id.forget_tv_get_code).performClick();
        Screens.settle();
        ((EditText) reset.findViewById(R.id.forget_edt_code)).setText(SERVER.lastSmsCode("13800000003"));
        ((EditText) reset.findViewById(R.id.forget_edt_new_pwd)).setText("newpass88");
        reset.findViewById(R.id.tv_reset_pwd).performClick();
        Screens.settle();

        assertTrue(reset.isFinishing());
        assertEquals(reset.getString(R.string.reset_pwd_success), ShadowToast.getTextOfLatestToast());
        // Logging in with the new password shows the reset took effect on the backend.
        assertEquals(MainActivity.class.getName(), nextScreen(login("13800000003", "newpass88")));
    }
}
