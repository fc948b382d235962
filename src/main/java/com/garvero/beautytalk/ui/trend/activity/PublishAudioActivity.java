/*
 * Screen that publishes a recorded audio post. It plays the local recording and lets the user add
 * text, an optional keyword and a replacement cover, and it finds the city and province through
 * the AMap location client. It then uploads the audio file and saves the post. initViews reads the
 * launch extras, loads suggested keywords into a single-select tag row and starts location behind
 * a permission request. The first submit uploads the audio and keeps its remote path, so a later
 * submit goes straight to publishDynamic. Keyword, city, province and cover URL are shared fields
 * that callbacks fill in and publishDynamic reads.
 */
package com.garvero.beautytalk.ui.trend.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.zxing.Result;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.AudioData;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.bean.OssUploadBean;
import com.garvero.beautytalk.module.bean.TrendKeyWord;
import com.garvero.beautytalk.module.db.IMImageInfoBean;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.mine.activity.ImageSelectActivity;
import com.garvero.beautytalk.ui.trend.module.DynamicDto;
import com.garvero.beautytalk.ui.trend.widget.AitEditTextView;
import com.garvero.beautytalk.ui.trend.widget.audio_play_view.AudioPlayerView;
import com.garvero.beautytalk.util.DialogUtils;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.QrCodeUtils;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.util.upload.ImageUploader;
import com.garvero.beautytalk.util.upload.UploadCallback;
import com.garvero.beautytalk.widget.flowlayout.FlowLayout;
import com.garvero.beautytalk.widget.flowlayout.TagAdapter;
import com.garvero.beautytalk.widget.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Registers itself as both listeners of the player view in initViews; the delete, remove and
 * cover-select callbacks from that view are handled below.
 */
public class PublishAudioActivity extends SimpleActivity implements AudioPlayerView.AudioActionListener, AudioPlayerView.AudioStateListener {

