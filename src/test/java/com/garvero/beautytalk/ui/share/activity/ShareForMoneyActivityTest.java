/*
 * Checks the share-for-money screen against invitations made through the test backend.
 * registerWithCode signs up a new user and completes the profile with an inviter's share code. A
 * gift later sent to that invitee shows as the inviter's reward, along with the invite count, the
 * rank and the invitee's place in the invited list. The other tests cover copying the code and
 * reloading the ranking for another period.
 */
package com.garvero.beautytalk.ui.share.activity;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.ui.main.activity.GiftShopActivity;
import com.garvero.beautytalk.ui.mine.activity.CompleteInfoActivity;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Share for money: invitations made with the user's code, their rewards and rankings, and copying the code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class ShareForMoneyActivityTest {

    /**
     * Reads the text of a TextView on the given screen, for the counters and rank labels.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A new user completes the profile with the given share code, as after registering. */
    private static void registerWithCode(String mobile, String nickName, String code) {
        // Creates the account on the server directly; the profile screens below fill in the rest.
        SERVER.registerUser(mobile, "secret66", "", -1);
        MineSession.login(mobile);
        CompleteInfoActivity info = Screens.open(CompleteInfoActivity.class);
        // Taking this intent off the shadow keeps the next Screens.next from returning it instead
        // of the nickname screen.
        shadowOf(info).getNextStartedActivity(); // the permission request of its start
        info.findViewById(R.id.info_tv_nickname).performClick();
        Activity nick = Screens.next(info);
        ((EditText) nick.findViewById(R.id.nick_name_edt)).setText(nickName);
        nick.findViewById(R.id.tv_right).performClick();
        // Hands the nickname screen's result back to the profile screen.
        MineSession.returnFrom(info, nick);
        info.findViewById(R.id.rb_girl).performClick();
        info.findViewById(R.id.layout_choose_pic).performClick();
        // The picture chooser's answer is the path of a generated photo, delivered as the profile
        // screen's next activity result.
        MineSession.answerNext(info, new Intent().putExtra("path", MineSession.photo("avatar", 0xff8080)));
        ((EditText) info.findViewById(R.id.edt_share_code)).setText(code);
        // Submitting sends the profile with the share code, and that code ties the new user to the
        // inviter.
        info.findViewById(R.id.btn_submit).performClick();
        Screens.settle();
    }

    @Test
    public void aRegistrationWithMyCodeShowsInMyInvitedListAndItsGiftsRewardMe() {
        // The share code of user 100002 makes that user the inviter.
        registerWithCode("13900000021", "小新", SERVER.state().user("100002").shareCode);
        String invitee = SERVER.state().userByMobile("13900000021").customerId;
        // A third user sends the gift, so the reward comes from someone else's gift to the
        // invitee.
        MineSession.login("13800000003");
        // The gift shop targets the invitee through the targetId extra.
        Activity shop = Screens.open(GiftShopActivity.class, new Intent().putExtra("targetId", invitee).putExtra("sex", "0"));
        MineSession.row(shop, "玫瑰").performClick();
        // The gift is sent from the confirm dialog that the row opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send_gift).performClick();
        Screens.settle();

        MineSession.login("13800000002");
        ShareForMoneyActivity share = Screens.open(ShareForMoneyActivity.class);
        // Worked: one invitee gives a count of 1, that gift's reward gives a balance of 1.00, and
        // with these the inviter ranks first.
        assertEquals("1", text(share, R.id.share_tv_person));
        assertEquals("1.00", text(share, R.id.share_tv_bal));
        assertEquals("第1名", text(share, R.id.share_tv_rank));
        ((ViewPager) share.findViewById(R.id.share_viewpager)).setCurrentItem(2);
        // Page 2 of the pager holds the invited list, loaded during the settle.
        Screens.settle();
        assertNotNull(MineSession.withText(share, "小新"));
    }

    @Test
    public void copyingTheInviteCode() {
        MineSession.login("13800000001");
        ShareForMoneyActivity share = Screens.open(ShareForMoneyActivity.class);
        share.findViewById(R.id.tv_copy).performClick();
        Screens.settle();

        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the code as plain text in its first item.
        assertEquals("100001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("您的邀请码已复制至剪切板！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRankFilterReloadsTheRankingForThePeriodChosen() {
        MineSession.login("13800000001");
        ShareForMoneyActivity share = Screens.open(ShareForMoneyActivity.class);
        // Clicking the rank opens a dialog of ranking periods.
        share.findViewById(R.id.share_tv_rank).performClick();
        Screens.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_rank_day).performClick();
        Screens.settle();

        assertEquals(share.getString(R.string.rank_day), text(share, R.id.share_tv_rank_name));
        // After choosing the day period, the rank name shows the day label and this user is shown
        // as not ranked for the day.
        assertEquals("未上榜", text(share, R.id.share_tv_rank));
    }
}
