/*
 * Works on the logged-in user's own posts screen, with login done before every test. The tests
 * cover publishing a topic post straight from the release screen, deleting one of the user's posts
 * through a confirm dialog, and the daily publishing limit. The limit test pushes ten posts into
 * the server state and takes them out again in a finally block. SERVER is static, so without that
 * removal the extra posts would stay visible to later tests.
 */
package com.garvero.beautytalk.ui.trend;

import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.trend.activity.ReleaseTopicTrendActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.ui.trend.activity.CustomerTrendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A user's own posts ("我的美圈"), opened from the me tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class CustomerTrendActivityTest {


    @Before
    public void setUp() {
        MineSession.login("13800000001");
    }

    /**
     * The title and customerId extras make the screen list the logged-in user's posts. customerId
     * must be read after login.
     */
    private static CustomerTrendActivity ownPosts() {
        Intent intent = new Intent();
        intent.putExtra("title", "我的美圈");
        intent.putExtra("customerId", MsApplication.customerId);
        return Screens.open(CustomerTrendActivity.class, intent);
    }

    /**
     * The release screen is opened directly with a topicId extra, so no chooser is involved. The
     * post is then expected to carry topic 2.
     */
    @Test
    public void aTopicPostPublishedShowsInOwnPosts() {
        Intent intent = new Intent();
        intent.putExtra("title", "深夜食堂");
        intent.putExtra("topicId", 2);
        ReleaseTopicTrendActivity release = Screens.open(ReleaseTopicTrendActivity.class, intent);
        ((EditText) release.findViewById(R.id.edt_content)).setText("今晚的烧烤");
        release.findViewById(R.id.btn_release).performClick();
        Screens.settle();

        State.Post post = TrendSession.post("今晚的烧烤");
        assertEquals(2, post.topicId);
        assertEquals("深圳", post.city);
        assertNotNull(TrendSession.row(ownPosts().findViewById(R.id.custom_trend_recycler), "今晚的烧烤"));
    }

    @Test
    public void deletingOwnPostRemovesIt() {
        CustomerTrendActivity screen = ownPosts();
        // On one's own row the view with id item_trend_tv_follow acts as delete. The post goes
        // only once the confirm dialog's positive button is pressed.
        View row = TrendSession.row(screen.findViewById(R.id.custom_trend_recycler), "新买的裙子好看吗");
        row.findViewById(R.id.item_trend_tv_follow).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();

        assertNull(TrendSession.post("新买的裙子好看吗"));
        // The same screen object is searched again, so its list must have dropped the row without
        // being reopened.
        assertNull(TrendSession.row(screen.findViewById(R.id.custom_trend_recycler), "新买的裙子好看吗"));
    }

    @Test
    public void publishingPastTheDailyLimitIsRefused() {
        // Ten posts by the current user are stamped with the current time and given distinct ids
        // 1000 to 1009, which counts them as published today.
        List<State.Post> today = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            State.Post p = new State.Post();
            p.dynamicId = 1000 + i;
            p.authorId = MsApplication.customerId;
            p.time = System.currentTimeMillis();
            today.add(p);
        }
        SERVER.state().posts.addAll(today);
        try {
            CustomerTrendActivity screen = ownPosts();
            screen.findViewById(R.id.tv_release).performClick();
            // Picking the photo option in the release popup is what triggers the limit check.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.tv_pub_pic).performClick();
            Screens.settle();

            // Refusal means no screen is started and a toast mentioning the limit appears.
            assertNull(shadowOf(screen).getNextStartedActivity());
            assertTrue(ShadowToast.getTextOfLatestToast().contains("上限"));
        } finally {
            // The seeded posts are removed even when an assertion fails, because the server state
            // is shared between tests.
            SERVER.state().posts.removeAll(today);
        }
    }
}
