/*
 * Tests of the main screen for a user that MineSession has logged in and stored, run against
 * SERVER's state. They cover tab switching and the news badge, and the work done at start: IM
 * login, caching gifts and the chat notice, and the teen-mode dialog. They also cover location
 * updating the city, the update dialog and alerts posted on RxBus. Other tests check being sent to
 * login or to a phone check when the server changes the account, and that back twice exits.
 * Several tests change server state after the screen is open and click a tab, so that the app's
 * next request sees the change.
 */
package com.garvero.beautytalk.ui.main.activity;

import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.greendao.GreenDaoManager;
import com.garvero.beautytalk.module.bean.AlertMsgBean;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.service.UpdateService;
import com.garvero.beautytalk.ui.mine.activity.AuthPhoneActivity;
import com.garvero.beautytalk.ui.mine.activity.FeedbackActivity;
import com.garvero.beautytalk.ui.mine.activity.LoginActivity;
import com.garvero.beautytalk.ui.mine.fragment.MineFragment;
import com.garvero.beautytalk.util.rx.RxBus;
import com.garvero.beautytalk.widget.dialog.TeenProtectDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The main screen as the start opens it for a stored, logged-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class MainActivityTest {

    /** The row of a list under root that shows the given text. */
    public static View row(View root, String text) {
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches views whose text contains the given
        // text, ignoring case. The first match is taken, and get(0) throws when nothing matches.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        // The loop climbs until the parent is a RecyclerView, giving the clickable row; it fails
        // with an exception if no such ancestor exists.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void tabsSwitchAndTheTrendTabShowsTheNewsCount() {
        State.User me = MineSession.login("13800000003");
        // A like is added to the user's news before the screen opens, so the trend tab's badge has
        // at least one unread item to count.
        State.News like = new State.News();
        like.type = "like";
        like.fromId = "100001";
        me.news.add(like);
        MainActivity main = Screens.open(MainActivity.class);
        assertTrue(Screens.texts(main).contains("热门话题"));

        main.findViewById(R.id.tab_trend).performClick();
        Screens.settle();
        TextView newsNum = main.findViewById(R.id.tv_dynamic_news_num);
        assertEquals(View.VISIBLE, newsNum.getVisibility());
        // The badge must show the same unread count that the server computes for this user.
        assertEquals(String.valueOf(SERVER.state().unreadNews(me)), newsNum.getText().toString());

        main.findViewById(R.id.tab_mine).performClick();
        Screens.settle();
        // Only fragments in the main container that are not hidden are collected; switching tabs
        // must leave exactly one of them shown, the mine tab.
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_main_container && !f.isHidden()) {
                shown.add(f);
            }
        }
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof MineFragment);
    }

    @Test
    public void startLogsIntoImCachesGiftsAndChatTextsAndOffersTeenMode() {
        MineSession.login("13800000003");
        Screens.open(MainActivity.class);
        // Opening the screen alone must log into IM, cache the server's full gift list in the
        // local database and store the chat notice under "chat_config".
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertEquals(SERVER.state().gifts.size(), GreenDaoManager.getInstance().getGiftList().size());
        assertEquals("文明聊天，严禁涉黄涉政，违者封号处理", MsApplication.getDataStore().getString("chat_config", ""));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof TeenProtectDialog));
    }

    @Test
    public void grantedPermissionsLetTheLocationUpdateTheCity() {
        State.User me = MineSession.login("13800000003");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // A fixed test location is set before the screen opens, so the location requested at start
        // returns Guangzhou.
        AMapLocationClient.setTestLocation("广东省", "广州市", 23.13, 113.26);
        MainActivity main = Screens.open(MainActivity.class);

        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        // The location's city "广州市" is stored as "广州", while the province keeps its full name
        // "广东省".
        assertEquals("广州", me.city);
        assertEquals("广东省", me.province);
        assertFalse(me.deviceId.isEmpty());
        main.findViewById(R.id.tab_main).performClick();
        Screens.settle();
        assertTrue(Screens.texts(main).contains("广州"));
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogAndItsButtonStartsTheDownload() {
        MineSession.login("13800000003");
        // Raising the upgrade's appver on the server to "2.5" makes the screen show the update
        // dialog at start.
        SERVER.state().config.getAsJsonObject("upgrade").addProperty("appver", "2.5");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Screens.open(MainActivity.class);

        // The update dialog is the shown dialog that holds a pg_dialog view; get() fails the test
        // if no such dialog was shown.
        Dialog update = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.pg_dialog) != null).findFirst().get();
        assertTrue(((TextView) update.findViewById(R.id.tv_dialog_content)).getText().toString().contains("修复已知问题"));
        update.findViewById(R.id.tv_ensure).performClick();
        Screens.settle();
        Intent download = shadowOf(main).getNextStartedService();
        // Other services may have been started first, so started services are skipped until one is
        // UpdateService.
        while (!UpdateService.class.getName().equals(download.getComponent().getClassName())) {
            download = shadowOf(main).getNextStartedService();
        }
        assertEquals(SERVER.url() + "files/app/beautytalk-2.4.apk", download.getStringExtra("url"));
    }

    @Test
    public void aServerAlertOpensTheScreenItNames() {
        MineSession.login("13800000003");
        MainActivity main = Screens.open(MainActivity.class);
        AlertMsgBean alert = new AlertMsgBean();
        alert.title = "认证通过";
        alert.content = "快去完善资料吧";
        alert.type = "2";
        // The alert names FeedbackActivity in clazz, and its positive button must start that
        // screen.
        alert.clazz = FeedbackActivity.class.getName();
        RxBus.getInstance().post(alert);
        Screens.settle();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("快去完善资料吧", shadowOf(dialog).getMessage().toString());
        // Activities started while the screen opened are cleared, so the next one read is the one
        // started by the dialog's button.
        shadowOf(main).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoginElsewhereGoesBackToLogin() {
        MineSession.login("13800000003");
        MainActivity main = Screens.open(MainActivity.class);
        shadowOf(main).clearNextStartedActivities();
        // A new token is issued on the server for the same number after the screen opened. The tab
        // click's request must then lead to LoginActivity and clear the stored user.
        SERVER.tokenFor("13800000003");

        main.findViewById(R.id.tab_trend).performClick();
        Screens.settle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(GreenDaoManager.getInstance().queryUser());
    }

    @Test
    public void aFrozenAccountOpensThePhoneCheck() {
        State.User me = MineSession.login("13800000003");
        MainActivity main = Screens.open(MainActivity.class);
        shadowOf(main).clearNextStartedActivities();
        // The user's state is changed on the server after the screen opened; the next request,
        // triggered by the tab click, must open AuthPhoneActivity.
        me.userState = 4;

        main.findViewById(R.id.tab_trend).performClick();
        Screens.settle();
        assertEquals(AuthPhoneActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceExits() {
        MineSession.login("13800000003");
        MainActivity main = Screens.open(MainActivity.class);
        // The first back press only keeps the screen open; a second press right after it finishes
        // the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