    @BindView(R.id.ap_view)
    AudioPlayerView mApView;
    @BindView(R.id.edt_input)
    AitEditTextView mEdtContent;
    @BindView(R.id.tv_input_limit)
    TextView mTvInputLimit;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.layout_recommend)
    LinearLayout mLayoutRecommend;
    @BindView(R.id.flowLayout)
    TagFlowLayout mFlowLayout;

    /**
     * Request codes that onActivityResult uses to tell a returned cover image from a returned
     * keyword.
     */
    private static final int REQUEST_CODE_IMAGE = 35;
    private static final int REQUEST_CODE_KEYWORD = 37;
    private String filePath;
    private String photoUrl;
    private int duration;

    /**
     * Only used to fill the limit hint at start-up; the editor itself counts characters into
     * mTvInputLimit.
     */
    private int maxInputLength = 140;

    private Dialog progressDialog;
    /**
     * True from the start of a cover upload until it succeeds or fails; uploadAudio refuses to
     * start while it is set, so the post is not sent before the new cover URL is known.
     */
    private boolean uploadingCover;
    /**
     * Remote URL of an accepted custom cover; when empty, the post falls back to the photoUrl
     * extra.
     */
    private String coverImageUrl;
    /**
     * Remote path of the uploaded audio; once set, submitting again skips the upload, which
     * matters because the local file is deleted right after the first successful upload.
     */
    private String uploadedAudioPath;


    //定位使用
    private String city;
    private String province;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private Dialog locationDialog;
    @BindView(R.id.tv_current_city)
    TextView mTvCurrentCity;
    @BindView(R.id.tv_relocation)
    TextView mTvRelocation;
    /**
     * Set by the permission callback; together with an empty city it stops publishDynamic from
     * posting.
     */
    private boolean locationDenied;//位置权限是否被拒绝

    //关键字
    private TrendKeyWord selectedKeyWord;
    /**
     * Suggested keywords behind the tag row; stays null until a non-empty list arrives, which
     * onActivityResult checks before matching.
     */
    private List<TrendKeyWord> keyWords;
    private TagAdapter<TrendKeyWord> tagAdapter;


    /**
     * 启动此页面，需要带的参数
     *
     * @param context
     * @param filePath 音频文件path
     * @param photoUrl 封面url
     * @param time     时间
     */
    public static void startPublishAudio(Context context, String filePath, String photoUrl, int time, String keyWord) {
        // Extras are read back in initViews under the same keys; time arrives as an int and
        // defaults to 0 when absent.
        Intent intent = new Intent(context, PublishAudioActivity.class);
        intent.putExtra("filePath", filePath);
        intent.putExtra("photoUrl", photoUrl);
        intent.putExtra("time", time);
        intent.putExtra("keyWord", keyWord);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_audio;
    }


    @Override
    protected void initViews() {
        // A keyword passed at launch is preselected in the editor only, since the suggestion row
        // has not loaded yet.
        String keyWord = getIntent().getStringExtra("keyWord");
        mEdtContent.setCounting(true);
        mEdtContent.setCounterView(mTvInputLimit);
        if (!TextUtils.isEmpty(keyWord)) {
            selectedKeyWord = new TrendKeyWord(keyWord);
            mEdtContent.setKeyWords(selectedKeyWord);
        }
        mTvTitle.setText(R.string.tx_pulish_audio);
        mTvInputLimit.setText(String.format(getString(R.string.tx_can_input_limit), maxInputLength));

        Intent intent = getIntent();
        filePath = intent.getStringExtra("filePath");
        photoUrl = intent.getStringExtra("photoUrl");
        duration = intent.getIntExtra("time", 0);
        mApView.setAudioData(new AudioData(filePath, photoUrl, duration, true))
                .setAudioStateListener(this)
                .setAudioActionListener(this);

        // Suggestions load asynchronously under the activity's subscriptions; the result is cast
        // to a keyword list and handed to showKeyWords.
        addSubscribe(apiService.getVoiceHotKeyWords().compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        showKeyWords((List<TrendKeyWord>) o);
                    }
                }));

        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                LogUtil.debug("SkinActivity", "selectPosSet = " + selectPosSet);
                // showKeyWords caps the row at one selection, so the loop just keeps the last
                // position; for example {2} selects keyWords.get(2).
                if (selectPosSet.size() > 0) {
                    int pos = 0;
                    for (Integer integer : selectPosSet) {
                        pos = integer;
                    }
                    selectedKeyWord = keyWords.get(pos);
                    mEdtContent.setKeyWords(selectedKeyWord);
                } else {
                    // Deselecting the tag clears the editor's keyword.
                    mEdtContent.setKeyWords(null);
                }
            }
        });

        // Location starts immediately; the fix arrives later in locationListener.
        initLocationClient();
        requestLocation();

    }


    private void showKeyWords(List<TrendKeyWord> keyWords) {
        // A null or empty list hides the tag row and leaves keyWords unchanged.
        if (keyWords != null && keyWords.size() > 0) {
            this.keyWords = keyWords;
            mFlowLayout.setVisibility(View.VISIBLE);
            // The row starts with nothing selected, so an empty set is handed to the adapter.
            HashSet<Integer> selectSet = new HashSet<>();
            mFlowLayout.setMaxSelectCount(1);
            tagAdapter = new TagAdapter<TrendKeyWord>(keyWords) {
                @Override
                public View getView(FlowLayout parent, int position, TrendKeyWord trendKeyWord) {
                    return createView(parent, position, trendKeyWord);
                }

                private View createView(FlowLayout parent, int position, TrendKeyWord trendKeyWord) {
                    // Each tag is a TextView inflated from its own layout, with the keyword
                    // formatted through the key_word_area string.
                    TextView textView = (TextView) View.inflate(context, R.layout.layout_flow_key_word, null);
                    textView.setText(getString(R.string.key_word_area, trendKeyWord.keyWord));
                    return textView;
                }

            };
            tagAdapter.setSelectedList(selectSet);
            mFlowLayout.setAdapter(tagAdapter);
        } else {
            mFlowLayout.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.iv_return, R.id.btn_submit, R.id.tv_relocation})
    public void onViewClicked(View view) {
        // The back arrow goes through the same confirm-to-discard dialog as deleting the audio.
        switch (view.getId()) {
            case R.id.iv_return:
                onAudioDeleteClick();
                break;
            case R.id.btn_submit:
                //上传音频
                if (TextUtils.isEmpty(uploadedAudioPath)) {
                    // The first submit uploads the audio and publishes from the upload callback; a
                    // retry after a failed save publishes directly with the stored remote path.
                    uploadAudio();
                } else {
                    //音频已经上传 则直接发布动态
                    publishDynamic();
                }
                break;
            case R.id.tv_relocation:
                //重新定位
                initLocationClient();
                // Relocation rebuilds the client because a successful fix destroys it.
                requestLocation();
                break;
        }
    }

    /**
     * 上传音频
     */
    private void uploadAudio() {
        // Returns before any dialog is shown, so a later tap can try again once the cover upload
        // has finished.
        if (uploadingCover) {
            ToastUtils.show("正在上传封面,请稍后重试");
            return;
        }
        // Not cancelable; each failure branch here dismisses it, and on success publishDynamic
        // takes over dismissing it.
        progressDialog = DialogUtils.showLoadingDialog(context, "正在提交请稍后.....", false);

        ArrayList<OssUploadBean> ossUploadBeans = new ArrayList<>();
        // A single-item batch, so only successList.get(0) is read on success.
        ossUploadBeans.add(new OssUploadBean(filePath, 10));
        new ImageUploader().uploadFiles(ossUploadBeans, new UploadCallback() {
            @Override
            public void onSuccess(List<OssUploadBean> successList, List<OssUploadBean> failList) {
                // An empty success list counts as failure; failList is not inspected.
                if (successList == null || successList.size() == 0) {
                    progressDialog.dismiss();
                    ToastUtils.show("上传失败,请重试");
                    return;
                }
                uploadedAudioPath = successList.get(0).ossAbsPath;
                //删除缓存文件
                File file = new File(filePath);
                file.delete();
                // Publishing runs inside the upload callback, so the saved post carries the remote
                // audio path just stored.
                publishDynamic();
            }

            @Override
            public void onError(ApiException exp) {
                progressDialog.dismiss();
                ToastUtils.show(exp.getCode() + exp.getDisplayMessage());
            }
        });
    }


    /**
     * 发布语音动态
     */
    private void publishDynamic() {
        //没有选定位 且位置权限被拒绝
        if (TextUtils.isEmpty(city) && locationDenied) {
            // Dismisses the submit dialog if one was shown, then explains that a location is
            // needed instead of posting.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            DialogUtils.showDialog(context, getString(R.string.address_trend_tips), "好的", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            return;
        }

        // When no fix has arrived but permission was not denied, the post goes out with the
        // default address string for both city and province.
        if (TextUtils.isEmpty(city)) {
            city = getString(R.string.address_defalut);
        }
        if (TextUtils.isEmpty(province)) {
            province = getString(R.string.address_defalut);
        }
        String content = mEdtContent.getText().toString().trim();
        // The editor decides the keyword at publish time, overriding whatever the tag row or
        // launch extra set.
        selectedKeyWord = mEdtContent.getKeyWords();
        DynamicDto dto;
        // With a keyword, its display text is stripped from the content; if the editor holds K + "
        // hello" and getKeyWordString() returns K, the saved content is "hello".
        if (selectedKeyWord != null) {
            //有关键词动态
            content = content.replace(mEdtContent.getKeyWordString(), "").trim();
            LogUtil.info("SkinActivity", "关键词");
            // Both constructors take the same remaining arguments; only this one adds the keyword
            // text first.
            dto = new DynamicDto(
                    selectedKeyWord.keyWord,
                    new DynamicDto.AddressEntity(province, city),
                    Integer.parseInt(MsApplication.customerId),
                    2,
                    content, TextUtils.isEmpty(coverImageUrl) ? photoUrl : coverImageUrl,
                    duration, uploadedAudioPath);
        } else {
            //普通动态
            LogUtil.info("SkinActivity", "普通");
            dto = new DynamicDto(
                    new DynamicDto.AddressEntity(province, city),
                    Integer.parseInt(MsApplication.customerId),
                    2,
                    content,
                    TextUtils.isEmpty(coverImageUrl) ? photoUrl : coverImageUrl,
                    duration,
                    uploadedAudioPath);
        }
        // Only onNext is handled here; a response code of 0 shows the success dialog, any other
        // code shows the server message.
        addSubscribe(apiService.saveDynamic(dto)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((HttpResponse<Object>) o);
                    }


                    private void handleResponse(HttpResponse<Object> httpResponse) {
                        progressDialog.dismiss();
                        if (httpResponse.getCode() == 0) {
                            //发布成功
                            showSuccessDialog(httpResponse.getMessage());
                        } else {
                            ToastUtils.show(httpResponse.getMessage());
                        }
                    }


                }));
    }

    /**
     * The ok button closes the screen; msg + "" turns a null message into the text "null" instead
     * of passing null.
     */
    private void showSuccessDialog(String msg) {
        DialogUtils.showDialog(context, msg + "", getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

    }


    @Override
    public void onAudioDeleteClick() {
        // Confirming finishes the activity; cancel only closes the dialog.
        DialogUtils.showDialog(context, getString(R.string.tx_audio_del_tips),
                getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.finish();
                        dialog.dismiss();
                    }
                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onAudioRemoveClick() {
        // Removing the audio uses the same discard confirmation.
        onAudioDeleteClick();
    }

    @Override
    public void onCoverSelectClick() {
        // Opens the image picker; the chosen path comes back in onActivityResult under
        // REQUEST_CODE_IMAGE.
        ImageSelectActivity.ImageSelectOptions imageSelectOptions = new ImageSelectActivity.ImageSelectOptions(true, 1);
        ImageSelectActivity.launch(context, imageSelectOptions, REQUEST_CODE_IMAGE);
    }

    /**
     * 初始化高德定位
     */
    private void initLocationClient() {
        // Any previous client is destroyed before a new one is built, so a relocation tap does not
        // leave two clients running.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationClient.setLocationListener(locationListener);
        locationOption = new AMapLocationClientOption();
        // Battery-saving mode with address lookup, so a fix carries city and province; the HTTP
        // timeout is 30 * 1000 = 30000 ms.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setNeedAddress(true);
        locationOption.setHttpTimeOut(30 * 1000);
        locationClient.setLocationOption(locationOption);
    }

    private void requestLocation() {
        // The loading dialog is cancelable and in this class is dismissed only by the listener
        // after a successful fix.
        locationDialog = DialogUtils.showLoadingDialog(context, "定位中...", true);
        addSubscribe(new RxPermissions(context).requestEach(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                // Location starts only when fine location is granted; both denial branches set the
                // same flag, whether or not a rationale would be shown.
                if (permission.granted) {
                    locationClient.startLocation();
                    locationDenied = false;
                } else if (permission.shouldShowRequestPermissionRationale) {//重试
                    locationDenied = true;
                } else {//拒接
                    locationDenied = true;
                }
            }
        }));

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_IMAGE) {//封面
                String path = data.getStringExtra("path");
                // Images that decode to a non-empty QR text are rejected with a toast and are
                // neither shown nor uploaded.
                Result result = QrCodeUtils.decodeQrCode(path);
                if (result == null || TextUtils.isEmpty(result.getText())) {//不包含二维码的图片
                    // The local image is shown at once; uploadCover may later replace it with the
                    // remote URL or the original photoUrl.
                    mApView.setCover(path);
                    uploadCover(path);
                } else {
                    ToastUtils.show(getString(R.string.contain_qr_code));
                }
            } else if (requestCode == REQUEST_CODE_KEYWORD) {//添加关键词
                String keyWordString = data.getStringExtra("keyWord");
                //添加关键词
                selectedKeyWord = new TrendKeyWord(keyWordString);
                // The returned keyword goes into the editor first, then the tag row is synced to
                // it.
                mEdtContent.setKeyWords(selectedKeyWord);
                //看看关键词是否在列表里面
                // 在加选择
                // 曾经添加过不在的名单里 重置关键词选择
                // 没添加过 重置关键词选择
                if (keyWords != null) {
                    // Linear scan for a suggestion with equal text; if several match, the last
                    // index wins. A match selects that tag, and no match clears the row so it does
                    // not contradict the editor.
                    int pos = -1;
                    for (TrendKeyWord keyWord : keyWords) {
                        if (keyWord.keyWord.equals(keyWordString)) {//包含关键词
                            pos = keyWords.indexOf(keyWord);
                        }
                    }
                    if (pos != -1) {
                        //在
                        tagAdapter.setSelectedList(pos);
                    } else {
                        //不在
                        tagAdapter.setSelectedList(new HashSet<Integer>());
                    }
                }
            }
        }
    }

    /**
     * 上传封面
     *
     * @param path
     */
    private void uploadCover(String path) {
        // Set before subscribing and cleared in both callbacks, so uploadAudio is blocked while
        // the upload runs.
        uploadingCover = true;
        addSubscribe(new ImageUploader().upload(path, 2, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IMImageInfoBean>>() {
                    @Override
                    public void accept(List<IMImageInfoBean> imImageInfoBeans) throws Exception {
                        uploadingCover = false;
                        LogUtil.info("SkinActivity", "上传完成imImageInfoBeans = " + JSONArray.toJSONString(imImageInfoBeans));
                        // An image is accepted only if it has no QR text and isCheck equals 1;
                        // otherwise the cover reverts to photoUrl and the error message is shown,
                        // while any earlier coverImageUrl stays in place.
                        for (IMImageInfoBean imageInfoBean : imImageInfoBeans) {
                            if (TextUtils.isEmpty(imageInfoBean.qrCode) && imageInfoBean.isCheck == 1) {
                                //图片合法且没二维码
                                //展示上传成功的封面
                                coverImageUrl = imageInfoBean.imageUrl;
                                mApView.setCover(coverImageUrl);
                            } else {//图片不合法
                                ToastUtils.show(imageInfoBean.errorMsg + " 上传失败");
                                mApView.setCover(photoUrl);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the local image stays displayed and coverImageUrl keeps its
                        // previous value.
                        ToastUtils.show(throwable.getMessage());
                        uploadingCover = false;
                    }
                }));
    }

    /**
     * Receives fixes from whichever client initLocationClient created last.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    // On success, city and province are stored for publishDynamic, the client is
                    // destroyed so no further fixes arrive, and the relocate link is hidden.
                    city = aMapLocation.getCity();
                    province = aMapLocation.getProvince();
                    mTvCurrentCity.setText(getString(R.string.trend_location, city));
                    locationClient.onDestroy();
                    mTvRelocation.setVisibility(View.GONE);
                    DialogUtils.dismiss(locationDialog);
                } else {
                    // A failed fix only writes a log entry; the loading dialog stays up and the
                    // relocate link keeps its current visibility.
                    LogUtil.debug("location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                    //定位错误码 int值
                    aMapLocation.getErrorCode();
                }
            } else {
                LogUtil.info("SkinActivity", "aMapLocation为空");
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the application-wide audio player, if one exists, when the screen goes away.
        if (MsApplication.getAudioPlayerManager() != null) {
            MsApplication.getAudioPlayerManager().stop();
        }
        locationClient.onDestroy();
    }

    @OnClick(R.id.tv_current_city)
    public void onViewClicked() {
        // Tapping the city label opens keyword search; its result returns under
        // REQUEST_CODE_KEYWORD.
        SearchKeyWordActivity.launch(this, REQUEST_CODE_KEYWORD);
    }
}
