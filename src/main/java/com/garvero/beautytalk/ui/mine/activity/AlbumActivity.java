/*
 * Lets the user edit an album of photo paths, which is received and returned as one
 * comma-separated "album" intent extra. albumList holds the paths plus a trailing "default" entry
 * whenever there are fewer than eight photos, and the grid draws that entry as an add tile; adding
 * and deleting both keep this rule. Tapping the add tile opens an image picker, whose result is
 * refused if it contains a readable QR code, and tapping a photo opens a preview. The return icon,
 * the right title button and the back key all save the list and finish with RESULT_OK.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.zxing.Result;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.mine.adapter.AlbumDragCallback;
import com.garvero.beautytalk.util.DialogUtils;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.QrCodeUtils;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlbumActivity extends SimpleActivity {
    /**
     * Request code shared by the picker launch and the check in onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 1000;
    public static final String TAG = "AlbumActivity";
    private AlbumAdapter albumAdapter;
    /**
     * The same list instance is given to the adapter and the drag callback, and setNewData is
     * called with it after each change made here.
     */
    private ArrayList<String> albumList;
    private AlbumDragCallback dragCallback;
    private ItemTouchHelper itemTouchHelper;
    /**
     * The album extra as received; initData splits it into albumList.
     */
    private String originalAlbum;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.notice_recycler)
    RecyclerView mNoticeRecycler;
    @BindView(R.id.pic_recycler)
    RecyclerView mPicRecycler;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    public class AlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public AlbumAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {
            bindItem(baseViewHolder, s);

        }

        /**
         * Binds one tile. The "default" sentinel gets the add icon and no delete badge, and any
         * other value is treated as a local file path and loaded as an image.
         */
        protected void bindItem(BaseViewHolder holder, final String path) {
            ImageView iv = (ImageView) holder.getView(R.id.item_album_iv);
            ImageView ivDelete = (ImageView) holder.getView(R.id.item_album_delete);
            if (path.equals("default")) {
                iv.setImageResource(R.drawable.ic_add_iv);
                ivDelete.setVisibility(View.GONE);
            } else {
                ivDelete.setVisibility(View.VISIBLE);
                String url = ImageUrlUtils.toFileUrl(path);
                ImageLoader.loadImage(this.mContext, url, iv);
            }
            // The handlers capture the path, not the adapter position, and resolve it with indexOf
            // when clicked, so they follow the tile through drags and deletions. If a path occurs
            // twice, the first match is used.
            iv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (((String) AlbumActivity.this.albumList.get(AlbumActivity.this.albumList.indexOf(path))).equals("default")) {
                        Intent intent = new Intent(AlbumAdapter.this.mContext, ImageSelectActivity.class);
                        intent.putExtra("inActivity", 1);
                        AlbumActivity.this.launchActivityForResult(intent, AlbumActivity.REQUEST_PICK_IMAGE);
                        return;
                    }
                    // Passes the albumList index. The preview list keeps the same positions as
                    // long as the sentinel sits at the end, which is where every add in this class
                    // places it.
                    AlbumActivity.this.openPhotoPreview(AlbumActivity.this.albumList.indexOf(path));
                }
            });
            ivDelete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Keeps the add tile from being removed even though its delete badge is
                    // hidden.
                    if (!path.equals("default")) {
                        AlbumActivity.this.removeAlbumAt(AlbumActivity.this.albumList.indexOf(path));
                    }
                }
            });
        }

        private void showItemOptions(final int position) {
            DialogUtils.showListDialog(this.mContext, Arrays.asList(AlbumActivity.this.getResources().getStringArray(R.array.radio)), new BaseQuickAdapter.OnItemClickListener() {
                public void onItemClick(BaseQuickAdapter adapter, View view, int which) {
                    switch (which) {
                        case 0:
                            AlbumActivity.this.removeAlbumAt(position);
                            return;
                        case 1:
                            AlbumActivity.this.openPhotoPreview(position);
                            return;
                        default:
                            return;
                    }
                }
            }, "取消", null);
        }
    }

    /**
     * Removes an entry and restores the add tile when the count drops from eight photos to seven.
     * With eight photos, one removal leaves seven entries whose last is a photo, so "default" is
     * appended. With seven photos plus the tile, the removal leaves the tile in place at the end.
     */
    private void removeAlbumAt(int position) {
        this.albumList.remove(position);
        if (this.albumList.size() == 7 && !((String) this.albumList.get(6)).equals("default")) {
            this.albumList.add("default");
        }
        this.albumAdapter.setNewData(this.albumList);
    }

    /**
     * Copies the list and drops the sentinel so the preview shows photos only; the preview is
     * opened with selection turned off.
     */
    private void openPhotoPreview(int position) {
        ArrayList<String> realAlbums = new ArrayList(this.albumList);
        realAlbums.remove("default");
        PhotoActivity.PhotoPickerBuilder builder = new PhotoActivity.PhotoPickerBuilder();
        builder.setUrls(realAlbums).setPosition(position).setSelectable(false);
        PhotoActivity.launch(context, builder);
    }

    @OnClick({2131296919, 2131298205})
    public void onClick(View view) {
        // Both bound views end in saveAlbum.
        switch (view.getId()) {
            case R.id.iv_return:
                saveAlbum();
                return;
            case R.id.tv_right:
                saveAlbum();
                return;
            default:
                return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK, so the back key saves the list and sets the result before
        // the default back handling runs.
        if (keyCode == 4) {
            saveAlbum();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Joins every entry except the sentinel with commas, returns the string as the album extra
     * with RESULT_OK (-1), and finishes. For example, [a, b, default] gives "a,b", and a list
     * holding only the sentinel gives an empty string.
     */
    private void saveAlbum() {
        StringBuffer key = new StringBuffer();
        ArrayList<String> data = new ArrayList(this.albumList);
        // List.remove(Object) drops only the first "default", which is enough while the sentinel
        // appears once.
        data.remove("default");
        for (int j = 0; j < data.size(); j++) {
            if (j != data.size() - 1) {
                key.append((String) data.get(j)).append(",");
            } else {
                key.append((String) data.get(j));
            }
        }
        LogUtil.debug("AlbumActivity", "keys = " + key);
        Intent intent = new Intent();
        intent.putExtra("album", key.toString());
        setResult(-1, intent);
        finish();
    }

    private void confirmExit() {
        StringBuffer key = new StringBuffer();
        ArrayList<String> data = new ArrayList(this.albumList);
        data.remove("default");
        for (int j = 0; j < data.size(); j++) {
            if (j != data.size() - 1) {
                key.append((String) data.get(j)).append(",");
            } else {
                key.append((String) data.get(j));
            }
        }
        if (key.toString().equals(this.originalAlbum)) {
            finish();
        } else {
            DialogUtils.showDialog(context, "是否保存修改内容", getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    AlbumActivity.this.saveAlbum();
                }
            }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    AlbumActivity.this.finish();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK, so cancelled picks are ignored.
        if (resultCode == -1 && requestCode == REQUEST_PICK_IMAGE) {
            String path = data.getStringExtra("path");
            LogUtil.debug("AlbumActivity", "path = " + path);
            // An image containing a QR code with non-empty text is refused with a toast and is not
            // added.
            Result result = QrCodeUtils.decodeQrCode(path);
            if (result == null || TextUtils.isEmpty(result.getText())) {
                // Replaces the trailing add tile with the new path, then appends the tile again if
                // fewer than eight entries remain. For example, three photos plus the tile become
                // four photos plus the tile, while seven photos plus the tile become eight photos
                // and no tile.
                this.albumList.remove(this.albumList.size() - 1);
                this.albumList.add(path);
                LogUtil.info("AlbumActivity", "size = " + this.albumList.size());
                if (this.albumList.size() < 8) {
                    this.albumList.add("default");
                }
                this.albumAdapter.setNewData(this.albumList);
                return;
            }
            ToastUtils.show(getString(R.string.contain_qr_code));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_pic;
    }

    @Override
    protected void initData() {
        this.mTvTitle.setText(getString(R.string.my_album));
        this.mTvRight.setText(getString(R.string.save));
        this.originalAlbum = getIntent().getStringExtra("album");
        List<String> attentions = new ArrayList();
        attentions.add("1.请上传本人照片,勿上传色情图片；");
        attentions.add("2.禁止上传色情、性感暴露照片（包含但不限于：禁止上传睡衣/内衣/背心/抹胸/丝袜/露乳沟等暴露照片）；");
        this.mNoticeRecycler.setLayoutManager(new LinearLayoutManager(context, 1, false));
        this.mNoticeRecycler.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tv, attentions) {
            @Override
            protected void convert(BaseViewHolder holder, String s) {
                setItemText(holder, s);
            }

            protected void setItemText(BaseViewHolder holder, String s) {
                holder.setText(R.id.item_tv, s);
            }
        });
        // A null result from splitList is replaced by an empty list, which then holds only the add
        // tile.
        this.albumList = TimeFormatUtil.splitList(this.originalAlbum);
        if (this.albumList == null) {
            this.albumList = new ArrayList();
        }
        // The add tile is appended only when fewer than eight photos were loaded.
        if (this.albumList.size() < 8) {
            this.albumList.add("default");
        }
        LogUtil.debug("AlbumActivity", "mAlbumList = " + this.albumList);
        // Lays the tiles out in a four-column vertical staggered grid.
        this.mPicRecycler.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        this.albumAdapter = new AlbumAdapter(R.layout.item_album, this.albumList);
        this.mPicRecycler.setAdapter(this.albumAdapter);
        // The drag callback receives the same adapter and albumList instance that the clicks and
        // saves work on.
        this.dragCallback = new AlbumDragCallback(this.albumAdapter, this.albumList);
        this.itemTouchHelper = new ItemTouchHelper(this.dragCallback);
        this.itemTouchHelper.attachToRecyclerView(this.mPicRecycler);
    }
}
