/*
 * Exercises the album editor with seven photos passed in the album extra as a comma-separated list
 * of paths. The test adds an eighth photo through the picker, removes the first one, and then
 * reads the comma-separated list the editor returns as its result.
 */
package com.garvero.beautytalk.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The album editor (started by the profile editor's album tiles): at most eight photos, removable, returned in order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class AlbumActivityTest {

    /**
     * Lays the activity out first, so getChildAt sees the current children after each adapter
     * change.
     */
    private static RecyclerView tiles(AlbumActivity album) {
        MineSession.layout(album);
        return album.findViewById(R.id.pic_recycler);
    }

    @Test
    public void eighthPhotoFillsTheAlbumAndARemovalFreesASpace() {
        MineSession.login("13800000002");
        StringBuilder seven = new StringBuilder();
        for (int i = 1; i <= 7; i++) {
            // Each photo gets a distinct colour, i × 0x101010, so the seven files differ.
            seven.append(i > 1 ? "," : "").append(MineSession.photo("p" + i, 0x101010 * i));
        }
        AlbumActivity album = Screens.open(AlbumActivity.class, new Intent().putExtra("album", seven.toString()));

        // With seven photos, the eighth tile at index 7 is the add tile; tapping it starts the
        // picker, which answerNext then answers.
        tiles(album).getChildAt(7).findViewById(R.id.item_album_iv).performClick();
        String eighth = MineSession.photo("p8", 0xabcdef);
        MineSession.answerNext(album, new Intent().putExtra("path", eighth));
        RecyclerView full = tiles(album);
        assertEquals(8, full.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, full.getChildAt(7).findViewById(R.id.item_album_delete).getVisibility());

        full.getChildAt(0).findViewById(R.id.item_album_delete).performClick();
        // After the first photo is removed the count is still 8: seven photos plus the add tile
        // again.
        assertEquals(8, tiles(album).getAdapter().getItemCount());
        album.findViewById(R.id.tv_right).performClick();

        String saved = shadowOf(album).getResultIntent().getStringExtra("album");
        assertEquals(7, saved.split(",").length);
        // Seven paths are saved; removing index 0 shifted the eighth photo from index 7 to index
        // 6.
        assertEquals(eighth, saved.split(",")[6]);
    }
}
