/*
 * Tests the jobs the settings screen does itself. Each test clicks a row or switch and reads back
 * server state, local storage or the file system. Confirmation dialogs are answered with
 * MineSession.answer. The server-switch test ends in System.exit, so it installs a SecurityManager
 * that turns the exit into an exception; the run survives, and the saved url, host and restart
 * alarm can be checked.
 */
package com.garvero.beautytalk.ui.setting.activity;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.amap.api.location.AMapLocationClient;
import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.greendao.GreenDaoManager;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import com.garvero.beautytalk.widget.switchbtn.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The settings screen's own jobs: anti-harass, notifications, relocate, about, log out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class SettingActivityTest {

    @Test
    public void antiHarassSwitchIsSavedOnTheServer() {
        State.User me = MineSession.login("13800000001");
        SettingActivity settings = Screens.open(SettingActivity.class);
        SwitchButton harass = settings.findViewById(R.id.sbtn_group_notice);

        harass.setChecked(!harass.isChecked());
        Screens.settle();

        // The stored value is the string 1 when on and 2 when off, and the toast says which.
        assertEquals(harass.isChecked() ? "1" : "2", me.harassSwitchStatus);
        assertEquals(harass.isChecked() ? "已开启" : "已关闭", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void relocateSendsTheDevicesCityToTheServer() {
        State.User me = MineSession.login("13800000003");
        // The location permissions are granted before the click, so relocating goes ahead without
        // a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        // The location client will report this province, city and position.
        AMapLocationClient.setTestLocation("浙江省", "杭州市", 30.27, 120.15);
        SettingActivity settings = Screens.open(SettingActivity.class);

        settings.findViewById(R.id.rl_location).performClick();
        Screens.settle();

        // The city is saved without its trailing 市, so 杭州市 becomes 杭州.
        assertEquals("杭州", me.city);
        // The longitude is saved as reported; the delta allows for double rounding.
        assertEquals(120.15, me.longitude, 1e-6);
    }

    @Test
    public void aboutShowsTheAppsVersion() {
        MineSession.login("13800000001");
        SettingActivity settings = Screens.open(SettingActivity.class);

        settings.findViewById(R.id.rl_about_hk).performClick();
        // The about screen is picked up as the activity the click started, with no settle in
        // between.
        Activity about = Screens.next(settings);

        assertTrue(about instanceof AboutActivity);
        assertTrue(Screens.texts(about), Screens.texts(about).contains("关于"));
    }

    @Test
    public void logoutClearsTheStoredUser() {
        MineSession.login("13800000002");
        SettingActivity settings = Screens.open(SettingActivity.class);

        settings.findViewById(R.id.tv_logout).performClick();
        Screens.settle();

        // Every stored user is checked, because only the user logged out, 100002, must be gone.
        for (com.garvero.beautytalk.module.db.UserBean stored : GreenDaoManager.getInstance().getUserList()) {
            assertFalse("100002".equals(stored.customerId));
        }
        // Logout leaves the global customer id as an empty string.
        assertEquals("", MsApplication.customerId);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void notificationsSwitchTurnsTheImNotificationsOff() {
        MineSession.login("13800000001");
        SettingActivity settings = Screens.open(SettingActivity.class);
        SwitchButton tips = settings.findViewById(R.id.sbtn_msg_tip);
        // Turning the switch on first makes the next call a change from on to off, whatever its
        // starting state.
        tips.setChecked(true);

        tips.setChecked(false);

        // The toggle is read from NimPreferences straight after the click, with no settle.
        assertFalse(com.garvero.beautytalk.ui.msg.nim.config.NimPreferences.getNotificationToggle());
    }

    @Test
    public void clearCacheDeletesTheCachedAudio() throws java.io.IOException {
        MineSession.login("13800000001");
        // A file is placed in the audio cache directory; createNewFile returning true proves it
        // did not exist already.
        java.io.File cached = new java.io.File(com.garvero.beautytalk.util.AudioCacheDir.getPath(), "voice.mp3");
        // The directory may not exist in a fresh run, so it is created first.
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        SettingActivity settings = Screens.open(SettingActivity.class);

        settings.findViewById(R.id.rl_clear_cache).performClick();
        // Clearing asks for confirmation, answered with OK, and the file is deleted after that.
        MineSession.answer(MineSession.OK);

        assertFalse(cached.exists());
    }

    @Test
    public void clearCallsHidesTheUsersCallRecords() {
        State.User me = MineSession.login("13800000004");
        // A call record between this user and 100001 is added directly to server state.
        State.VideoSession call = new State.VideoSession();
        call.askId = me.customerId;
        call.answerId = "100001";
        SERVER.state().videoSessions.add(call);
        SettingActivity settings = Screens.open(SettingActivity.class);

        settings.findViewById(R.id.rl_clear_call).performClick();
        MineSession.answer(MineSession.OK);

        // Clearing hides the record for this user only, through hiddenFor; the other party is not
        // added.
        assertTrue(call.hiddenFor.contains(me.customerId));
        assertFalse(call.hiddenFor.contains("100001"));
    }

    /** The server switch: the chosen url is saved and becomes the host, and a restart is scheduled before the exit. */
    @Test
    public void serverSwitchSavesTheChosenUrlAndRestarts() {
        MineSession.login("13800000001");
        SettingActivity settings = Screens.open(SettingActivity.class);
        // The dialog is built and shown directly, with the settings screen as its context.
        android.app.Dialog dialog = new com.garvero.beautytalk.widget.dialog.ChooseUrlDialog.Builder(settings).show();
        android.widget.RadioGroup urls = dialog.findViewById(R.id.dialog_rg);
        // Index 1 of url_list is the choice, and the next assertion checks that the radio buttons
        // follow the array's order.
        String chosen = settings.getResources().getStringArray(R.array.url_list)[1];
        assertEquals(chosen, ((android.widget.RadioButton) urls.getChildAt(1)).getText().toString());
        urls.getChildAt(1).performClick();

        // The previous manager is kept so the finally block can put it back.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission lets everything but exit run as it would with no manager.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing stops the JVM from quitting and carries the status out in the message.
                throw new SecurityException("exit " + status);
            }
        });
        // Stays null if the click returns without exiting, which fails the check below.
        String exit = null;
        try {
            dialog.findViewById(R.id.btn_complete).performClick();
        } catch (SecurityException exited) {
            exit = exited.getMessage();
        } finally {
            // Restored in finally, so later tests run with the original manager even when the
            // click throws.
            System.setSecurityManager(before);
        }
        // Worked: System.exit(0) arrives here as the message exit 0.
        assertEquals("exit 0", exit);

        // The choice is saved under the url key, and it is also the live host at once.
        assertEquals(chosen, MsApplication.getDataStore().getString("url", ""));
        assertEquals(chosen, MsApplication.hostUrl);
        android.app.AlarmManager alarms = (android.app.AlarmManager) settings.getSystemService(android.content.Context.ALARM_SERVICE);
        // The restart is an alarm scheduled before the exit; any scheduled alarm passes.
        assertTrue(shadowOf(alarms).getNextScheduledAlarm() != null);
        // Puts the test server's url back under url, so the stored host again points at the test
        // server.
        MsApplication.getDataStore().putString("url", SERVER.url());
    }
}
