/*
 * Screen for composing and publishing a post of text plus up to nine images, with an optional
 * keyword and the current city. The image grid is backed by albumPaths, a list of local paths that
 * carries a trailing "default" placeholder acting as the add button while fewer than nine entries
 * exist; adding, removing and the drag helper all work on that list before the adapter is
 * refreshed. Hot keywords are fetched and shown as a single-select tag row, and a chosen tag or a
 * keyword returned from the search screen is pushed into the edit view. Publishing first uploads
 * every photo, keeps only images returned with no QR code and an isCheck of 1, and only when none
 * is rejected builds a DynamicDto with province, city and the customer id and saves it. City and
 * province come from a location client that starts once runtime permissions are granted.
 */
package com.garvero.beautytalk.ui.trend.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.zxing.Result;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.bean.OssUploadBean;
import com.garvero.beautytalk.module.bean.PhotoBean;
import com.garvero.beautytalk.module.bean.TrendKeyWord;
import com.garvero.beautytalk.module.db.IMImageInfoBean;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.mine.activity.ImageSelectActivity;
import com.garvero.beautytalk.ui.mine.activity.PhotoActivity;
import com.garvero.beautytalk.ui.mine.adapter.AlbumDragCallback;
import com.garvero.beautytalk.ui.trend.module.DynamicDto;
import com.garvero.beautytalk.ui.trend.widget.AitEditTextView;
import com.garvero.beautytalk.util.DialogUtils;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.QrCodeUtils;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.util.upload.ImageUploader;
import com.garvero.beautytalk.widget.flowlayout.FlowLayout;
import com.garvero.beautytalk.widget.flowlayout.TagAdapter;
import com.garvero.beautytalk.widget.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 发布美圈 页面
 */

public class ReleaseTrendActivity extends SimpleActivity {
    public static final String TAG = "ReleaseTrendActivity";

