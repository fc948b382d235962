/*
 * Publishes a photo post end to end. Location permissions and a test location are set before the
 * release screen opens. A photo comes back from the album through a stubbed result, and a keyword
 * comes back from the search screen. After the post is published the test checks its stored
 * fields, the photo upload path, and whether it appears in the city feed of the main screen. A
 * second test checks that text without a photo is refused and never stored.
 */
package com.garvero.beautytalk.ui.trend;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.amap.api.location.AMapLocationClient;
import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.main.activity.MainActivity;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import com.garvero.beautytalk.ui.trend.activity.ReleaseTrendActivity;
import com.garvero.beautytalk.ui.trend.activity.SearchKeyWordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Publishing a photo post: photos to the storage, text, a keyword found by search, the location; then it is in the city feed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class ReleaseTrendActivityTest {

    /**
     * All three location permissions are granted and the test location is set before the screen
     * opens. The province and city names carry their full suffixes here, and the post is expected
     * to keep that city form.
     */
    private static ReleaseTrendActivity release() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        AMapLocationClient.setTestLocation("广东省", "深圳市", 22.54, 114.06);
        return Screens.open(ReleaseTrendActivity.class);
    }

    /**
     * Linear search of the server's keywords by id. Returns null when no keyword has that id, and
     * the equality check below then fails.
     */
    private static String keyWord(int id) {
        for (State.KeyWord k : SERVER.state().keyWords) {
            if (k.id == id) {
                return k.keyWord;
            }
        }
        return null;
    }

    @Test
    public void aPhotoPostWithAKeywordShowsInTheCityFeed() {
        MineSession.login("13800000003");
        ReleaseTrendActivity release = release();
        // The photo grid is a RecyclerView, which creates its children only after layout, so the
        // screen is laid out before its first cell is read.
        MineSession.layout(release);
        ((RecyclerView) release.findViewById(R.id.recycler_pic)).getChildAt(0).findViewById(R.id.item_album_iv).performClick();
        MineSession.answerNext(release, new Intent().putExtra("path", MineSession.photo("beach", 0x2288cc)));

        release.findViewById(R.id.tv_key_word).performClick();
        SearchKeyWordActivity search = (SearchKeyWordActivity) Screens.next(release);
        ((EditText) search.findViewById(R.id.edt_search)).setText("出去");
        search.findViewById(R.id.tv_search).performClick();
        Screens.settle();
        MineSession.row(search, "好想出去玩").performClick();
        // returnFrom carries the search screen's result back, which sets the keyword on the
        // release screen.
        MineSession.returnFrom(release, search);

        ((EditText) release.findViewById(R.id.edt_content)).append("海边的日落");
        release.findViewById(R.id.btn_release).performClick();
        Screens.settle();

        State.Post post = TrendSession.post("海边的日落");
        // The last message is the failure text, so a refused publish shows why the post is
        // missing.
        assertNotNull(MineSession.lastMessage(), post);
        assertEquals("深圳市", post.city); // the feed asks for the user's city, 深圳
        assertEquals("好想出去玩", keyWord(post.keyWordId));
        assertEquals(1, post.imgUrls.size());
        // The photo is stored on the server under a dynamic/ path.
        assertTrue(post.imgUrls.get(0).startsWith(SERVER.url() + "dynamic/"));
        // Confirming the success message is what closes the release screen.
        MineSession.answer(MineSession.OK);
        assertTrue(release.isFinishing());

        MainActivity main = Screens.open(MainActivity.class);
        // Tab index 2 is the trends tab, and page 0 of its pager is the city feed.
        main.mBottomTable.selectedTable(2);
        Screens.settle();
        ViewPager pager = main.findViewById(R.id.trend_viewpager);
        RecyclerView city = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recycler_trend);
        assertNotNull(TrendSession.row(city, "海边的日落"));
    }

    @Test
    public void aPostWithoutAPhotoIsRefused() {
        MineSession.login("13800000003");
        ReleaseTrendActivity release = release();
        ((EditText) release.findViewById(R.id.edt_content)).setText("只有文字");
        release.findViewById(R.id.btn_release).performClick();
        Screens.settle();

        // Text alone is refused with a message saying text and a picture are both required.
        assertTrue(MineSession.lastMessage().contains("必须包含文字和图片"));
        assertNull(TrendSession.post("只有文字"));
    }
}
