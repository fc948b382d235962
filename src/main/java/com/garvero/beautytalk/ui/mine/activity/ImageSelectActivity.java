/*
 * Lets the user pick a JPEG or PNG image from the device, grouped by folder, or take a new photo
 * with the camera, and then either crops it or opens a preview before returning the chosen file
 * path to the caller. launch puts the mode in the intent, and initViews reads it back. Once
 * storage permissions are granted, loadImageFolders runs a background MediaStore query that fills
 * folderImagesMap and folders. setupLists then builds the image grid and the folder list from that
 * shared state, and selectedFolderIndex ties the two lists together. A tap on a grid cell starts
 * the camera, crop or preview flow, and onActivityResult gathers each outcome and finishes with a
 * "path" extra.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yalantis.ucrop.UCrop;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.AppConstants;
import com.garvero.beautytalk.module.bean.ImageFolder;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.util.AudioCacheDir;
import com.garvero.beautytalk.util.DialogUtils;
import com.garvero.beautytalk.util.imageloader.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ImageSelectActivity extends SimpleActivity {
    public static final String TAG = "ImageSelectActivity";

    // 进入相册的模式
    public static final int MODE_CROP = 1; // 裁剪
    /**
     * Any mode value other than these two leaves cropMode at its default of true, so cropping is
     * what happens when no mode is given.
     */
    public static final int MODE_SELECT = 2; // 选取

    // 界面结果参数
    public static final String CAMERA_ITEM = "camera";
    /**
     * The directory is created on each load if it does not exist. It is not read anywhere else in
     * the query.
     */
    private final static String IMAGE_CACHE_DIR = AppConstants.SD_CARD_PATH + "/msLive/kw_img";

    // 图片预览
    private static final int REQUEST_CODE_PREVIEW = 1001;
    // 启动相机
    private static final int REQUEST_CODE_CAMERA = 1002;
    public static final int REQUEST_CODE_PICK = 88;
    /**
     * Static, so it outlives the instance. Both camera Uri builders set it to the target file
     * before the camera starts, and onActivityResult reads it to find the captured photo.
     */
    private static String cameraImagePath;

    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.rv_img)
    RecyclerView mRvImg;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_folder)
    RecyclerView mRvFolder;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_select)
    ImageView mIvSelect;

    private BaseQuickAdapter<String, BaseViewHolder> imageAdapter;
    private BaseQuickAdapter<ImageFolder, BaseViewHolder> folderAdapter;
    private Dialog loadingDialog;
    private TranslateAnimation slideInAnimation;
    private TranslateAnimation slideOutAnimation;
    /**
     * Keyed by the parent directory's name, not its full path, so two directories with the same
     * last name share one list. Each list holds CAMERA_ITEM at index 0, followed by image paths,
     * newest first.
     */
    public HashMap<String, List<String>> folderImagesMap = new HashMap<>();
    /**
     * One entry per distinct folder name, in the order each name is first seen. Because the query
     * is sorted newest first, the folder holding the newest image comes first.
     */
    public List<ImageFolder> folders = new ArrayList<>();
    /**
     * Index into folders for the folder shown in the grid. The grid click handler, the folder
     * highlight and the title all read it.
     */
    private int selectedFolderIndex = 0;
    private int inActivityMode = 0;
    private ArrayList<String> selectedImages;
    /**
     * Chooses what a tapped image or a new camera photo goes to: true sends it to cropPhoto, false
     * to previewPhoto.
     */
    private boolean cropMode = true;

    /**
     * 启动方法
     */
    public static void launch(Activity activity, ImageSelectOptions imageSelectOptions, int requestCode) {
        // initViews reads the mode from the "inActivity" extra, set here from isNeedCrop.
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        intent.putExtra("inActivity", imageSelectOptions.isNeedCrop ? MODE_CROP : MODE_SELECT);
        intent.putExtra("isNeedCrop", imageSelectOptions.isNeedCrop);
        intent.putExtra("selectNum", imageSelectOptions.selectNum);
        // The caller gets its result under requestCode. In crop mode, and after a preview, the
        // chosen file arrives in the "path" extra.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_select;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();

        // 标签定位
        try {
            // getInt returns 0 when the key is absent, and a null bundle throws and is caught.
            // Either way the mode stays 0 and falls to the default branch, keeping cropMode true.
            inActivityMode = bundle.getInt("inActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (inActivityMode) {
            case MODE_CROP:
                cropMode = true;
                break;
            case MODE_SELECT:
                cropMode = false;
                break;
            default:
                break;
        }

        //图片列表
        mRvImg.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
        // Gives every cell a 1px left gap and a 3px bottom gap. Cells in the first column
        // (positions 0, 4, 8, …, where position % 4 == 0) get no left gap, so the grid sits flush
        // with the left edge.
        mRvImg.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = 1;
                outRect.bottom = 3;
                if (parent.getChildLayoutPosition(view) % 4 == 0) {
                    outRect.left = 0;
                }
            }
        });

        //文件夹图标列表
        mRvFolder.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // Starts one full view height above its place (Y delta -1 relative to self) and slides
        // down into position over 500 ms.
        slideInAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        slideInAnimation.setDuration(500);

        // The reverse: moves from its place up by its own height over 500 ms.
        slideOutAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
                0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        slideOutAnimation.setDuration(500);

        // 存储权限
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadImageFolders();
        } else {
            // Request code 10005 is handled in onRequestPermissionsResult, which calls
            // loadImageFolders only if the first result (read access) is granted.
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 10005);
        }
    }

    @OnClick({R.id.iv_select, R.id.tv_back, R.id.tv_title, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_select:
            case R.id.tv_title:
                toggleFolderList();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_right:
                // Returns the selectedImages list under "album" and closes the activity.
                returnSelectedAlbum();
                break;
            default:
                break;
        }
    }

    private void returnSelectedAlbum() {
        Intent intent = new Intent();
        intent.putExtra("album", selectedImages);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /// >>>>>>>>>>>>>>> 内部方法 <<<<<<<<<<<<<<<<<

    /**
     * 加载图片
     */
    private void loadImageFolders() {

        // make sure kw_img directory is exists
        File file = new File(IMAGE_CACHE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }

        //是否有外部存储
        String state = Environment.getExternalStorageState();
        // Without mounted external storage, the method shows a toast and returns before the
        // loading dialog or the query starts, so the lists are never built.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }

        // 显示进度条
        loadingDialog = DialogUtils.showLoadingDialog(context, "正在加载中...", true);
        // 查询图片
        new ImageQueryTask().execute(null, null, null);
    }


    /**
     * doInBackground runs queryImages on a worker thread, and it fills folderImagesMap and
     * folders. onPostExecute then runs on the main thread, so setupLists only reads those
     * collections after they are complete.
     */
    class ImageQueryTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return queryImages(params);
        }

        @Override
        protected void onPostExecute(String status) {
            onImagesQueried(status);
        }

        /**
         * 耗时操作
         * 查询外部相册图片
         */
        protected String queryImages(String... params) {
            Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            //只查询jpeg和png的图片
            ContentResolver mContentResolver = context.getContentResolver();
            // The selection binds the two MIME types into "in (?,?)". Sorting by DATE_MODIFIED
            // descending puts the newest image first in each folder's list, which also makes
            // firstImagePath that folder's newest image.
            Cursor mCursor = mContentResolver.query(mImageUri
                    , null
                    , MediaStore.Images.Media.MIME_TYPE + " in (?,?) "
                    , new String[]{"image/jpeg", "image/png"}
                    , MediaStore.Images.Media.DATE_MODIFIED + " desc");

            if (mCursor == null)
                return "fail";

            while (mCursor.moveToNext()) {
                //获取图片的路径
                String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // For "/sdcard/DCIM/Camera/a.jpg", folderName is "Camera" and folderPath is
                // "/sdcard/DCIM/Camera". The skip checks below compare the full path, while the
                // grouping uses only the name.
                String folderName = new File(path).getParentFile().getName();
                String folderPath = path.substring(0, path.lastIndexOf("/"));

                // Images in these two app directories are left out of every folder.
                if (folderPath.equals(AppConstants.SD_CARD_PATH + "/msLive/original_img")) {
                    continue;
                }
                if (folderPath.equals(AppConstants.SD_CARD_PATH + "/msLive/print")) {
                    continue;
                }

                if (folderImagesMap.containsKey(folderName)) {
                    folderImagesMap.get(folderName).add(path);
                } else {
                    List<String> list = new ArrayList<String>();
                    // Putting the camera placeholder first makes grid position 0 the camera cell,
                    // so grid position n maps directly to list index n in the click handler.
                    list.add(CAMERA_ITEM);
                    list.add(path);
                    folderImagesMap.put(folderName, list);
                    ImageFolder f = new ImageFolder();
                    f.folderName = folderName;
                    f.firstImagePath = path;
                    folders.add(f);
                }
            }

            for (ImageFolder folder : folders) {
                // The count includes the CAMERA_ITEM entry: a folder with 3 images gets count 4.
                // convertFolder subtracts 1 before showing it.
                int picSize = folderImagesMap.get(folder.folderName).size();
                folder.count = picSize;
            }

            mCursor.close();
            return "ok";
        }

        protected void onImagesQueried(String status) {
            super.onPostExecute(status);
            DialogUtils.dismiss(loadingDialog);
            // The lists are built only on "ok". When the cursor is null ("fail"), the dialog
            // closes and nothing is shown.
            if ("ok".equals(status)) {
                if (folderImagesMap == null) {
                    String folderName = IMAGE_CACHE_DIR.substring((IMAGE_CACHE_DIR.lastIndexOf("/") + 1));
                    ArrayList<String> tmpList = new ArrayList<>();
                    tmpList.add("");
                    folderImagesMap.put(IMAGE_CACHE_DIR, tmpList);
                    ImageFolder folder = new ImageFolder();
                    folder.firstImagePath = "";
                    folder.folderName = folderName;
                    folder.count = 0;
                    folders.add(folder);
                }
                setupLists();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (selectedImages != null) {
            selectedImages.clear();
        }
    }

    /**
     * Starts with a list holding only the camera placeholder, which stays in use when no folder
     * was found. Otherwise it shows the list of the folder at selectedFolderIndex, which is 0 on
     * the first build.
     */
    private void setupLists() {
        List<String> imagePaths = new ArrayList<>();
        imagePaths.add(CAMERA_ITEM);
        if (folders.size() != 0) {
            ImageFolder folder = folders.get(selectedFolderIndex);
            imagePaths = folderImagesMap.get(folder.folderName);
        }

        //image list
        imageAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image_select, imagePaths) {

            @Override
            protected void convert(BaseViewHolder baseViewHolder, String item) {
                convertImage(baseViewHolder, item);
            }

            protected void convertImage(BaseViewHolder helper, final String item) {
                final int position = helper.getAdapterPosition();
                final ImageView ivImage = helper.getView(R.id.iv_image);
                CheckBox checkBox = helper.getView(R.id.checkbox_select_album);
                // The selection checkbox is hidden in every cell.
                helper.setVisible(R.id.checkbox_select_album, false);

                // The placeholder cell shows the camera icon centred on a light grey background.
                // Every other cell loads its file path as a thumbnail.
                if (CAMERA_ITEM.equals(item)) {
                    ivImage.setScaleType(ImageView.ScaleType.CENTER);
                    ivImage.setBackgroundColor(Color.parseColor("#f6f6f6"));
                    Glide.with(context).load(R.drawable.ic_choose_camera).into(ivImage);
                } else {
                    ImageLoader.loadImage(context, new File(item).getAbsolutePath(), ivImage);
                }
            }
        };
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is the camera placeholder in every list. Request code 10001 is
                // answered in onRequestPermissionsResult, which opens the camera after a grant.
                if (position == 0) { // 相机按钮

                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA}, 10001);
                    } else {
                        openCamera();
                    }
                    return;
                }

                // Reads the path from the map for the current folder rather than from the adapter,
                // so it relies on the grid showing that same folder's list.
                String path = folderImagesMap.get(folders.get(selectedFolderIndex).folderName).get(position);
                // 后处理
                if (cropMode) {
                    cropPhoto(path);
                } else {
                    previewPhoto(path);
                }
            }
        });
        // If the grid view is not bound, the activity closes instead of attaching adapters.
        if (mRvImg == null) {
            finish();
            return;
        }
        mRvImg.setAdapter(imageAdapter);
        if (folders != null && folders.size() > 0) {
            mTvTitle.setText(folders.get(selectedFolderIndex).folderName);
        }

        //folder list
        folderAdapter = new BaseQuickAdapter<ImageFolder, BaseViewHolder>(R.layout.item_folder_select, folders) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, ImageFolder item) {
                convertFolder(baseViewHolder, item);
            }

            protected void convertFolder(BaseViewHolder helper, ImageFolder item) {
                helper.setText(R.id.tv_folder_name, item.folderName);
                // Takes out the camera placeholder: count 4 is shown as "(3)".
                helper.setText(R.id.tv_count, "(" + (item.count - 1) + ")");
                ImageView ivFirstImg = helper.getView(R.id.iv_first_img);
                // The folder thumbnail is the newest image in that folder, loaded at size 180.
                ImageLoader.loadImageWithSize(context, new File(item.firstImagePath).getAbsolutePath(), ivFirstImg, 180);
                // Rows are rebound when the folder adapter gets new data, which is how the
                // highlight moves to a newly selected folder.
                if (selectedFolderIndex == helper.getAdapterPosition()) {
                    helper.convertView.setBackgroundColor(Color.parseColor("#e8e8e8"));
                } else {
                    helper.convertView.setBackgroundColor(0x00000000);
                }
            }
        };
        folderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Updates the index first, because both rebinds and the title set in
                // toggleFolderList read it. The folder list is rebound to move the highlight, then
                // the grid gets the new folder's list, and finally the panel collapses.
                selectedFolderIndex = position;
                folderAdapter.setNewData(folders);
                imageAdapter.setNewData(folderImagesMap.get(folders.get(selectedFolderIndex).folderName));
                toggleFolderList();
            }
        });
        mRvFolder.setAdapter(folderAdapter);
    }

    /**
     * 预览图片
     */
    private void previewPhoto(String path) {
        ArrayList<String> list = new ArrayList<>();
        list.add(path);
        PhotoActivity.PhotoPickerBuilder builder = new PhotoActivity.PhotoPickerBuilder();
        builder.setUrls(list)
                .setSelectable(true)
                .setPosition(0);
        PhotoActivity.launchForResult(context, builder, REQUEST_CODE_PREVIEW);
    }

    /**
     * 调用图片裁剪方法
     */
    private void cropPhoto(String path) {
        // Every crop writes to the same file in the app cache dir, overwriting the previous crop.
        // The aspect ratio 16:16 is square, and the output is capped at 1080×1080. UCrop returns
        // under UCrop.REQUEST_CROP.
        Uri sourceUri = Uri.fromFile(new File(path));
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "SampleCropImage.jpeg"));
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.main_blue));
        options.setStatusBarColor(getResources().getColor(R.color.main_blue));
        options.setHideBottomControls(true);
        options.setActiveWidgetColor(getResources().getColor(R.color.main_blue));
        UCrop.of(sourceUri, destinationUri).withAspectRatio(16, 16).withOptions(options).withMaxResultSize(1080, 1080).
                start(context);
    }

    /**
     * Visibility decides the direction. Collapsing also swaps in the down arrow and restores the
     * selected folder's name as the title. Expanding shows the up arrow.
     */
    private void toggleFolderList() {
        if (mRvFolder.getVisibility() == View.VISIBLE) {
            mRvFolder.startAnimation(slideOutAnimation);
            mRvFolder.setVisibility(View.GONE);
            mIvSelect.setImageResource(R.drawable.ic_down_arrow);
            if (folders.size() != 0) {
                mTvTitle.setText(folders.get(selectedFolderIndex).folderName);
            }
        } else {
            mRvFolder.startAnimation(slideInAnimation);
            mRvFolder.setVisibility(View.VISIBLE);
            mIvSelect.setImageResource(R.drawable.ic_up_arrow);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back collapses an open folder panel, or closes the activity when the panel is already
        // hidden.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            collapseFolderOrFinish();
        }
        return false;
    }

    private void collapseFolderOrFinish() {
        if (mRvFolder.getVisibility() == View.VISIBLE) {
            mRvFolder.startAnimation(slideOutAnimation);
            mRvFolder.setVisibility(View.GONE);
            mIvSelect.setImageResource(R.drawable.dropdown_arrow_icon);
            // The size check keeps get() in range. With no folders the title is cleared.
            if (folders.size() > selectedFolderIndex) {
                mTvTitle.setText(folders.get(selectedFolderIndex).folderName);
            } else {
                mTvTitle.setText("");
            }
        } else {
            finish();
        }
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output;
        if (Build.VERSION.SDK_INT < 24) {
            output = buildLegacyCameraOutputUri();
        } else {
            output = buildCameraOutputUri();
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * for api >= 24
     * 构建相机输出内容的Uri
     */
    public Uri buildCameraOutputUri() {
        // 保存到公共图片目录中
        File savedir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "相册名字");

        // Both builders return null when the pictures subdirectory neither exists nor can be
        // created.
        if (!savedir.exists() && !savedir.mkdirs()) {
            return null;
        }

        // The timestamp has second resolution and uses the default locale. It makes each photo's
        // file name in the shared directory distinct from earlier ones.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        String filename = "IMG_" + timeStamp + ".jpg"; // 照片命名

        // Stored before the camera starts, because the camera result intent is not used to find
        // the file. onActivityResult reads only this path.
        cameraImagePath = savedir.getPath() + File.separator + filename;
        File file = new File(cameraImagePath);

        return FileProvider.getUriForFile(this, this.getPackageName() + ".FileProvider", file);
    }

    /**
     * for api < 24
     * 构建相机输出内容的Uri
     */
    public Uri buildLegacyCameraOutputUri() {
        // 保存到公共图片目录中
        File savedir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "相册名字");

        if (!savedir.exists() && !savedir.mkdirs()) {
            return null;
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        String filename = "IMG_" + timeStamp + ".jpg"; // 照片命名

        cameraImagePath = savedir.getPath() + File.separator + filename;
        File file = new File(cameraImagePath);

        return Uri.fromFile(file);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled preview, crop or camera leaves the picker
        // open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PREVIEW:
                    // The preview's "img" extra is passed on to the caller as "path".
                    String path = data.getStringExtra("img");
                    Intent intent = new Intent();
                    intent.putExtra("path", path);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case UCrop.REQUEST_CROP:
                    saveCroppedResult(data);
                    break;
                case UCrop.RESULT_ERROR:
                    Toast.makeText(this, "裁切图片失败", Toast.LENGTH_SHORT).show();
                    break;
                case REQUEST_CODE_CAMERA: // Camera
                    // With no recorded camera path, the activity closes without setting a result.
                    if (TextUtils.isEmpty(cameraImagePath)) {
                        finish();
                        return;
                    }
                    // A camera photo then follows the same crop-or-preview choice as a tapped
                    // gallery image.
                    File tmpFile = new File(cameraImagePath);
                    if (cropMode) {
                        cropPhoto(tmpFile.getAbsolutePath());
                    } else {
                        previewPhoto(tmpFile.getAbsolutePath());
                    }
                    break;
            }
        }
    }

    private void saveCroppedResult(Intent data) {
        // UCrop's output is the cache file named in cropPhoto. It is copied out under a new name
        // so the next crop cannot overwrite the returned file.
        Uri resultUri = UCrop.getOutput(data);
        String dirPath = AudioCacheDir.getRootDir() + "msLive/crop_img";
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Prefixes the current time in milliseconds to the output file name: at 12345 ms,
        // "SampleCropImage.jpeg" becomes "12345_SampleCropImage.jpeg".
        String fileName = String.format("%d_%s", Calendar.getInstance().getTimeInMillis(), resultUri.getLastPathSegment());
        File toFile = new File(dirPath, fileName);

        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        FileChannel fromChannel = null;
        FileChannel toChannel = null;
        // 将裁剪后的图片保存到指定区域
        try {
            inputStream = new FileInputStream(new File(resultUri.getPath()));
            outputStream = new FileOutputStream(toFile);
            fromChannel = inputStream.getChannel();
            toChannel = outputStream.getChannel();
            // Copies the whole source file, starting at byte 0, for its full size.
            fromChannel.transferTo(0, fromChannel.size(), toChannel);

            // The result is set and the activity closes only after the copy succeeds. On an
            // exception the stack trace is printed and the picker stays open with no result.
            Intent intent = new Intent();
            intent.putExtra("path", toFile.getAbsolutePath());
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (toChannel != null) {
                    toChannel.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                if (fromChannel != null) {
                    fromChannel.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10005:
                // Request code 10005 comes from initViews and 10001 from the camera cell. Only the
                // first grant result is checked, and a denial does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadImageFolders();
                }
                break;

            case 10001:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 启动参数
     */
    public static class ImageSelectOptions {
        public boolean isNeedCrop;
        public int selectNum;

        public ImageSelectOptions(boolean isNeedCrop, int selectNum) {
            this.isNeedCrop = isNeedCrop;
            this.selectNum = selectNum;
        }
    }
}
