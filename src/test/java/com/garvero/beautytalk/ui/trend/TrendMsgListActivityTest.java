/*
 * Follows a like through to the author's news. One user likes another's post, and the test then
 * logs in as the author. The author's own posts screen must show a new-message button with the
 * count 1, whose tap opens the message list. Tapping the liker's row there must start the profile
 * screen. login switches the current user in place, so the order of the two logins decides who
 * acts and who receives.
 */
package com.garvero.beautytalk.ui.trend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.ui.main.activity.CustomerInfoActivity;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import com.garvero.beautytalk.ui.trend.activity.CustomerTrendActivity;
import com.garvero.beautytalk.ui.trend.activity.TrendMsgListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The trend messages: who liked one's post shows in one's own posts as news, listed and tappable. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class TrendMsgListActivityTest {

    /**
     * No isOwn extra is passed, and the title is generic, so the same helper serves both the liker
     * and the author.
     */
    private static CustomerTrendActivity postsOf(String customerId) {
        return Screens.open(CustomerTrendActivity.class,
                new Intent().putExtra("title", "美圈").putExtra("customerId", customerId));
    }

    @Test
    public void aLikeOnOnesPostIsListedAsNews() {
        MineSession.login("13800000003");
        TrendSession.row(postsOf("100001").findViewById(R.id.custom_trend_recycler), "新买的裙子好看吗")
                .findViewById(R.id.layout_like).performClick();
        Screens.settle();

        // Logging in as the author after the like makes the next screen the author's own posts.
        // customerId is read after this login.
        MineSession.login("13800000001");
        CustomerTrendActivity own = postsOf(MsApplication.customerId);
        Button news = own.findViewById(R.id.btn_new_msg);
        // The button text is the trend_new_msg format filled with 1, one like.
        assertEquals(own.getString(R.string.trend_new_msg, 1), news.getText().toString());
        news.performClick();
        TrendMsgListActivity messages = (TrendMsgListActivity) Screens.next(own);
        // The row is found by the liker's display name.
        MineSession.row(messages, "王大海").performClick();

        // The row tap starts the profile screen, whose class is checked by name.
        Intent profile = shadowOf(messages).getNextStartedActivity();
        assertEquals(CustomerInfoActivity.class.getName(), profile.getComponent().getClassName());
    }
}
