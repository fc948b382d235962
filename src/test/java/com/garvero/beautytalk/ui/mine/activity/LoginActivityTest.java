/*
 * Tests social sign-in from the login screen. account builds the profile map the SDK hands back,
 * UMShareAPI.setSignedInAccount preloads it for one platform, and signIn opens the login screen
 * and taps that platform's button. Results are read from the backend state,
 * MsApplication.customerId and the next started activity. The last-login mark is checked by
 * opening a new login screen.
 */
package com.garvero.beautytalk.ui.mine.activity;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.main.activity.MainActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Third-party sign-in from the login screen, and the mark of the last login type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class LoginActivityTest {

    /**
     * Keys follow the SDK's profile map; the token and icon URL are derived from uid, so each
     * account is distinct, e.g. uid wx-openid-7 gives token at-wx-openid-7 and icon
     * files/seed/wx-openid-7.png on the backend.
     */
    static Map<String, String> account(String uid, String unionId, String name) {
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("unionid", unionId);
        data.put("access_token", "at-" + uid);
        data.put("name", name);
        data.put("gender", "男");
        data.put("iconurl", SERVER.url() + "files/seed/" + uid + ".png");
        return data;
    }

    static LoginActivity signIn(int button) {
        // READ_PHONE_STATE is granted before the screen is created, so it is already held when the
        // screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity screen = Screens.open(LoginActivity.class);
        screen.findViewById(button).performClick();
        Screens.settle();
        return screen;
    }

    @Test
    public void wechatSignInOfANewAccountAsksForTheProfileAndIsMarkedAsLastUsed() {
        // An openid the backend has not seen, so sign-in creates a new user and leads to profile
        // completion.
        UMShareAPI.setSignedInAccount(SHARE_MEDIA.WEIXIN, account("wx-openid-7", "wx-union-7", "微信小张"));
        Activity info = Screens.next(signIn(R.id.login_wechat));

        assertTrue(info instanceof CompleteInfoActivity);
        assertEquals("微信小张", ((TextView) info.findViewById(R.id.info_tv_nickname)).getText().toString());
        // The new user is found by channel and openid.
        State.User user = SERVER.state().userByChannel(State.LOGIN_WECHAT, "wx-openid-7");
        assertEquals(user.customerId, MsApplication.customerId);
        // A fresh login screen still shows the WeChat mark, so the last login type outlives the
        // screen that recorded it.
        assertEquals(View.VISIBLE, Screens.open(LoginActivity.class).findViewById(R.id.iv_last_login_wechat).getVisibility());
    }

    @Test
    public void qqSignInOfAnAccountWithAProfileGoesToMain() {
        // Links the existing user 100003 to QQ by union id, in the "type:unionid" form, so this
        // account signs in as that user and, having a profile, goes straight to main.
        SERVER.state().user("100003").channels.add(State.LOGIN_QQ + ":qq-union-3");
        UMShareAPI.setSignedInAccount(SHARE_MEDIA.QQ, account("qq-openid-3", "qq-union-3", "大海"));
        LoginActivity screen = signIn(R.id.btn_login_qq);

        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("100003", MsApplication.customerId);
        assertEquals(State.LOGIN_QQ, SERVER.state().user("100003").lastLoginType);
    }

    @Test
    public void signInWithoutAnAccountOnTheDeviceShowsTheFailure() {
        // No account was set for Sina in this test, so sign-in fails: a toast with the failure
        // prefix shows and no screen starts.
        LoginActivity screen = signIn(R.id.btn_login_sina);

        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("失败："));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
