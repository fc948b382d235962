/*
 * Checks the two list pages that show posts grouped by a label. One is a topic page opened from
 * the list of all topics. The other is a keyword page opened by tapping the clickable keyword
 * label inside a post's text. Each test asserts one matching post is listed and one unrelated post
 * is not, which shows the page filters by its topic or keyword.
 */
package com.garvero.beautytalk.ui.trend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import com.garvero.beautytalk.ui.trend.activity.CustomerTrendActivity;
import com.garvero.beautytalk.ui.trend.activity.MoreTopicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pages of a topic and of a keyword: reached from the list of all topics and from a post's label. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class TopicDetailActivityTest {

    /**
     * Both the topic page and the keyword page show their posts in a RecyclerView with id
     * rcv_list.
     */
    private static RecyclerView list(Activity page) {
        return page.findViewById(R.id.rcv_list);
    }

    @Test
    public void aTopicChosenAmongAllTopicsShowsItsPosts() {
        MineSession.login("13800000003");
        MoreTopicActivity topics = Screens.open(MoreTopicActivity.class);
        // Topic rows show the name between "# " and " #", so the row is found by that decorated
        // text.
        MineSession.row(topics, "# 周末去哪儿 #").performClick();
        Activity topic = Screens.next(topics);

        assertNotNull(TrendSession.row(list(topic), "周末一起去爬梧桐山吗"));
        assertNull(TrendSession.row(list(topic), "新买的裙子好看吗"));
    }

    @Test
    public void aPostsKeywordLabelOpensThePostsWithThatKeyword() {
        MineSession.login("13800000003");
        CustomerTrendActivity posts = Screens.open(CustomerTrendActivity.class,
                new Intent().putExtra("title", "Ta的美圈").putExtra("isOwn", false).putExtra("customerId", "100001"));
        View row = TrendSession.row(posts.findViewById(R.id.custom_trend_recycler), "新买的裙子好看吗");
        TextView content = row.findViewById(R.id.item_trend_tv_content);
        ((Spanned) content.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(content);
        Activity keyWord = Screens.next(posts);

        assertNotNull(TrendSession.row(list(keyWord), "新买的裙子好看吗"));
        assertNull(TrendSession.row(list(keyWord), "北京今天下雪了"));
    }
}
