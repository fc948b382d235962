/*
 * Shows the album strip of a profile editor and hands every tap to an album editor screen. convert
 * draws either the add tile or a loaded photo, and hides the delete mark on each row. Any tap
 * calls openAlbumEditor, which copies the data, drops the add tile, joins the rest, and starts the
 * editor for a result. That result goes to the hosting activity.
 */
package com.garvero.beautytalk.ui.mine.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The album strip of the profile editor. The "default" entry is the add tile; the others are
 * photo urls or local paths. Photos cannot be removed here: a tap on any tile opens the album
 * editor with the current photos, and the editor's "album" result comes back to the profile
 * editor under REQUEST_ALBUM.
 */
public class EditAlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private static final String ADD_TILE = "default";
    /**
     * The request code EditInfoActivity.onActivityResult reads the album under.
     */
    private static final int REQUEST_ALBUM = 33;
    /**
     * Named, not referenced: the adapter stays free of the screen classes.
     */
    private static final String ALBUM_ACTIVITY = "com.garvero.beautytalk.ui.mine.activity.AlbumActivity";

    private Activity activity;

    public EditAlbumAdapter(Activity activity, int layoutResId, List<String> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv = helper.getView(R.id.item_album_iv);
        // Hidden on every bind, so a reused row never shows a delete mark.
        helper.setGone(R.id.item_album_delete, false);
        if (ADD_TILE.equals(item)) {
            iv.setImageResource(R.drawable.ic_add_iv);
        } else {
            ImageLoader.loadImage(mContext, ImageUrlUtils.getPhotoUrl(item), iv);
        }
        // Set on every bind, so a reused row behaves the same whatever item it showed before.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbumEditor();
            }
        });
    }

    /**
     * The editor gets the photos joined with commas, the add tile left out.
     */
    private void openAlbumEditor() {
        List<String> photos = new ArrayList<>(getData());
        // remove(Object) takes out only the first "default" entry. With ["u1","u2","default"],
        // joinList receives ["u1","u2"].
        photos.remove(ADD_TILE);
        Intent intent = new Intent();
        // Resolves the screen by name at run time against activity's package, so a wrong name
        // fails only when a tile is tapped.
        intent.setClassName(activity, ALBUM_ACTIVITY);
        intent.putExtra("album", TimeFormatUtil.joinList(photos));
        // The result arrives in activity's onActivityResult, not in this adapter.
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }
}
