/*
 * Checks the topic-post flow that starts from the user's own posts. The helper logs in, opens the
 * own-posts screen, taps release, picks the topic option in the popup and returns the chooser that
 * opened. The chooser then either passes a selected tag on to the release screen or refuses when
 * none is selected.
 */
package com.garvero.beautytalk.ui.trend;

import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.ui.trend.activity.ChooseTopicActivity;
import com.garvero.beautytalk.ui.trend.activity.CustomerTrendActivity;
import com.garvero.beautytalk.ui.trend.activity.ReleaseTopicTrendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A topic post: released from one's own posts, the topic chosen among the recommended ones, then the text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class ChooseTopicActivityTest {

    /**
     * Each test gets a freshly opened chooser this way. Screens.next turns the intent started by
     * the popup choice into the running activity.
     */
    private static ChooseTopicActivity chooseTopic() {
        MineSession.login("13800000001");
        // customerId is read after login, so the screen lists the logged-in user's own posts.
        Intent intent = new Intent().putExtra("title", "我的美圈").putExtra("customerId", MsApplication.customerId);
        CustomerTrendActivity own = Screens.open(CustomerTrendActivity.class, intent);
        own.findViewById(R.id.tv_release).performClick();
        // The release menu is a PopupWindow and is not part of the activity's views, so it is
        // reached through the shadow application's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_pub_topic).performClick();
        Screens.settle();
        return (ChooseTopicActivity) Screens.next(own);
    }

    @Test
    public void aPostUnderTheChosenTopicIsPublished() {
        ChooseTopicActivity choose = chooseTopic();
        ViewGroup tags = choose.findViewById(R.id.flowLayout);
        // Each flow-layout child is a group whose first child is the label TextView. Only the
        // child whose label matches is clicked; if none matches, nothing is selected.
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (((TextView) ((ViewGroup) tags.getChildAt(i)).getChildAt(0)).getText().toString().equals("周末去哪儿")) {
                tags.getChildAt(i).performClick();
            }
        }
        choose.findViewById(R.id.btn_ensure).performClick();
        ReleaseTopicTrendActivity release = (ReleaseTopicTrendActivity) Screens.next(choose);
        ((EditText) release.findViewById(R.id.edt_content)).setText("去海边露营");
        release.findViewById(R.id.btn_release).performClick();
        Screens.settle();

        // The test expects id 3 for the topic picked above. Both screens finishing shows that
        // publishing closes the release screen and the chooser together.
        assertEquals(3, TrendSession.post("去海边露营").topicId);
        assertTrue(release.isFinishing());
        assertTrue(choose.isFinishing());
    }

    @Test
    public void noTopicChosenIsRefused() {
        ChooseTopicActivity choose = chooseTopic();
        // No tag is clicked before confirming, which is the refusal case.
        choose.findViewById(R.id.btn_ensure).performClick();

        assertEquals("请先选择一个你感兴趣的话题", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity is null when the refused confirm started no screen.
        assertNull(shadowOf(choose).getNextStartedActivity());
    }
}
