/*
 * Walks registration and profile completion against the in-process backend. register goes from the
 * phone-login screen to registration, asks for a code, enters either the code the backend sent or
 * a different one, sets a fixed password and submits. The main test fills every field of profile
 * completion, answering the nickname and photo screens by hand, and checks the stored user. The
 * other test checks that a wrong code creates no user.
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
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Registration with an SMS code, then the profile with an invitation's share code, from the phone-login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class RegisterActivityTest {

    private static RegisterActivity register(String phone, boolean rightCode) {
        LoginPhoneActivity login = Screens.open(LoginPhoneActivity.class);
        login.findViewById(R.id.tv_right).performClick();
        RegisterActivity screen = (RegisterActivity) Screens.next(login);
        ((EditText) screen.findViewById(R.id.register_edt_phone_num)).setText(phone);
        screen.findViewById(R.id.register_tv_get_code).performClick();
        Screens.settle();
        String code = SERVER.lastSmsCode(phone);
        ((EditText) screen.findViewById(R.id.register_edt_code)).setText(rightCode ? code : code.equals("111111") ? "222222" : "111111");
        ((EditText) screen.findViewById(R.id.register_edt_set_pwd)).setText("secret66");
        screen.findViewById(R.id.register_tv_register).performClick();
        Screens.settle();
        return screen;
    }

    private static void submitPicker() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_picker_submit).performClick();
        Screens.settle();
    }

    @Test
    public void registerThenCompleteTheProfileAndArriveOnMain() throws Exception {
        CompleteInfoActivity info = (CompleteInfoActivity) Screens.next(register("13900000009", true));
        State.User user = SERVER.state().userByMobile("13900000009");
        // The backend holds the MD5 of the password, not the typed text.
        assertEquals(State.md5("secret66"), user.pwdMd5);

        info.findViewById(R.id.info_tv_nickname).performClick();
        Activity nick = Screens.next(info);
        ((EditText) nick.findViewById(R.id.nick_name_edt)).setText("小白");
        nick.findViewById(R.id.tv_right).performClick();
        Screens.settle();
        // Robolectric does not pass results between activities, so the nickname screen's result is
        // given to info with an intent naming NickNameActivity.
        shadowOf(info).receiveResult(new Intent(info, NickNameActivity.class), Activity.RESULT_OK, shadowOf(nick).getResultIntent());
        info.findViewById(R.id.rb_girl).performClick();
        info.findViewById(R.id.tv_birthday).performClick();
        // Both pickers are accepted with their defaults, which the assertions below expect to be
        // 1990-01-01 and 深圳市.
        submitPicker();
        info.findViewById(R.id.tv_city).performClick();
        // Settles before submitting, so the city picker's dialog is the latest one when
        // submitPicker looks it up.
        Screens.settle();
        submitPicker();
        File avatar = new File(info.getCacheDir(), "avatar.png");
        // A real 32x32 PNG, so the avatar upload has readable image bytes.
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", avatar);
        info.findViewById(R.id.layout_choose_pic).performClick();
        // The photo request is answered with a "path" extra, the same shape ImageSelectActivity
        // returns.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("path", avatar.getPath()));
        Screens.settle();
        ((EditText) info.findViewById(R.id.edt_share_code)).setText(SERVER.state().user("100001").shareCode);
        info.findViewById(R.id.btn_submit).performClick();
        Screens.settle();

        assertEquals(MainActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertTrue(user.initCustomerInfo);
        assertEquals("小白", user.nickName);
        assertEquals(State.SEX_FEMALE, user.sex);
        assertEquals("1990-01-01", user.birthday);
        assertEquals("深圳市", user.city);
        // headUrl is the backend URL followed by a file key; dropping the prefix leaves the key
        // the upload must exist under.
        assertTrue(user.headUrl, SERVER.state().files.containsKey(user.headUrl.substring(SERVER.url().length())));
        assertEquals("100001", user.invitedBy);
    }

    @Test
    public void wrongSmsCodeShowsTheServerMessage() {
        RegisterActivity screen = register("13900000008", false);

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A rejected code leaves no user behind for that number.
        assertNull(SERVER.state().userByMobile("13900000008"));
    }
}