    /**
     * Request codes that onActivityResult uses to tell an image pick from a keyword search result.
     */
    private static final int REQUEST_CODE_SELECT_IMAGE = 1000;
    private static final int MAX_CONTENT_LENGTH = 140;
    private static final int REQUEST_CODE_KEY_WORD = 10001;

    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edt_tv_sum)
    TextView mEdtTvSum;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    @BindView(R.id.tv_current_city)
    TextView mTvCurrentCity;
    @BindView(R.id.tv_relocation)
    TextView mTvRelocation;
    @BindView(R.id.recycler_tips)
    RecyclerView mRecyclerTips;
    @BindView(R.id.flowLayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.btn_release)
    Button mBtnRelease;
    @BindView(R.id.edt_content)
    AitEditTextView mEdtContent;
    @BindView(R.id.recycler_pic)
    RecyclerView mRecyclerPic;
    private AlbumAdapter albumAdapter;                          //相册适配器
    private List<String> albumPaths;                            //相册地址集合
    private AlbumDragCallback albumTouchCallback;               //拖拽帮助者
    private ItemTouchHelper touchHelper;
    private BaseQuickAdapter<String, BaseViewHolder> tipsAdapter;
    private Dialog progressDialog;
    /**
     * Hot keywords last shown in the tag row; tag positions index into this list, and it stays
     * null until a non-empty list arrives.
     */
    private List<TrendKeyWord> keyWords;
    /**
     * Keyword attached to the content, set from the launch intent, the tag row or the search
     * screen; submitDynamic rereads it from the edit view before building the DTO.
     */
    private TrendKeyWord selectedKeyWord;
    /**
     * Filled by a successful location fix and sent in the address; stays null if no fix arrives.
     */
    private String province;
    private TagAdapter<TrendKeyWord> keyWordAdapter;
    /**
     * Cleared at the start of each upload and refilled only with images that passed the server
     * check; submitDynamic sends exactly this list.
     */
    private ArrayList<PhotoBean>  selectedPhotos = new ArrayList<>(); //已上传的图片

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_trend;
    }

    /**
     * Setup order matters: the counter view and any keyword passed through start() come first,
     * then the location client is built before permissions are requested, then the tips, album
     * grid and keyword row.
     */
    @Override
    protected void initData() {
        mBtnRelease.setText("发布图文");
        mTvTitle.setText("发布图文");
        //设置输入统计
        mEdtContent.setCounterView(mEdtTvSum);
        // Keyword handed in by start(); null or empty means the post starts without one.
        String keyWord = getIntent().getStringExtra("keyWord");
        if (!TextUtils.isEmpty(keyWord)) {
            selectedKeyWord = new TrendKeyWord(keyWord);
            mEdtContent.setKeyWords(selectedKeyWord);
        }
        // initLocation must run before requestLocation, because the permission callback calls
        // startLocation on locationClient.
        initLocation();
        requestLocation();
        initTips();
    }

    /**
     * Tip lines from resources; the tips adapter compares row positions against this list's size.
     */
    private List<String> tips;

    private void initTips() {
        // The album grid, the hot keyword request and the relocate and tag listeners are all set
        // up here, ahead of the tip list.
        initAlbum();
        tips = Arrays.asList(getResources().getStringArray(R.array.trend_tips));
        mRecyclerTips.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        tipsAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tv, tips) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                bindTip(helper, item);
            }

            protected void bindTip(BaseViewHolder helper, String tips) {
                helper.setText(R.id.item_tv, tips);
                // Only the final tip is recolored: with n tips, the row at position n-1 gets the
                // main blue color.
                if (helper.getAdapterPosition() == ReleaseTrendActivity.this.tips.size() - 1) {
                    helper.setTextColor(R.id.item_tv, getResources().getColor(R.color.main_blue));
                }
            }
        };
        mRecyclerTips.setAdapter(tipsAdapter);
    }

    private void initAlbum() {
        albumPaths = new ArrayList<>();
        // The "default" entry is a placeholder drawn as the add button; addPhoto and removePhoto
        // keep it as the last element, and publish and openPhotoPicker strip it out.
        albumPaths.add(0, "default");
        // Four-column vertical grid for the photos.
        mRecyclerPic.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        albumAdapter = new AlbumAdapter(R.layout.item_album, albumPaths);
        mRecyclerPic.setAdapter(albumAdapter);
        // The drag callback is given the same adapter and list that back the grid.
        albumTouchCallback = new AlbumDragCallback(albumAdapter, albumPaths);
        touchHelper = new ItemTouchHelper(albumTouchCallback);
        touchHelper.attachToRecyclerView(mRecyclerPic);

        // Hot keywords load asynchronously; the result is cast to a list of TrendKeyWord and
        // handed to showKeyWords, which hides the row when it is empty.
        addSubscribe(apiService.getTextHotKeyWords()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber() {

                    @Override
                    public void onNext(Object object) {
                        List<TrendKeyWord> keyWords = (List<TrendKeyWord>) object;
                        showKeyWords(keyWords);
                    }
                }));
        mTvRelocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLocation();
            }
        });

        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                LogUtil.debug(TAG, "selectPosSet = " + selectPosSet);
                // The row allows at most one selection, so the loop simply leaves pos at the
                // single chosen index; an empty set clears the keyword from the edit view only.
                if (selectPosSet.size() > 0) {
                    int pos = 0;
                    for (Integer integer : selectPosSet) {
                        pos = integer;
                    }
                    selectedKeyWord = keyWords.get(pos);
                    mEdtContent.setKeyWords(selectedKeyWord);
                } else {
                    mEdtContent.setKeyWords(null);
                }
            }
        });
    }

    /**
     * Stores a non-empty list so tag positions can be mapped back, limits selection to one tag and
     * starts with none selected; a null or empty list hides the row.
     */
    private void showKeyWords(List<TrendKeyWord> keyWords) {
        if (keyWords != null && keyWords.size() > 0) {
            this.keyWords = keyWords;
            mFlowLayout.setVisibility(View.VISIBLE);
            Set<Integer> checkIndexSet = new HashSet<>();
            mFlowLayout.setMaxSelectCount(1);
            keyWordAdapter = new TagAdapter<TrendKeyWord>(keyWords) {
                @Override
                public View getView(FlowLayout parent, int position, TrendKeyWord item) {
                    return createView(parent, position, item);
                }

                public View createView(FlowLayout parent, int position, TrendKeyWord item) {
                    TextView itemKeyWord = (TextView) View.inflate(context,
                            R.layout.layout_flow_key_word, null);
                    // Each tag's text is the key_word_area string formatted with the keyword.
                    itemKeyWord.setText(getString(R.string.key_word_area, item.keyWord));
                    return itemKeyWord;
                }
            };
            keyWordAdapter.setSelectedList(checkIndexSet);
            mFlowLayout.setAdapter(keyWordAdapter);
        } else {
            mFlowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the back icon and the publish button, both bound through ButterKnife.
     */
    @OnClick({R.id.btn_release, R.id.iv_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_release:
                publish();
                break;
        }
    }

    private AMapLocationClientOption locationOption;
    private AMapLocationClient locationClient;

    /**
     * Only configures the client; address lookup is what makes city and province available, the
     * timeout is 30000 ms, and locating itself is started from the permission callback.
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(context.getApplicationContext());
        //设置定位监听
        locationClient.setLocationListener(locationListener);
        locationOption = new AMapLocationClientOption();
        //设置定位模式为低功耗模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置返回地址信息
        locationOption.setNeedAddress(true);
        //设置请求超时
        locationOption.setHttpTimeOut(30000);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
    }

    /**
     * Starts empty; filled by a successful fix, and publish swaps in the default address string if
     * it is still empty.
     */
    private String city = "";
    /**
     * 定位监听
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    //解析定位结果
                    city = location.getCity();
                    province = location.getProvince();
                    Log.d(TAG, "locationCity = " + city + ",mLocationProvince = " + province);
                    mTvCurrentCity.setText(getString(R.string.trend_location, city));
                    // 获取到定位信息，关闭客户端
                    locationClient.onDestroy();
                } else {
                    //定位失败
                    LogUtil.debug("location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
                    location.getErrorCode();
                }
            } else {
                LogUtil.info(TAG, "aMapLocation为空");
            }
        }
    };

    /**
     * 发布图文
     */
    private void publish() {
        // Validation uses the trimmed text with the keyword string removed, so text holding only
        // the keyword counts as empty.
        String content = mEdtContent.getText().toString().trim();
        if (selectedKeyWord != null && !TextUtils.isEmpty(selectedKeyWord.keyWord)) {
            content = content.replace(mEdtContent.getKeyWordString(), "");
        }
        // Copy of the grid list with the placeholder taken out, leaving only real photo paths.
        ArrayList<String> needUpLoadAlbum = new ArrayList<>(albumPaths);
        needUpLoadAlbum.remove("default");
        // The joined paths are used only to test whether any photo was chosen.
        final String imageInfo = TimeFormatUtil.joinList(needUpLoadAlbum);
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(imageInfo)) {
            DialogUtils.showDialog(context, "发布的美圈,必须包含文字和图片,请修改之后,再发布", "好的", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            return;
        }
        // A missing fix falls back to the default address string so the saved address has a city
        // name.
        if (TextUtils.isEmpty(city)) {
            city = getString(R.string.address_defalut);
        }
        //上传图片
        ArrayList<OssUploadBean> ossUploadBeen = new ArrayList<>();
        // One upload bean per photo, in grid order.
        for (String albumPath : needUpLoadAlbum) {
            OssUploadBean ossUploadBean = new OssUploadBean(albumPath, 2);
            ossUploadBeen.add(ossUploadBean);
        }
        uploadImages(ossUploadBeen);
    }

    /**
     * 上传图片
     */
    private void uploadImages(ArrayList<OssUploadBean> ossUploadBeen) {
        // Clearing first keeps images accepted in an earlier, partly rejected attempt from being
        // sent twice.
        selectedPhotos.clear();
        progressDialog = DialogUtils.showLoadingDialog(context, "正在上传图片...", false);
        // Uploads run on the io scheduler and results are delivered on the main thread, where
        // dialogs and the grid can be updated.
        addSubscribe(new ImageUploader()
                .upload(ossUploadBeen, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IMImageInfoBean>>() {
                    @Override
                    public void accept(List<IMImageInfoBean> imImageInfoBeen) throws Exception {
                        ArrayList<IMImageInfoBean> illegalImages = new ArrayList<IMImageInfoBean>();
                        for (IMImageInfoBean imImageInfoBean : imImageInfoBeen) {
                            PhotoBean photoBean = new PhotoBean(imImageInfoBean.imageMd5, imImageInfoBean.imageUrl);
                            // An image is accepted only when no QR code was found and isCheck
                            // equals 1; anything else goes to illegalImages.
                            if (TextUtils.isEmpty(imImageInfoBean.qrCode) && imImageInfoBean.isCheck == 1) {
                                selectedPhotos.add(photoBean);
                                continue;
                            } else {
                                illegalImages.add(imImageInfoBean);
                            }
                        }
                        DialogUtils.dismiss(progressDialog);
                        //提交动态
                        if (illegalImages.size() == 0) {
                            submitDynamic();
                        } else {
                            IMImageInfoBean imImageInfoBean = illegalImages.get(0);
                            // A QR code, or a failed check with a URL present, removes that image
                            // from the grid. An isCheck of -100 or an empty imageUrl is treated as
                            // a network failure: the image stays and the user is told to upload
                            // again.
                            if (!TextUtils.isEmpty(imImageInfoBean.qrCode)) {
                                removeIllegalImage(imImageInfoBean);
                            } else {
                                if (imImageInfoBean.isCheck == -100 || TextUtils.isEmpty(imImageInfoBean.imageUrl)) {
                                    ToastUtils.show("网络原因上传失败，请重新上传！");
                                } else {
                                    removeIllegalImage(imImageInfoBean);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any upload error dismisses the dialog and shows the throwable's message;
                        // nothing is posted.
                        DialogUtils.dismiss(progressDialog);
                        ToastUtils.show(throwable.getMessage());
                    }
                }));

    }

    /**
     * 移除不合法图片
     */
    private void removeIllegalImage(IMImageInfoBean imImageInfoBean) {
        // Drops the rejected image from the accepted list by matching MD5, then removes its local
        // path from the grid.
        for (PhotoBean photoBean : selectedPhotos) {
            if (photoBean.md5.equals(imImageInfoBean.imageMd5)) {
                selectedPhotos.remove(photoBean);
            }
        }
        if (albumPaths.contains(imImageInfoBean.imageLocalPath)) {
            albumPaths.remove(imImageInfoBean.imageLocalPath);
            // Same placeholder rule as removePhoto: nine photos minus one leaves eight entries
            // without a trailing "default", so the placeholder is added back.
            if (albumPaths.size()==8 && !albumPaths.get(7).equals("default")){
                albumPaths.add("default");
            }
            albumAdapter.setNewData(albumPaths);
        }
        ToastUtils.show("违规图片已被删除，请重新选取或提交！");
    }

    private void submitDynamic() {
        // Unlike publish, the text is read untrimmed here, and the keyword is taken from the edit
        // view so that tag, search and intent choices all count.
        String content = mEdtContent.getText().toString();
        selectedKeyWord = mEdtContent.getKeyWords();
        final DynamicDto dynamic;
        if (selectedKeyWord != null) {
            // 有关键词时去除内容中的关键词
            content = content.replace(mEdtContent.getKeyWordString(), "");
            content=content.trim();
            LogUtil.info(TAG,"关键词");

            // The keyword variant of the DTO also carries the keyword text. Both variants parse
            // customerId with Integer.parseInt, which throws NumberFormatException for a
            // non-numeric id.
            dynamic = new DynamicDto(new DynamicDto.ImgUrlEntity(selectedPhotos),
                    new DynamicDto.AddressEntity(province, city),
                    1,
                    selectedKeyWord.keyWord,
                    Integer.parseInt(MsApplication.customerId),
                    content);
        } else {
            LogUtil.info(TAG,"普通");
            dynamic = new DynamicDto(new DynamicDto.ImgUrlEntity(selectedPhotos),
                    new DynamicDto.AddressEntity(province, city),
                    1,
                    Integer.parseInt(MsApplication.customerId),
                    content);
        }
        LogUtil.info(TAG,"dynamicDto = " + JSONObject.toJSONString(dynamic));
        // On each response delivered here the server's message is shown, and confirming the dialog
        // closes the screen.
        addSubscribe(apiService.saveDynamic(dynamic)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new HttpSubscriber(context) {
                    @Override
                    public void onNext(Object object) {
                        HttpResponse response = (HttpResponse) object;
                        handleResponse(response);
                    }

                    public void handleResponse(HttpResponse response) {
                        DialogUtils.showDialog(ReleaseTrendActivity.this.context, response.getMessage(), "好的", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so cancelling either screen changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SELECT_IMAGE:
                String srcPath = data.getStringExtra("path");
                // Each picked image is scanned for a QR code on the device; one whose decoded text
                // is non-empty never enters the grid, ahead of the server check during upload.
                Result qrResult = QrCodeUtils.decodeQrCode(srcPath);
                boolean isContainQrcode = qrResult != null && !TextUtils.isEmpty(qrResult.getText());
                if (isContainQrcode) {
                    ToastUtils.show(getString(R.string.contain_qr_code));
                    return;
                }
                addPhoto(srcPath);
                break;
            case REQUEST_CODE_KEY_WORD:
                String keyWord = data.getStringExtra("keyWord");
                selectedKeyWord = new TrendKeyWord(keyWord);
                mEdtContent.setKeyWords(selectedKeyWord);
                // Maps the returned keyword to its index in the hot list so the tag row shows it
                // as selected. If it is not in the list the selection is cleared, and if the list
                // never loaded the row is left alone.
                int index = -1;
                if (keyWords != null) {
                    for (TrendKeyWord keyWordBean : keyWords) {
                        if (keyWordBean.keyWord.equals(keyWord)) {
                            index = keyWords.indexOf(keyWordBean);
                        }
                    }
                    if (index != -1) {
                        keyWordAdapter.setSelectedList(new int[]{index});
                    } else {
                        keyWordAdapter.setSelectedList(new HashSet());
                    }
                }
                break;
        }
    }

    /**
     * Opens the keyword search screen; its choice comes back under REQUEST_CODE_KEY_WORD.
     */
    @OnClick(R.id.tv_key_word)
    public void onViewClicked() {
        SearchKeyWordActivity.launch(this,REQUEST_CODE_KEY_WORD);
    }

    /**
     * Replaces the trailing placeholder with the new path and appends the placeholder again while
     * fewer than nine entries remain. Example: seven photos plus "default" become eight photos
     * plus "default", nine entries, so the tips footer is added. One more pick gives nine photos
     * and no placeholder, which removes the add button.
     */
    private void addPhoto(String path) {
        Log.d(TAG, "album = " + path);
        albumPaths.remove(albumPaths.size() - 1);
        albumPaths.add(path);
        LogUtil.debug(TAG, "size = " + albumPaths.size());
        if (albumPaths.size() < 9) {
            albumPaths.add("default");
        }
        if (albumPaths.size() == 9
                && albumPaths.get(albumPaths.size() - 1).equals("default")) {
            View footerView = View.inflate(context, R.layout.layout_tips_footer, null);
            mLayoutContent.addView(footerView);
        }
        albumAdapter.setNewData(albumPaths);
    }

    /**
     * requestEach emits one Permission for each of the three names, so startLocation may be called
     * once per granted permission. Denials are only logged and leave any earlier location
     * unchanged.
     */
    private void requestLocation() {
        addSubscribe(new RxPermissions(context).requestEach(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    // `permission.name` is granted.
                    locationClient.startLocation();
                    Log.d(TAG, permission.name + " is granted.");
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // Denied permission without ask never again
                    Log.d(TAG, permission.name + " is denied. More info should be provided.");
                } else {
                    // Denied permission with ask never again
                    // Need to go to the settings
                    Log.d(TAG, permission.name + " is denied.");
                }
            }
        }));
    }

    /**
     * Example: with nine photos and no placeholder, removing index 3 leaves eight entries whose
     * index 7 is a photo, so "default" is appended. With fewer photos the placeholder is still
     * last and nothing is added.
     */
    private void removePhoto(int position) {
        albumPaths.remove(position);
        if (albumPaths.size() == 8
                && !albumPaths.get(7).equals("default")) {
            albumPaths.add("default");
        }
        albumAdapter.setNewData(albumPaths);
    }

    /**
     * Grid positions still line up with the stripped list, because addPhoto and removePhoto keep
     * the placeholder at the end.
     */
    private void openPhotoPicker(int position) {
        ArrayList<String> needUpLoadAlbum = new ArrayList<>(albumPaths);
        needUpLoadAlbum.remove("default");
        PhotoActivity.PhotoPickerBuilder photoPickerBuilder = new PhotoActivity.PhotoPickerBuilder();
        photoPickerBuilder.setUrls(needUpLoadAlbum).setPosition(position);
        PhotoActivity.launch(context, photoPickerBuilder);
    }

    @Override
    protected void onDestroy() {
        // The client is also released here for the case where no successful fix has already torn
        // it down.
        super.onDestroy();
        //即使销毁后,也关闭客户端
        locationClient.onDestroy();
    }

    /**
     * Entry point for other screens; a non-empty keyWord is preselected in initData.
     */
    public static void start(Context context, String keyWord) {
        Intent intent = new Intent(context, ReleaseTrendActivity.class);
        intent.putExtra("keyWord", keyWord);
        context.startActivity(intent);
    }

    /**
     * Grid adapter over albumPaths; it is an inner class so its click handlers can edit that list
     * and start activities.
     */
    public class AlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public AlbumAdapter(int itemId, List<String> data) {
            super(itemId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, final String item) {
            ImageView imageView = helper.getView(R.id.item_album_iv);
            ImageView deleteView = helper.getView(R.id.item_album_delete);
            // The placeholder shows the add icon and hides the delete badge; real entries are
            // turned into a photo URL and loaded into the cell.
            if (item.equals("default")) {
                imageView.setImageResource(R.drawable.ic_add_iv);
                deleteView.setVisibility(View.GONE);
            } else {
                deleteView.setVisibility(View.VISIBLE);
                String url = ImageUrlUtils.getPhotoUrl(item);
                ImageLoader.loadImage(context, url, imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up from the item value at click time, since drags and
                    // removals shift indices after binding; duplicate paths resolve to the first
                    // match.
                    if (albumPaths.get(albumPaths.indexOf(item)).equals("default")) {
                        // The placeholder opens the image selector with inActivity set to 2; the
                        // picked path comes back under REQUEST_CODE_SELECT_IMAGE.
                        Intent intent = new Intent(context, ImageSelectActivity.class);
                        intent.putExtra("inActivity", 2);
                        launchActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
                    } else {
                        showOperationDialog(albumPaths.indexOf(item));
                    }
                }
            });
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guard for the placeholder, whose delete badge is hidden in any case.
                    if (item.equals("default")) {
                        return;
                    }
                    removePhoto(albumPaths.indexOf(item));
                }
            });
        }

        /**
         * List dialog built from the radio string array: row 0 deletes the photo, row 1 opens the
         * photo viewer at that position, and any other row does nothing.
         */
        private void showOperationDialog(final int position) {
            String[] operation = getResources().getStringArray(R.array.radio);
            DialogUtils.showListDialog(context, Arrays.asList(operation), new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position1) {
                    switch (position1) {
                        case 0:
                            removePhoto(position);
                            break;
                        case 1:
                            openPhotoPicker(position);
                            break;
                        default:
                            break;
                    }
                }
            }, "取消", null);
        }
    }
}
