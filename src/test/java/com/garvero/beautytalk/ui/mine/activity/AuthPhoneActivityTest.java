/*
 * Makes the server demand phone verification on a third-party login, then completes or fails it.
 * verificationAsked gives user 100004 a Sina login channel and a device id unlike this one. It
 * then signs that account in through the share SDK, starts the Sina login and takes the
 * verification screen that follows. verify enters a phone, requests a code, and types either the
 * given code or the last one the server sent to that phone.
 */
package com.garvero.beautytalk.ui.mine.activity;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.main.activity.MainActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Phone verification that the server asks for at a third-party login on a device not the account's own. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class AuthPhoneActivityTest {
    /**
     * Set by verificationAsked and read afterwards to find the activity started once verification
     * succeeds, because a verified phone repeats the login from this screen.
     */
    private LoginActivity login;

    private AuthPhoneActivity verificationAsked() {
        State.User user = SERVER.state().user("100004");
        user.channels.add(State.LOGIN_SINA + ":sina-4");
        user.deviceId = "another-phone";
        UMShareAPI.setSignedInAccount(SHARE_MEDIA.SINA, LoginActivityTest.account("sina-4", "", "子轩"));
        login = LoginActivityTest.signIn(R.id.btn_login_sina);
        return (AuthPhoneActivity) Screens.next(login);
    }

    private static void verify(AuthPhoneActivity screen, String phone, String code) {
        ((EditText) screen.findViewById(R.id.verify_edt_phone_num)).setText(phone);
        screen.findViewById(R.id.verify_tv_get_code).performClick();
        Screens.settle();
        ((EditText) screen.findViewById(R.id.verify_edt_code)).setText(code == null ? SERVER.lastSmsCode(phone) : code);
        screen.findViewById(R.id.tv_next).performClick();
        Screens.settle();
    }

    @Test
    public void verifiedPhoneRepeatsTheLoginToMain() {
        AuthPhoneActivity screen = verificationAsked();
        // The tip shows the account's phone masked, with the first three and last four digits
        // kept.
        assertTrue(((TextView) screen.findViewById(R.id.tv_tips)).getText().toString().contains("138****0004"));

        verify(screen, "13800000004", null);

        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // lastLoginType confirms that the repeated login went through as a Sina login.
        assertEquals(State.LOGIN_SINA, SERVER.state().user("100004").lastLoginType);
    }

    @Test
    public void anotherAccountsPhoneIsRefused() {
        AuthPhoneActivity screen = verificationAsked();

        // The other account's phone still gets a real code, so the mismatch is the only cause of
        // the refusal.
        verify(screen, "13800000001", null);

        assertEquals("手机号与账号绑定的手机号不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }
}
