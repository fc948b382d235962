package com.garvero.beautytalk.ui.main.activity;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.greendao.GreenDaoManager;
import com.garvero.beautytalk.module.db.UserBean;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.garvero.beautytalk.ui.mine.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

/** The start: the splash goes on to the login screen, or with a stored session to the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class WelcomeActivityTest {

    private static String splashThenNext() {
        WelcomeActivity splash = Screens.open(WelcomeActivity.class);
        Screens.pass(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void withoutStoredUserTheSplashGoesToLogin() {
        assertEquals(LoginActivity.class.getName(), splashThenNext());
    }

    @Test
    public void storedUserWhoseTokenTheServerKnowsGoesToMain() {
        String token = SERVER.tokenFor("13800000001");
        UserBean user = new UserBean();
        user.customerId = SERVER.customerId(token);
        user.token = token;
        user.updateTime = System.currentTimeMillis();
        GreenDaoManager.getInstance().getDaoSession().insertOrReplace(user);

        assertEquals(MainActivity.class.getName(), splashThenNext());
    }

    @Test
    public void aNotificationOpensMainOnceWithItsSession() {
        String[][] cases = {{"", "1"}, {"100002", "100002"}};
        for (String[] c : cases) {
            ArrayList<IMMessage> messages = new ArrayList<>();
            if (!c[0].isEmpty()) {
                messages.add(MessageBuilder.createTextMessage(c[0], SessionTypeEnum.P2P, "在吗"));
            }
            WelcomeActivity splash = Screens.open(WelcomeActivity.class,
                    new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages));
            Screens.pass(Duration.ofSeconds(2));

            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(c[1], next.getStringExtra("sessionId"));
            assertNull(shadowOf(splash).getNextStartedActivity());
        }
    }
}
