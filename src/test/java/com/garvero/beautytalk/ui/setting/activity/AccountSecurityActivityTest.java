/*
 * Covers the account-security flows, each driven through its screens against the test backend. QQ
 * binding uses an account set on UMShareAPI before the screen opens. Phone binding and phone
 * change request an SMS code, read it back with SERVER.lastSmsCode and type it in. The change flow
 * goes from a password check to verifying the old phone to the bind screen; each step is found as
 * the activity its predecessor started.
 */
package com.garvero.beautytalk.ui.setting.activity;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Account security: binding a platform account, binding a new phone, changing the phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class AccountSecurityActivityTest {

    @Test
    public void bindingQqShowsTheAccountAndSavesIt() {
        State.User me = MineSession.login("13800000003");
        // The map holds uid, unionid and name; the binding stores the unionid and shows the name.
        Map<String, String> qq = new HashMap<>();
        qq.put("uid", "qq-open-7");
        qq.put("unionid", "qq-union-7");
        qq.put("name", "大海QQ");
        // Set before the screen opens, so the bind click signs in as this account.
        UMShareAPI.setSignedInAccount(SHARE_MEDIA.QQ, qq);
        AccountSecurityActivity screen = Screens.open(AccountSecurityActivity.class);
        assertEquals("13800000003", ((TextView) screen.findViewById(R.id.tv_mobile)).getText().toString());

        screen.findViewById(R.id.tv_bind_qq).performClick();
        Screens.settle();

        // The channel is stored as 1:qq-union-7, a number and a colon followed by the unionid
        // rather than the uid.
        assertTrue(me.channels.contains("1:qq-union-7"));
        assertEquals("大海QQ", ((TextView) screen.findViewById(R.id.tv_qq_name)).getText().toString());
    }

    @Test
    public void bindingANewPhoneNeedsItsSmsCode() {
        State.User me = MineSession.login("13800000004");
        BindPhoneNumActivity screen = Screens.open(BindPhoneNumActivity.class);
        ((EditText) screen.findViewById(R.id.bind_edt_phone_num)).setText("13900000044");
        ((EditText) screen.findViewById(R.id.bind_edt_set_pwd)).setText("newpass123");
        // A code exists only once it is requested, so the get-code click and its settle must come
        // before the server is asked for it.
        screen.findViewById(R.id.bind_tv_get_code).performClick();
        Screens.settle();
        ((EditText) screen.findViewById(R.id.bind_edt_code)).setText(SERVER.lastSmsCode("13900000044"));

        screen.findViewById(R.id.tv_bing_phone).performClick();
        Screens.settle();

        assertEquals("13900000044", me.mobile);
        // The password is stored as State.md5 of the typed text, so the expected value goes
        // through the same function.
        assertEquals(State.md5("newpass123"), me.pwdMd5);
        // A successful bind finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void changingThePhoneChecksThePasswordThenTheOldPhone() {
        MineSession.login("13800000001");
        // The current phone arrives as the phoneNum extra; the password typed must match this
        // user's stored one.
        ChangePhoneActivity change = Screens.open(ChangePhoneActivity.class,
                new Intent().putExtra("phoneNum", "13800000001"));
        ((EditText) change.findViewById(R.id.edt_pwd)).setText("lin123456");
        change.findViewById(R.id.tv_next).performClick();
        Screens.settle();
        // A correct password moves on to verifying the old phone.
        Activity verify = Screens.next(change);
        assertTrue(verify instanceof VerificationPhoneActivity);

        ((EditText) verify.findViewById(R.id.verify_edt_phone_num)).setText("13800000001");
        verify.findViewById(R.id.verify_tv_get_code).performClick();
        Screens.settle();
        ((EditText) verify.findViewById(R.id.verify_edt_code)).setText(SERVER.lastSmsCode("13800000001"));
        // The code typed above is the last one the server sent to the old number.
        verify.findViewById(R.id.tv_next).performClick();
        Screens.settle();

        // The bind screen for the new phone is reached only after the old phone is verified.
        assertTrue(Screens.next(verify) instanceof BindPhoneNumActivity);
    }

    @Test
    public void aWrongPasswordStopsThePhoneChange() {
        MineSession.login("13800000002");
        ChangePhoneActivity change = Screens.open(ChangePhoneActivity.class,
                new Intent().putExtra("phoneNum", "13800000002"));
        ((EditText) change.findViewById(R.id.edt_pwd)).setText("wrong-pass");
        change.findViewById(R.id.tv_next).performClick();
        Screens.settle();

        // No next activity: a wrong password keeps the user here and shows the wrong-password
        // toast.
        assertNull(Screens.next(change));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }
}
