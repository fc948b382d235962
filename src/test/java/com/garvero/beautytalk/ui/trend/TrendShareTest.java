/*
 * Covers the share, gift and follow actions on another user's post row. The row helper opens that
 * author's post list and finds the row by text. Tests keep the server's Post and User objects and
 * read their counters after the action. The share test lays out the share dialog by hand so its
 * option list has children before one is tapped.
 */
package com.garvero.beautytalk.ui.trend;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.main.activity.GiftShopActivity;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import com.garvero.beautytalk.ui.trend.activity.CustomerTrendActivity;
import com.garvero.beautytalk.util.ShareUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Passing a post on from its row: sharing it, sending it a gift, following its author. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class TrendShareTest {

    /**
     * A fresh post list is opened for each call, and the row's context is that activity, which the
     * gift test uses to find the next screen.
     */
    private static View row(String author, String text) {
        Intent intent = new Intent().putExtra("title", "Ta的美圈").putExtra("isOwn", false).putExtra("customerId", author);
        CustomerTrendActivity screen = Screens.open(CustomerTrendActivity.class, intent);
        return TrendSession.row(screen.findViewById(R.id.custom_trend_recycler), text);
    }

    @Test
    public void aPostSharedToWechatCountsTheShare() {
        MineSession.login("13800000001");
        // The post is taken from the server before sharing so its dynamicId and share count can be
        // checked afterwards.
        State.Post post = TrendSession.post("周末一起去爬梧桐山吗"); // no photos: the author's head goes with it
        row("100003", "周末一起去爬梧桐山吗").findViewById(R.id.layout_share).performClick();
        Screens.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // The share dialog's window is measured up to 1920 pixels high and laid out at the
        // measured height. This makes its RecyclerView create the option views.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        ((RecyclerView) dialog.findViewById(R.id.share_recycler)).getChildAt(ShareUtils.WECHAT).performClick();
        Screens.settle();

        // The most recently recorded ShareAction is the one this tap made.
        ShareAction shared = ShareAction.getSharedActions().get(ShareAction.getSharedActions().size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        // The shared media must carry the post's id; for dynamicId 7 the text must contain
        // dynamicId=7.
        assertTrue(shared.getMedia().toString(), shared.getMedia().toString().contains("dynamicId=" + post.dynamicId));
        // The server counts one share for the post.
        assertEquals(1, post.shares);
    }

    @Test
    public void aGiftFromThePostGoesToItsAuthor() {
        State.User me = MineSession.login("13800000003");
        State.Post post = TrendSession.post("新买的裙子好看吗");
        View row = row("100001", "新买的裙子好看吗");
        row.findViewById(R.id.layout_gift).performClick();
        GiftShopActivity shop = (GiftShopActivity) Screens.next((Activity) row.getContext());
        // Picking the gift opens a dialog, and its send button completes the gift.
        MineSession.row(shop, "玫瑰").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send_gift).performClick();
        Screens.settle();

        // The balance is expected to start at 2000 and drop by 10 for the gift.
        assertEquals(2000 - 10, me.rechargeBal);
        // The gift is the post's first, and its sender is the current user.
        assertEquals(me.customerId, post.gifts.get(0).from);
    }

    @Test
    public void theAuthorIsFollowedFromThePost() {
        State.User me = MineSession.login("13800000004");
        TextView follow = row("100002", "睡前给你们唱首歌").findViewById(R.id.item_trend_tv_follow);
        follow.performClick();
        Screens.settle();

        assertTrue(me.follows.contains("100002"));
        // The follow is recorded on both sides: in the user's follows and in the author's fans.
        assertTrue(SERVER.state().fansOf(SERVER.state().user("100002")).contains(me));
        // The same view changes its text to the cancel-follow label.
        assertEquals(follow.getContext().getString(R.string.tx_cancel_focus), follow.getText().toString());
    }
}
